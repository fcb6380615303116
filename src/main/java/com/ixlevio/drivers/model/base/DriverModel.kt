package com.ixlevio.drivers.model.base

import com.google.gson.annotations.SerializedName

/**
 * A driver of the account.
 */
data class DriverModel(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null
)
