package com.ixlevio.landing.dashboard.model

import com.google.gson.annotations.SerializedName

/**
 * The campaign the server wants shown in the app: on which screen (4 is the live view), and its
 * text.
 */
data class InAppNotifResponse(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("screen") val screen: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null
)
