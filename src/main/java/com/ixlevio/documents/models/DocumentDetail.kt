package com.ixlevio.documents.models

import com.google.gson.annotations.SerializedName
import com.ixlevio.reportIssue.models.Attachment

/** A document with the values of its fields and its attachments. */
class DocumentDetail(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("document_fields") val documentFields: List<DocumentDetailsFieldValues>? = null,
    @SerializedName("attachments") val attachments: List<Attachment>? = null
)
