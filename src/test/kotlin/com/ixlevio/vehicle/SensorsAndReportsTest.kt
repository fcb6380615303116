/*
 * Tests the vehicle's sensor screen, fuel statistics and movement reports against the stub
 * backend. `landed` signs in and waits for the vehicle list. `addDrive` seeds trips directly into
 * the stub's vehicles. `withEarlyDrive` runs a test on a UTC device with a drive placed in the
 * account's early hours (Asia/Kolkata), which fall on the device's previous day. The report tests
 * then check that ranges, counts and listed trips follow the account's day rather than the
 * device's, and `rangeShown` reads the range a report displays.
 */
package com.ixlevio.vehicle

import android.content.Intent
import com.google.gson.JsonArray
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.sensor.activities.FuelStatisticsActivity
import com.ixlevio.sensor.activities.SensorInformationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.back
import com.ixlevio.testing.clickText
import com.ixlevio.testing.lastToast
import com.ixlevio.testing.onUtcDevice
import com.ixlevio.testing.pickDays
import com.ixlevio.testing.withText
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import com.ixlevio.testing.app
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startNext
import com.ixlevio.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /**
     * Vehicle 101 must be in the repository before the navigator can open its screens.
     */
    private fun landed(): LandingActivity {
        val landing = start<LandingActivity>(signIn())
        waitUntil { VehicleRepository.getInstance().getVehicleById(101) != null }
        // Clears the started activities so `startNext` only sees what the test itself opens.
        shadowOf(app).clearNextStartedActivities()
        return landing
    }

    @Test
    fun sensorInformationListsTheVehiclesSensors() {
        // Opens the sensor screen from the landing screen, as the app does.
        ActivityNavigator().openSensorInfo(landed(), 101)
        val screen = startNext<SensorInformationActivity>()
        waitUntil { screenTexts(screen.window.decorView).containsAll(listOf("Fuel tank 1", "Temperature", "Ignition")) }
        // A value is checked only after the sensor names are on screen.
        assertTrue(screenTexts(screen.window.decorView).contains("62.5 L"))
    }

    @Test
    fun sensorInformationForAnUnknownVehicleClosesWithAnError() {
        landed()
        // The id is a Long because the screen reads a long extra, and an Int extra would read back
        // as the default. Vehicle 999 is unknown, so the screen must finish during start with a
        // toast.
        val screen = start<SensorInformationActivity>(Intent(app, SensorInformationActivity::class.java).putExtra("vehicle_id", 999L))
        assertTrue(screen.isFinishing)
        assertTrue(ShadowToast.shownToastCount() > 0)
    }

    @Test
    fun fuelStatisticsShowTheRefuelOfTheRange() {
        ActivityNavigator().openFuelStatistics(landed(), 101)
        val screen = startNext<FuelStatisticsActivity>()
        // The figures can only appear after the graph data request has gone out.
        waitUntil { backendRule.backend.requests.contains("POST v5/fuel_graph_data") }
        // levels 80, 72, 40, 95, 90 over the day: one drain of 32, one refuel of 55, 45 L used
        waitUntil { screenTexts(screen.window.decorView).containsAll(listOf("75 km", "45 L", "1 refuel, 1 drain")) }
    }

    /**
     * The account's zone; every day boundary in these tests is worked out in it.
     */
    private val zone = ZoneId.of("Asia/Kolkata")

    /**
     * Epoch seconds of the account-zone midnight `daysBack` days ago; `midnight(0)` is the start
     * of today.
     */
    private fun midnight(daysBack: Long) = LocalDate.now(zone).minusDays(daysBack).atStartOfDay(zone).toEpochSecond()

    /**
     * `vehicle` is an index into the stub's vehicles array, not a vehicle id. The trips array is
     * created if the vehicle has none. Each drive lasts 300 s and covers 9.5 km.
     */
    private fun addDrive(vehicle: Int, at: Long, to: String) {
        val trips = backendRule.backend.array("vehicles")[vehicle].asJsonObject.let { it.getAsJsonArray("trips") ?: JsonArray().also { t -> it.add("trips", t) } }
        trips.add(backendRule.backend.obj("trip_start_ts" to at, "trip_end_ts" to at + 300, "start_address" to "Hosur Road, Bengaluru",
            "end_address" to to, "distance" to backendRule.backend.obj("value" to 9.5, "unit" to "km")))
    }

    /**
     * Runs the test with the device on UTC and a drive of the vehicle early in the account's day
     * (Asia/Kolkata), before the device's midnight, and hands it the start of the range a report
     * opens on, as it is shown.
     */
    private fun withEarlyDrive(vehicle: Int, test: (String) -> Unit) = onUtcDevice {
        // Drives at the earlier of 9000 s (2 h 30 m) after the account's midnight and the midpoint
        // between that midnight and now. Kolkata is 5 h 30 m ahead of UTC, so 2 h 30 m falls on
        // the device's previous day. The midpoint keeps the drive in the past: if it is 1 h after
        // midnight, the drive is at midnight + 1800 s.
        addDrive(vehicle, minOf(midnight(0) + 9000, (midnight(0) + System.currentTimeMillis() / 1000) / 2), "Electronic City")
        // The expected start of today's range, such as the date followed by ", 12:00 AM – ".
        test(shownDay(0) + ", 12:00 AM – ")
    }

    /**
     * Formats a day as the reports show it: two-digit day, short month, four-digit year.
     */
    private fun shownDay(daysBack: Long) = LocalDate.now(zone).minusDays(daysBack).format(DateTimeFormatter.ofPattern("dd MMM yyyy"))

    /**
     * A missing view or text becomes the string "null", so a comparison fails instead of throwing.
     */
    private fun rangeShown(report: android.view.View?) = report?.findViewById<android.widget.TextView>(com.ixlevio.R.id.date_range_text)?.text.toString()

    /**
     * Index 1 gets the early drive of today plus drives at 10:00 two days back and yesterday.
     */
    @Test
    fun landingReportsTabOpensTheReportOfTheVehiclePicked() = withEarlyDrive(1) { _ ->
        addDrive(1, midnight(2) + 36000, "Lonavala")
        addDrive(1, midnight(1) + 36000, "Hinjewadi")
        val landing = landed()
        // Looked up again on each call, so a replaced fragment or view is still found.
        fun reports() = com.ixlevio.testing.allFragments(landing).firstOrNull { it is com.ixlevio.reports.fragment.ReportsFragment }?.view
        // Two entries in the vehicle picker mark the reports tab as ready.
        waitUntil { reports()?.findViewById<android.widget.Spinner>(com.ixlevio.R.id.report_vehicle)?.count == 2 }
        val input = reports()!!
        // Picks the second vehicle in the spinner.
        input.findViewById<android.widget.Spinner>(com.ixlevio.R.id.report_vehicle)!!.setSelection(1)
        // two days back to yesterday, in the account's days: their two drives, not today's
        pickDays(input, LocalDate.now(zone).minusDays(2), LocalDate.now(zone).minusDays(1))
        // The full range must run from midnight of the first day to 11:59 PM of the last.
        val picked = "${shownDay(2)}, 12:00 AM – ${shownDay(1)}, 11:59 PM"
        waitUntil { rangeShown(input) == picked }
        input.findViewById<android.view.View>(com.ixlevio.R.id.view_report)!!.performClick()
        waitUntil { screenTexts(landing.window.decorView).contains("2 movements") }
        // No per-vehicle trip-report request goes out for vehicle 101.
        assertTrue(backendRule.backend.requests.none { it == "GET v2/vehicle/101/report/trip_report" })
        // Yesterday's drive appears, while today's early drive stays outside the picked range.
        assertTrue(screenTexts(landing.window.decorView).let { texts -> texts.any { it.contains("Hinjewadi") } && texts.none { it.contains("Electronic City") } })
        val report = com.ixlevio.testing.allFragments(landing).first { it is com.ixlevio.movementreport.MovementReportFragment }.view
        assertEquals(picked, rangeShown(report))
    }

    /**
     * Index 0 gets the early drive; `today` is the expected start of the shown range.
     */
    @Test
    fun movementReportListsTheTripsOfTheRange() = withEarlyDrive(0) { today ->
        ActivityNavigator().openVehicleDetail(landed(), 101)
        val detail = startNext<VehicleDetailActivity>()
        // Selects the Reports tab, waits for the movement card, clicks it and returns the report
        // screen it opened. It is reused after the vehicle switch.
        fun openTabsCard(): android.app.Activity {
            detail.findViewById<BottomNavigationView>(com.ixlevio.R.id.navigation)!!.selectedItemId = com.ixlevio.R.id.reports
            waitUntil { detail.window.decorView.withText("Movement report") != null }
            detail.window.decorView.clickText("Movement report")
            return startNext()
        }
        // the tab's card, from the server, opens the truck's report of today
        val screen = openTabsCard()
        // Two seeded trips for the truck, both mentioning this place.
        waitUntil { screenTexts(screen.window.decorView).count { it.contains("Yeshwanthpur, Bengaluru") } == 2 }
        assertTrue(screenTexts(screen.window.decorView).any { it.startsWith("61 km") && it.endsWith("Tumkur") })
        // with the early drive of today, from the account's midnight
        assertTrue(screenTexts(screen.window.decorView).contains("3 movements"))
        // The count must be 3, the two seeded trips plus the early drive, so the list must not
        // drop it as the device's yesterday.
        val list = screen.findViewById<RecyclerView>(com.ixlevio.R.id.recycler_view)!!
        assertEquals(3, list.adapter!!.itemCount)
        // The range text is also the failure message. It must start at today's account-zone
        // midnight even though the device is on UTC.
        assertTrue(rangeShown(screen.window.decorView), rangeShown(screen.window.decorView).startsWith(today))
        // offline, a movement picked says so, and its map stops loading
        val mapLoading = { screen.findViewById<android.view.View>(com.ixlevio.R.id.progress_bar_map)!!.isShown }
        // The first map load must finish, or the later check could see it still running.
        waitUntil { !mapLoading() }
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)
        // Saved so connectivity can be restored for the rest of the test.
        val online = connectivity.activeNetworkInfo
        // A null active network makes the app see the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Clicks the second row of the list.
        list.getChildAt(1).performClick()
        waitUntil { lastToast() == app.getString(com.ixlevio.R.string.no_internet) }
        assertFalse(mapLoading())
        shadowOf(connectivity).setActiveNetworkInfo(online)

        // switched to the other truck, the tab's card opens that truck's report
        back(screen, detail)
        switchVehicle(detail, "MH12")
        // The cards request for vehicle 102 shows the switch has taken effect before the card is
        // opened again.
        waitUntil { backendRule.backend.requests.contains("GET v2/vehicle/102/mi_cards") }
        openTabsCard()
        // The card must now ask for vehicle 102's report, not 101's.
        waitUntil { backendRule.backend.requests.contains("GET v2/vehicle/102/report/trip_report") }
    }
}
