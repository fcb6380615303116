/*
 * Inflates the day's report layout and fills its four fields from a TodayReport; a missing
 * distance or top speed shows the no-data text, while the durations always show as hours and
 * minutes.
 */
package com.ixlevio.vehicle1

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.TodayReport
import java.util.concurrent.TimeUnit

/**
 * The card of a vehicle's day in the live view's sheet.
 */
class TodayReportView(private val report: TodayReport) {
    fun createView(inflater: LayoutInflater, resources: Resources): View {
        // Inflated with no parent, so the caller must add the returned view to its own container.
        val view = inflater.inflate(R.layout.layout_today_report, null, false)
        view.findViewById<TextView>(R.id.today_distance).text = report.distance?.roundedOffValueWithUnit ?: resources.getString(R.string.hyphen_no_data)
        view.findViewById<TextView>(R.id.today_running).text = duration(resources, report.runningDuration)
        view.findViewById<TextView>(R.id.today_stopped).text = duration(resources, report.stoppedDuration)
        view.findViewById<TextView>(R.id.today_max_speed).text = report.maxSpeed?.roundedOffValueWithUnit ?: resources.getString(R.string.hyphen_no_data)
        return view
    }

    private fun duration(resources: Resources, seconds: Long): String {
        val hours = TimeUnit.SECONDS.toHours(seconds)
        // Minutes wrap at 60 but hours don't, and leftover seconds are dropped: 5,430 seconds
        // gives 1 hour and 30 minutes.
        val minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60
        return resources.getString(R.string.hours_minutes, hours, minutes)
    }
}
