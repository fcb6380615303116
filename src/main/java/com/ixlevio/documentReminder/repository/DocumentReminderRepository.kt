/*
 * Wraps the reminder endpoints of ApiService so a document's reminder can be fetched, created,
 * updated or deleted, turning each Retrofit callback into a LiveData of ApiResult. Each method
 * builds its own LiveData and ApiResult, enqueues the request and returns at once; the value
 * arrives later from the callback. When a create, update or delete succeeds, the matching document
 * in DocumentFilterCache gets its reminder summary set or cleared before the result is emitted, so
 * lists that read the cache agree with the server.
 */
package com.ixlevio.documentreminder.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.base.api.ApiCallback
import com.ixlevio.core.ApiResult
import com.ixlevio.documentReminder.models.DocumentReminder
import com.ixlevio.documentReminder.models.DocumentReminderListItem
import com.ixlevio.documents.DocumentFilterCache
import com.ixlevio.fastag.model.SuccessMessageResponse
import com.ixlevio.network.api.ApiService
import retrofit2.Call
import retrofit2.Response

class DocumentReminderRepository(private val httpApiService: ApiService) {

    fun fetchReminder(
        documentId: Int,
        reminderId: Int
    ): LiveData<ApiResult<DocumentReminder>> {
        // A new LiveData is made for each call, so observers of one request never see another
        // request's result, and it holds no value until the callback fires.
        val liveData = MutableLiveData<ApiResult<DocumentReminder>>()
        val apiResult = ApiResult<DocumentReminder>()
        httpApiService.getDocumentReminder(documentId, reminderId).enqueue(object : ApiCallback<DocumentReminder>() {

            override fun handleFailure(call: Call<DocumentReminder>?, t: Throwable) {
                // Only error is set here, so observers tell failure from success by which field of
                // the ApiResult is filled. Setting value rather than posting it needs this
                // callback to run on the main thread.
                apiResult.error = t
                liveData.value = apiResult
            }

            override fun handleSuccess(call: Call<DocumentReminder>?, response: Response<DocumentReminder>?) {
                // A successful response with a null body emits nothing, so the observer gets no
                // result at all for that call.
                response?.body()?.also {
                    apiResult.data = it
                    liveData.value = apiResult
                }
            }
        })
        return liveData
    }

    fun updateReminder(
        documentId: Int,
        reminderId: Int,
        documentReminder: DocumentReminder
    ): LiveData<ApiResult<DocumentReminder>> {
        val liveData = MutableLiveData<ApiResult<DocumentReminder>>()
        val apiResult = ApiResult<DocumentReminder>()
        httpApiService.updateDocumentReminder(documentId, reminderId, documentReminder).enqueue(object : ApiCallback<DocumentReminder>() {

            override fun handleFailure(call: Call<DocumentReminder>?, t: Throwable) {
                apiResult.error = t
                liveData.value = apiResult
            }

            override fun handleSuccess(call: Call<DocumentReminder>?, response: Response<DocumentReminder>?) {
                response?.body()?.also {
                    apiResult.data = it
                    // Update document reminder attribute
                    DocumentFilterCache.getInstance().findDocument(documentId.toString())?.apply {
                        this.reminder = DocumentReminderListItem(it.id, it.dueDate)
                    }
                    liveData.value = apiResult
                }
            }
        })
        return liveData
    }

    fun createReminder(
        documentId: Int,
        documentReminder: DocumentReminder,
    ): LiveData<ApiResult<DocumentReminder>> {
        val liveData = MutableLiveData<ApiResult<DocumentReminder>>()
        val apiResult = ApiResult<DocumentReminder>()
        httpApiService.createDocumentReminder(documentId, documentReminder).enqueue(object : ApiCallback<DocumentReminder>() {

            override fun handleFailure(call: Call<DocumentReminder>?, t: Throwable) {
                apiResult.error = t
                liveData.value = apiResult
            }

            override fun handleSuccess(call: Call<DocumentReminder>?, response: Response<DocumentReminder>?) {
                response?.body()?.also {
                    apiResult.data = it
                    // Update document reminder attribute
                    DocumentFilterCache.getInstance().findDocument(documentId.toString())?.apply {
                        // This is the same cache step as in updateReminder, so a newly created
                        // reminder shows on the cached document before observers are told.
                        this.reminder = DocumentReminderListItem(it.id, it.dueDate)
                    }
                    liveData.value = apiResult
                }
            }
        })
        return liveData
    }

    fun deleteReminder(
        documentId: Int,
        reminderId: Int
    ): LiveData<ApiResult<SuccessMessageResponse>> {
        val liveData = MutableLiveData<ApiResult<SuccessMessageResponse>>()
        val apiResult = ApiResult<SuccessMessageResponse>()
        httpApiService.deleteDocumentReminder(documentId, reminderId).enqueue(object : ApiCallback<SuccessMessageResponse>() {

            override fun handleFailure(call: Call<SuccessMessageResponse>, t: Throwable) {
                apiResult.error = t
                liveData.value = apiResult
            }

            override fun handleSuccess(call: Call<SuccessMessageResponse>?, response: Response<SuccessMessageResponse>?) {
                response?.body()?.also {
                    apiResult.data = it
                    // Update document reminder attribute
                    DocumentFilterCache.getInstance().findDocument(documentId.toString())?.apply {
                        // Clearing the summary marks the cached document as having no reminder
                        // once the server has confirmed the delete.
                        this.reminder = null
                    }
                    liveData.value = apiResult
                }
            }
        })
        return liveData
    }
}
