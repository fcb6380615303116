package com.ixlevio.common.model

import com.google.gson.annotations.SerializedName

/**
 * The app rating a user submits: the app version, their review and the stars.
 */
data class RatingPostReqModel(
    @SerializedName("app_version") val appVersion: String?,
    @SerializedName("review") val review: String?,
    @SerializedName("rating") val rating: Int
)
