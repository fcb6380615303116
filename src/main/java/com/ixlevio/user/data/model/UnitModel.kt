package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/**
 * A value with its unit, as the server formats it.
 */
data class UnitModel(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("unit") val unit: String? = null
)
