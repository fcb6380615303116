/*
 * Passes the alerts DAO's LiveData, in ascending order, straight through. One shared instance,
 * created when the class loads, serves every caller.
 */
package com.ixlevio.core.data.alerts

import androidx.lifecycle.LiveData
import com.ixlevio.alertsAndSubscriptions.model.Alert
import com.ixlevio.core.database.alerts.AlertsDbHelper

/** The stored alert reports, as the alerts tab reads them. */
class AlertsRepository private constructor() {

    fun getAlertsDataInAscendingOrder(): LiveData<List<Alert>>? = AlertsDbHelper.getAlertDao().getAlertsDataInAscendingOrder()

    companion object {
        private val instance = AlertsRepository()

        @JvmStatic
        fun getInstance() = instance
    }
}
