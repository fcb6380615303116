package com.ixlevio.vehicle1.sharelocation.model

import com.google.gson.annotations.SerializedName

/**
 * A link that shows the vehicle's live position until it expires.
 */
data class ShareLocationResponse(
    @SerializedName("url") val url: String? = null,
    @SerializedName("valid_upto") val validUpto: Long? = null
)
