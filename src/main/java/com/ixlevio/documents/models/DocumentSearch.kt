package com.ixlevio.documents.models

import com.google.gson.annotations.SerializedName

/** An entity documents are filed under, as search finds it: its id and its main value. */
data class DocumentSearch(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("value_point_1") val valuePoint1: String? = null,
    @SerializedName("value_point_2") val valuePoint2: String? = null
)
