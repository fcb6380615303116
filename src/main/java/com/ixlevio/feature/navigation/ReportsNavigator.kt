/*
 * Starts the generic fragment host activity, passing the screen for the requested report and the
 * vehicle id in an args bundle.
 */
package com.ixlevio.feature.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ixlevio.common.activity.FragmentHostActivity
import javax.inject.Inject

/**
 * Opens a vehicle's reports: report type 3 is its movement report; any other type opens the list
 * of its reports.
 */
class ReportsNavigator @Inject constructor() {
    fun openVehicleReport(activity: Activity, vehicleId: Long, reportType: Int) {
        // Only type 3 is told apart; every other value, unknown ones included, falls back to the
        // reports list.
        val screen = if (reportType == MOVEMENT_REPORT) FragmentHostActivity.SCREEN_MOVEMENT_REPORT else FragmentHostActivity.SCREEN_REPORTS
        activity.startActivity(
            Intent(activity, FragmentHostActivity::class.java)
                .putExtra("screen", screen)
                .putExtra("args", Bundle().apply { putLong("vehicle_id", vehicleId) })
        )
    }

    private companion object {
        const val MOVEMENT_REPORT = 3
    }
}
