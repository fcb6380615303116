/*
 * Base row holders for a document's screens. The field holder gives subclasses a label builder and
 * a way to record an edited value into a map keyed by template field id.
 */
package com.ixlevio.documents

import android.view.View
import com.ixlevio.core.viewholder.BaseViewHolder
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentValueObject

/** A row of a document's attachments. */
abstract class DocumentViewHolder<T>(view: View) : BaseViewHolder<T>(view)

/** A row of a document's form, one field each. */
abstract class DocumentFieldViewHolder(view: View) : BaseViewHolder<DocumentDetailsFieldsWithValues>(view) {

    /** The field's title, marked when it must be filled. */
    fun fieldLabel(field: DocumentDetailsFieldsWithValues): String =
        if (field.isMandatory == true) "${field.title.orEmpty()} *" else field.title.orEmpty()

    /** Keeps the value the user gave the field, under the field's id, for saving. */
    fun notifyFieldChanged(values: HashMap<Int, DocumentValueObject>, field: DocumentDetailsFieldsWithValues, value: String) {
        // A field without a fieldId gets no entry. Editing field 7 twice keeps only the last
        // value.
        field.fieldId?.let { values[it] = DocumentValueObject(field.id, field.title, value, field.isMandatory) }
    }
}
