/*
 * Form models in three stages: the template field, the stored value, and their merge that the form
 * edits and sends. The merged type's transient properties come from the template and are skipped
 * by Gson, so a serialized row carries only id, field_id, key and value. DocumentValueObject holds
 * one collected value for checks, and DocumentDetailsRequest gathers a save.
 */
package com.ixlevio.documents.models

import com.google.gson.annotations.SerializedName

/** A field of a document template: its key, label, input type, help and choices. */
class DocumentDetailsField(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("input_type") val inputType: Int? = null,
    @SerializedName("help_text") val helpText: String? = null,
    @SerializedName("options") val options: List<String>? = null,
    @SerializedName("is_mandatory") val isMandatory: Boolean? = null
)

/** A stored value of a document's field. */
class DocumentDetailsFieldValues(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("field_id") val fieldId: Int? = null,
    @SerializedName("value") val value: String? = null
)

/**
 * A field of a document with its value, as the form shows and sends it; id is that of the stored
 * value, fieldId that of the template field.
 */
data class DocumentDetailsFieldsWithValues(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("field_id") val fieldId: Int? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("value") var value: String? = null,
    @Transient val title: String? = null,
    @Transient val inputType: Int? = null,
    @Transient val helpText: String? = null,
    @Transient val options: List<String>? = null,
    @Transient val isMandatory: Boolean? = null
)

/** A field's value as the form collects it, with what saving it needs to check. */
class DocumentValueObject(val id: Int?, val title: String?, val value: String?, val isMandatory: Boolean?)

/** What saving a document sends: its type, its fields and attachments, and those removed. */
class DocumentDetailsRequest(
    val typeId: Int,
    val fields: List<DocumentDetailsFieldsWithValues>?,
    val attachments: List<com.ixlevio.reportIssue.models.Attachment>?,
    val deletedIds: List<Int>? = null
)

/**
 * Codes start at 1, so compare against value, never ordinal: TEXT has value 1 but ordinal 0.
 */
enum class FieldTypes(val value: Int) {
    TEXT(1),
    INTEGER(2),
    DROPDOWN(3),
    DATE(4),
    DATETIME(5)
}

/**
 * Attachment kinds by code: PDF is 1 and IMAGE is 2, again not matching ordinal.
 */
enum class DocumentAttachmentType(val value: Int) {
    PDF(1),
    IMAGE(2)
}

/** The attachment at this position was deleted from the viewer. */
class DeleteDocumentEventModel(val position: Int?)
