package com.ixlevio.vehicle

import android.content.Intent
import com.google.gson.JsonArray
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.sensor.activities.FuelStatisticsActivity
import com.ixlevio.sensor.activities.SensorInformationActivity
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.app
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startNext
import com.ixlevio.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SensorsAndReportsTest {
    @get:Rule
    val backendRule = BackendRule()

    private fun landed(): LandingActivity {
        val landing = start<LandingActivity>(signIn())
        waitUntil { VehicleRepository.getInstance().getVehicleById(101) != null }
        shadowOf(app).clearNextStartedActivities()
        return landing
    }

    @Test
    fun sensorInformationListsTheVehiclesSensors() {
        ActivityNavigator().openSensorInfo(landed(), 101)
        val screen = startNext<SensorInformationActivity>()
        waitUntil { screenTexts(screen.window.decorView).containsAll(listOf("Fuel tank 1", "Temperature", "Ignition")) }
        assertTrue(screenTexts(screen.window.decorView).contains("62.5 L"))
    }

    @Test
    fun sensorInformationForAnUnknownVehicleClosesWithAnError() {
        landed()
        val screen = start<SensorInformationActivity>(Intent(app, SensorInformationActivity::class.java).putExtra("vehicle_id", 999L))
        assertTrue(screen.isFinishing)
        assertTrue(ShadowToast.shownToastCount() > 0)
    }

    @Test
    fun fuelStatisticsShowTheRefuelOfTheRange() {
        ActivityNavigator().openFuelStatistics(landed(), 101)
        val screen = startNext<FuelStatisticsActivity>()
        waitUntil { backendRule.backend.requests.contains("POST v5/fuel_graph_data") }
        // levels 80, 72, 40, 95, 90 over the day: one drain of 32, one refuel of 55, 45 L used
        waitUntil { screenTexts(screen.window.decorView).containsAll(listOf("75 km", "45 L", "1 refuel, 1 drain")) }
    }

    /**
     * Runs the test with the device on UTC and a drive of the vehicle early in the account's day
     * (Asia/Kolkata), before the device's midnight, and hands it the start of the range a report
     * opens on, as it is shown.
     */
    private fun withEarlyDrive(vehicle: Int, test: (String) -> Unit) {
        val device = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            val zone = ZoneId.of("Asia/Kolkata")
            val midnight = LocalDate.now(zone).atStartOfDay(zone).toEpochSecond()
            val at = minOf(midnight + 9000, (midnight + System.currentTimeMillis() / 1000) / 2)
            val trips = backendRule.backend.array("vehicles")[vehicle].asJsonObject.let { it.getAsJsonArray("trips") ?: JsonArray().also { t -> it.add("trips", t) } }
            trips.add(backendRule.backend.obj("trip_start_ts" to at, "trip_end_ts" to at + 300, "start_address" to "Hosur Road, Bengaluru",
                "end_address" to "Electronic City", "distance" to backendRule.backend.obj("value" to 9.5, "unit" to "km")))
            test(LocalDate.now(zone).format(DateTimeFormatter.ofPattern("dd MMM yyyy")) + ", 12:00 AM – ")
        } finally {
            TimeZone.setDefault(device)
        }
    }

    private fun rangeShown(report: android.view.View?) = report?.findViewById<android.widget.TextView>(com.ixlevio.R.id.date_range_text)?.text.toString()

    @Test
    fun landingReportsTabOpensTheReportOfTheVehiclePicked() = withEarlyDrive(1) { today ->
        val landing = landed()
        fun reports() = com.ixlevio.testing.allFragments(landing).firstOrNull { it is com.ixlevio.reports.fragment.ReportsFragment }?.view
        waitUntil { reports()?.findViewById<android.widget.Spinner>(com.ixlevio.R.id.report_vehicle)?.count == 2 }
        val input = reports()!!
        input.findViewById<android.widget.Spinner>(com.ixlevio.R.id.report_vehicle)!!.setSelection(1)
        input.findViewById<android.view.View>(com.ixlevio.R.id.view_report)!!.performClick()
        waitUntil { backendRule.backend.requests.contains("GET v2/vehicle/102/report/trip_report") }
        assertTrue(backendRule.backend.requests.none { it == "GET v2/vehicle/101/report/trip_report" })
        // today from the account's midnight: the early drive is listed
        waitUntil { screenTexts(landing.window.decorView).any { it.contains("Electronic City") } }
        val report = com.ixlevio.testing.allFragments(landing).first { it is com.ixlevio.movementreport.MovementReportFragment }.view
        assertTrue(rangeShown(report), rangeShown(report).startsWith(today))
    }

    @Test
    fun movementReportListsTheTripsOfTheRange() = withEarlyDrive(0) { today ->
        val landing = landed()
        com.ixlevio.feature.navigation.ReportsNavigator().openVehicleReport(landing, 101, 3)
        val screen = startNext<android.app.Activity>()
        waitUntil { screenTexts(screen.window.decorView).count { it.contains("Yeshwanthpur, Bengaluru") } == 2 }
        assertTrue(screenTexts(screen.window.decorView).any { it.startsWith("61 km") && it.endsWith("Tumkur") })
        // with the early drive of today, from the account's midnight
        assertTrue(screenTexts(screen.window.decorView).contains("3 movements"))
        val list = screen.findViewById<RecyclerView>(com.hindustangps1.R.id.recycler_view)!!
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(rangeShown(screen.window.decorView), rangeShown(screen.window.decorView).startsWith(today))
    }
}
