/*
 * Issues three issue calls through one helper, result, which gives each call its own LiveData. The
 * helper fills that LiveData once, with data on success or with the error on failure.
 */
package com.ixlevio.issues.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.base.api.ApiCallback
import com.ixlevio.core.ApiResult
import com.ixlevio.fastag.model.SuccessMessageResponse
import com.ixlevio.network.api.ApiService
import com.ixlevio.reportIssue.models.ExistingIssuesModel
import com.ixlevio.reportIssue.models.SelectIssuesModel
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response

/**
 * Issues reported about a vehicle: the categories to file under, filing one, and those filed.
 */
class IssuesRepository(private val httpApiService: ApiService) {

    /**
     * A null vehicleId is sent as 0.
     */
    fun getSelectIssues(vehicleId: Long?): LiveData<ApiResult<List<SelectIssuesModel>>> =
        result(httpApiService.getIssuesCategoriesData(vehicleId ?: 0)) { it }

    /**
     * Null fields are dropped before sending, so the service only gets non-null parts.
     */
    fun submitIssue(fields: Map<String, RequestBody?>, attachments: List<MultipartBody.Part>): LiveData<ApiResult<Boolean>> =
        result(httpApiService.postSupportIssueWithAttachments(fields.filterValues { it != null }.mapValues { it.value!! }, attachments)) {
            // A body with success null counts as success; only an explicit false gives false.
            it.success != false
        }

    /**
     * Sends 0 and PAGE_SIZE as the paging arguments, so at most the first 100 issues arrive.
     */
    fun getExistingIssues(vehicleId: Long?): LiveData<ApiResult<List<ExistingIssuesModel>>> =
        result(httpApiService.getExistingIssues(vehicleId ?: 0, 0, PAGE_SIZE)) { it }

    /**
     * Enqueues the call at once and maps the body with map. A null body gives data null with no
     * error. It sets value rather than postValue, which LiveData allows only on the main thread.
     */
    private fun <T, R> result(call: Call<T>, map: (T) -> R): LiveData<ApiResult<R>> {
        val liveData = MutableLiveData<ApiResult<R>>()
        call.enqueue(object : ApiCallback<T>() {
            override fun handleSuccess(call: Call<T>, response: Response<T>) {
                liveData.value = ApiResult<R>().apply { data = response.body()?.let(map) }
            }

            override fun handleFailure(call: Call<T>, t: Throwable) {
                liveData.value = ApiResult<R>().apply { error = t }
            }
        })
        return liveData
    }

    companion object {
        private const val PAGE_SIZE = 100
    }
}
