/*
 * Gson model of a success flag and a message; either one may be null.
 */
package com.ixlevio.fastag.model

import com.google.gson.annotations.SerializedName

data class SuccessMessageResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null
)
