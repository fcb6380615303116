package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** A workshop that services vehicles. */
data class VendorModel(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null
)
