/*
 * Fetches alert filters. A successful response hands its filterData to the callback, and a failure
 * is posted to the default EventBus instead.
 */
package com.ixlevio.alerts.repository

import com.ixlevio.alertsAndSubscriptions.model.AlertFilterResponse
import com.ixlevio.alertsAndSubscriptions.model.AlertFilters
import com.ixlevio.alertsAndSubscriptions.model.AlertListEvents
import com.ixlevio.base.api.ApiCallback
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class AlertFiltersCallback(private val callback: (AlertFilters?) -> Unit) : ApiCallback<AlertFilterResponse>() {
    override fun handleFailure(call: Call<AlertFilterResponse>, throwable: Throwable?) {
        // The callback is not called on failure, and the whole throwable is posted rather than its
        // message.
        EventBus.getDefault().post(AlertListEvents("alert_filters_received_failed", throwable))
    }

    override fun handleSuccess(call: Call<AlertFilterResponse>, response: Response<AlertFilterResponse>?) {
        // A null body or missing filterData reaches the callback as null.
        callback(response?.body()?.filterData)
    }
}
