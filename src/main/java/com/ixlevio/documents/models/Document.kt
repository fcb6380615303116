/*
 * Gson model of a listed document. Every field is nullable and mutable, so a missing key stays
 * null and callers may fill gaps.
 */
package com.ixlevio.documents.models

import com.google.gson.annotations.SerializedName
import com.ixlevio.documentReminder.models.DocumentReminderListItem

/** A document filed under an entity: its type, the entity it names, its dates and reminder. */
open class Document {
    @SerializedName("id") var id: Int? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("phone_number") var phoneNumber: String? = null
    @SerializedName("expiry_date") var expiryDate: Long? = null
    @SerializedName("created_at") var creationDate: Long? = null
    @SerializedName("updated_at") var lastModified: Long? = null
    /**
     * May arrive null; DocumentListAdapter fills it from the template name before caching.
     */
    @SerializedName("document_type_name") var documentTypeName: String? = null
    @SerializedName("document_type_id") var documentTypeId: Int? = null
    @SerializedName("entity_id") var entityId: Long? = null
    @SerializedName("entity_type") var entityType: String? = null
    @SerializedName("reminder") var reminder: DocumentReminderListItem? = null
}
