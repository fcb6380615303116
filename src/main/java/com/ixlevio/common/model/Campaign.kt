package com.ixlevio.common.model

import com.google.gson.annotations.SerializedName

/**
 * A promotion shown on a card: its text and where its button leads.
 */
data class Campaign(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("url") val url: String? = null
)
