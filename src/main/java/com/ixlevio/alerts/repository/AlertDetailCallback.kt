/*
 * Turns an alert-detail response into an EventBus event that carries the page and its refresh
 * flag, then reports the page's size through itemCount.
 */
package com.ixlevio.alerts.repository

import com.ixlevio.alertsAndSubscriptions.model.AlertDetail
import com.ixlevio.alertsAndSubscriptions.model.AlertListEvents
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.base.api.ApiCallback
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class AlertDetailCallback(private val refresh: Boolean?, private val itemCount: (Int) -> Unit) : ApiCallback<List<AlertDetail>>() {
    override fun handleFailure(call: Call<List<AlertDetail>>, throwable: Throwable?) {
        // On failure only the error message is posted, and itemCount is not called.
        EventBus.getDefault().post(AlertListEvents("alert_list_received_failed", throwable?.message))
    }

    override fun handleSuccess(call: Call<List<AlertDetail>>?, response: Response<List<AlertDetail>>?) {
        val alerts = response?.body()
        // A null body posts no event and skips itemCount, so the caller's previous count stays.
        if (alerts != null) {
            EventBus.getDefault().post(AlertListEvents("alert_detail_list_received", PaginatedResponseModel<AlertDetail>(refresh, alerts)))
            // This is the size of this page alone, not a running total.
            itemCount(alerts.size)
        }
    }
}
