package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/**
 * The phone number an OTP was sent to, and its id for the verify call.
 */
data class AddNumberResponse(
    @SerializedName("number") val number: String? = null,
    @SerializedName("id") val id: Long? = null
)
