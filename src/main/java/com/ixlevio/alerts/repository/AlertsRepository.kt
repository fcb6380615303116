/*
 * Starts alert requests against the API service and routes each response through a callback
 * object. Detail and filter results go out as EventBus events or through caller lambdas.
 * syncAlerts keeps the local alert table in step with the server's alert report. The firstSync
 * flag belongs to each instance, so a new repository replaces the whole table on its first
 * successful sync and merges on later ones.
 */
package com.ixlevio.alerts.repository

import com.ixlevio.alertsAndSubscriptions.model.AlertDataRequestModel
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterListResponse
import com.ixlevio.alertsAndSubscriptions.model.AlertFilters
import com.ixlevio.alertsAndSubscriptions.model.AlertListEvents
import com.ixlevio.alertsAndSubscriptions.model.AlertsResponseModel
import com.ixlevio.core.ApiResult
import com.ixlevio.core.database.alerts.AlertsDbHelper
import com.ixlevio.base.api.ApiCallback
import com.ixlevio.network.api.ApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class AlertsRepository constructor(private var httpApiService: ApiService) {
    /**
     * Only a successful response clears this flag. A failed call leaves it set, so the next sync
     * still does a full replace.
     */
    private var firstSync = true

    fun fetchAlertDetails(requestModel: AlertDataRequestModel?, refresh: Boolean?, itemCount: (Int) -> Unit) {
        httpApiService.getAlerts(requestModel).enqueue(AlertDetailCallback(refresh, itemCount))
    }

    fun fetchAlertFilters(id: Long, callback: (AlertFilters?) -> Unit) {
        httpApiService.getAlertsFilter(id).enqueue(AlertFiltersCallback(callback))
    }

    fun fetchAlertFilterList(query: String?, requestPayload: HashMap<String, ArrayList<Long>?>?, callback: (ApiResult<AlertFilterListResponse>) -> Unit) {
        // Each call gets a fresh ApiResult, so separate queries never share the same result
        // object.
        httpApiService.alertsAutoComplete(query, requestPayload).enqueue(AlertFilterListCallback(ApiResult(), callback))
    }

    fun syncAlerts(isCompleted: (Boolean) -> Unit) {
        httpApiService.getAlertsReport().enqueue(object : ApiCallback<AlertsResponseModel>() {
            override fun handleFailure(call: Call<AlertsResponseModel>, throwable: Throwable?) {
                // isCompleted is never called on failure, so listeners learn of it only from this
                // event.
                EventBus.getDefault().post(AlertListEvents("alert_list_received_failed", throwable?.message))
            }

            override fun handleSuccess(call: Call<AlertsResponseModel>, response: Response<AlertsResponseModel>?) {
                if (firstSync) {
                    // The table is wiped even when the body is null, and the flag is still cleared
                    // afterwards.
                    AlertsDbHelper.getAlertDao().deleteAllData()
                    response?.body()?.alertList?.let {
                        AlertsDbHelper.getAlertDao().insertAllData(it)
                    }
                    firstSync = false
                } else {

                    val responseData = response?.body()
                    responseData?.alertList?.let {
                        // The list is walked only for its side effects on the DAO, and the mapped
                        // result is discarded.
                        it.map {
                            val currentAlertDate = it.latestAlertEpoch
                            val dbData = AlertsDbHelper.getAlertDao()
                                    .getDataById(it.alertId)
                            val savedData = dbData?.latestAlertEpoch
                            // An alert is touched only if it is already stored and both epochs are
                            // present. Unknown alerts and null epochs are skipped, so alerts new
                            // to the server are not added here. For example, stored 1000 and
                            // received 1500 marks the alert new and upserts it, while received
                            // 1000 leaves it unchanged.
                            if (currentAlertDate != null && savedData != null) {
                                if (currentAlertDate > savedData) {
                                    it.isNew = true
                                    AlertsDbHelper.getAlertDao().insertOrUpdateData(it)
                                }
                            }
                        }
                    }
                }
                isCompleted(true)
            }
        })
    }
}
