/*
 * Loads one document's template fields and stored values and merges them into form rows. It also
 * turns a filled form into multipart parts for creating or updating. Repository calls return
 * LiveData. Merging runs on the Default dispatcher as Deferred, and part building runs on IO
 * inside suspend calls, so callers await both. The two caches last as long as the view model, so a
 * recreated screen can read back what it stored.
 */
package com.ixlevio.documents.viewmodels

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.ixlevio.core.ApiResult
import com.ixlevio.core.util.MultipartUtils
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.documents.DocumentHelper
import com.ixlevio.documents.DocumentRepository
import com.ixlevio.documents.models.Document
import com.ixlevio.documents.models.DocumentDetail
import com.ixlevio.documents.models.DocumentDetailsField
import com.ixlevio.documents.models.DocumentDetailsFieldValues
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentDetailsRequest
import com.ixlevio.documents.models.DocumentValueObject
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

/**
 * One document's screen: its template's fields, its stored values and attachments, and saving
 * or deleting it. Date values are epoch milliseconds, as the fields adapter writes and reads them.
 */
class DocumentDetailsViewModel : ViewModel() {
    /**
     * Filled by the inject call in init, so it is set before any method can run.
     */
    @Inject
    lateinit var documentRepository: DocumentRepository

    private var fieldsCache: List<DocumentDetailsFieldsWithValues>? = null
    /**
     * Keyed by template field id, as notifyFieldChanged writes it.
     */
    private var fieldValueMap: HashMap<Int, DocumentValueObject>? = null

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun fetchDocument(documentId: Int): LiveData<ApiResult<Document>> = documentRepository.getDocument(documentId)

    fun fetchTemplateFields(documentTypeId: String): LiveData<ApiResult<List<DocumentDetailsField>>> =
        documentRepository.getDocumentDetailsFields(documentTypeId)

    /**
     * Returns the stored values and attachments that the combine methods merge with the fields
     * from fetchTemplateFields.
     */
    fun fetchDocumentWithFields(entityType: String, entityId: String, documentId: String): LiveData<ApiResult<DocumentDetail>> =
        documentRepository.getDocumentDetail(entityType, entityId, documentId)

    fun deleteDocument(entityType: String, entityId: String, documentId: String): LiveData<ApiResult<DocumentDetail>> =
        documentRepository.deleteDocument(entityType, entityId, documentId)

    /**
     * Building the parts suspends on IO, so both saves must run in a coroutine.
     */
    suspend fun createDocumentRequest(entityType: String, entityId: String, request: DocumentDetailsRequest): LiveData<ApiResult<DocumentDetail>> {
        val (attachments, details) = toParts(request)
        return documentRepository.addDocument(entityType, entityId, attachments, details)
    }

    suspend fun updateDocumentRequest(
        entityType: String,
        entityId: String,
        documentId: String,
        request: DocumentDetailsRequest
    ): LiveData<ApiResult<DocumentDetail>> {
        val (attachments, details) = toParts(request)
        return documentRepository.updateDocument(entityType, entityId, documentId, attachments, details)
    }

    /**
     * The attachments picked on this device as file parts, and the form as parts: the type, the
     * field values as JSON and the ids of the attachments removed.
     */
    private suspend fun toParts(request: DocumentDetailsRequest) = withContext(Dispatchers.IO) {
        val files = ArrayList<MultipartBody.Part>()
        // Attachments whose uri DocumentHelper.isRemoteUrl accepts are skipped; the rest are read
        // as "attachments[]" parts. A null uri, or a null part from toPart, is dropped.
        request.attachments.orEmpty().filterNot { DocumentHelper.isRemoteUrl(it.uri) }.forEach { attachment ->
            attachment.uri?.let { MultipartUtils.toPart("attachments[]", Uri.parse(it)) }?.let { files.add(it) }
        }
        // Type and fields are always sent. Gson skips transient and null properties, so a row with
        // id null, fieldId 7, key "plate" and value "AB12" is written as
        // {"field_id":7,"key":"plate","value":"AB12"}.
        val form = arrayListOf(
            MultipartBody.Part.createFormData("document_type_id", request.typeId.toString()),
            MultipartBody.Part.createFormData("document_fields", Gson().toJson(request.fields.orEmpty()))
        )
        // Sent only when there are ids; for [3, 5] the part is "[3,5]", and a null or empty list
        // adds nothing.
        request.deletedIds?.takeIf { it.isNotEmpty() }?.let {
            form.add(MultipartBody.Part.createFormData("deleted_attachment_ids", Gson().toJson(it)))
        }
        // Files first and form second, matching the destructuring in both save methods.
        Pair(files, form)
    }

    /** The template's fields, empty, for a new document. */
    fun getFieldsWithValuesAsync(fields: List<DocumentDetailsField>): Deferred<List<DocumentDetailsFieldsWithValues>> =
        viewModelScope.async(Dispatchers.Default) { fields.map { combine(it, null) } }

    /** The fields the document has a value for, with that value, as viewing shows them. */
    fun combineFieldsWithValuesAsync(
        fields: List<DocumentDetailsField>?,
        values: List<DocumentDetailsFieldValues>?
    ): Deferred<List<DocumentDetailsFieldsWithValues>> = viewModelScope.async(Dispatchers.Default) {
        // For viewing, fields without a stored value are left out. Template fields 1, 2 and 3 with
        // values for 1 and 3 give two rows. If several values share a fieldId, the first wins.
        fields.orEmpty().mapNotNull { field -> values?.firstOrNull { it.fieldId == field.id }?.let { combine(field, it) } }
    }

    /** Every field of the template, with the document's value where it has one, as editing shows them. */
    fun combineFieldsAsync(
        fields: List<DocumentDetailsField>?,
        values: List<DocumentDetailsFieldValues>?
    ): Deferred<List<DocumentDetailsFieldsWithValues>> = viewModelScope.async(Dispatchers.Default) {
        // For editing, every field is kept; one without a stored value gets a null id and a null
        // value.
        fields.orEmpty().map { field -> combine(field, values?.firstOrNull { it.fieldId == field.id }) }
    }

    private fun combine(field: DocumentDetailsField, stored: DocumentDetailsFieldValues?): DocumentDetailsFieldsWithValues {
        // Arguments are positional in the data class's order, so reordering its properties would
        // swap these silently.
        return DocumentDetailsFieldsWithValues(
            stored?.id, field.id, field.key, stored?.value, field.title, field.inputType, field.helpText, field.options, field.isMandatory
        )
    }

    /**
     * Replaces rather than merges; null clears.
     */
    fun cacheFields(fields: List<DocumentDetailsFieldsWithValues>?) {
        fieldsCache = fields
    }

    fun getFieldsWithValuesCache() = fieldsCache

    fun cacheFieldValues(values: HashMap<Int, DocumentValueObject>?) {
        fieldValueMap = values
    }

    fun getFieldValueMap() = fieldValueMap
}
