/*
 * Fetches the alerts DAO from AppDatabase.getInstance on each call, with the application as
 * context.
 */
package com.ixlevio.core.database.alerts

import com.ixlevio.alertsAndSubscriptions.model.AlertsDao
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.db.AppDatabase

/** The alert reports table of the app's database. */
object AlertsDbHelper {
    @JvmStatic
    fun getAlertDao(): AlertsDao = AppDatabase.getInstance(LocoApplication.getInstance()).getAlertsDao()
}
