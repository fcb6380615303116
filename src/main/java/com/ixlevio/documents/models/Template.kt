package com.ixlevio.documents.models

import com.google.gson.annotations.SerializedName

/** A kind of document an entity can have, with how many it has. */
data class Template(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("document_name") val documentName: String? = null,
    @SerializedName("document_count") val documentCount: Int? = null
)
