/*
 * Packs the reminder screen's arguments into a Bundle under fixed keys.
 */
package com.ixlevio.documentreminder.repository

import android.os.Bundle

object ReminderBundleBuilder {

    fun createBundle(
        entityValue: String?,
        entityHeading: String?,
        templateName: String?,
        documentId: String?,
        reminderId: String?,
        expiryDate: Long?,
        dueDate: Long?,
        isEdit: Boolean?
    ): Bundle {
        return Bundle().apply {
            putString("entity_value", entityValue)
            putString("entity_heading", entityHeading)
            putString("template_name", templateName)
            putString("document_id", documentId)
            putString("reminder_id", reminderId)
            // Strings are put even when null, but the long and boolean values are put only when
            // given, so a reader must check containsKey rather than trust getLong's default of 0.
            expiryDate?.let { putLong("expiry_date", it) }
            dueDate?.let { putLong("due_date", it) }
            isEdit?.let { putBoolean("is_edit", it) }
        }
    }
}
