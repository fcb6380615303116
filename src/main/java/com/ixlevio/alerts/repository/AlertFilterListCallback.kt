package com.ixlevio.alerts.repository

import com.ixlevio.alertsAndSubscriptions.model.AlertFilterListResponse
import com.ixlevio.core.ApiResult
import com.ixlevio.base.api.ApiCallback
import retrofit2.Call
import retrofit2.Response

/**
 * Fills the given result with the response body or the error and passes it to the callback
 */
class AlertFilterListCallback(private val result: ApiResult<AlertFilterListResponse>, private val callback: (ApiResult<AlertFilterListResponse>) -> Unit)
    : ApiCallback<AlertFilterListResponse>() {
    override fun handleFailure(call: Call<AlertFilterListResponse>, throwable: Throwable?) {
        // Only error is set; data keeps whatever the result already held.
        result.error = throwable
        callback(result)
    }

    override fun handleSuccess(call: Call<AlertFilterListResponse>, response: Response<AlertFilterListResponse>?) {
        // A null body still calls back, with data null and error unset; neither field is ever
        // cleared, so a reused result could hold both.
        result.data = response?.body()
        callback(result)
    }
}
