/*
 * Exercises the alerts list of one alert type under Robolectric. A signed-in landing screen opens
 * the list, and the tests drive the filter bottom sheet, its value picker and the date range
 * picker, checking which alerts the backend data leaves on screen. Helpers open the alert from its
 * landing row, wait for the sheet by its fragment tag, and find the picker and list fragments
 * among the activity's fragments. Each step waits for the screen, or for the list's view model to
 * stop loading, before the next click, because the fetches complete asynchronously.
 */
package com.ixlevio.alerts

import android.view.View
import java.time.LocalDate
import java.time.ZoneId
import com.ixlevio.alertsAndSubscriptions.activities.AlertFilterAndDetailsListActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.testing.BackendRule
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.alerts.viewmodel.AlertDetailListViewModel
import com.ixlevio.alertsAndSubscriptions.framgents.AlertDetailsListFragment
import com.ixlevio.alertsAndSubscriptions.framgents.AlertFilterSearchFragment
import com.ixlevio.alertsAndSubscriptions.framgents.AlertFiltersBottomSheet
import com.ixlevio.testing.allFragments
import com.ixlevio.testing.app
import com.ixlevio.testing.clickText
import com.ixlevio.testing.onUtcDevice
import com.ixlevio.testing.recreate
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startNext
import com.ixlevio.testing.typeDays
import com.ixlevio.testing.waitUntil
import com.ixlevio.testing.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.fragment.app.DialogFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    @get:Rule
    val backendRule = BackendRule()

    /**
     * Climbs from the text to its first ancestor with a click listener, since the label itself
     * does not handle the tap. The activity started by that tap is then taken from the launches
     * recorded after the clear.
     */
    private fun openAlert(name: String): AlertFilterAndDetailsListActivity {
        val landing = start<LandingActivity>(signIn())
        waitUntil { landing.window.decorView.withText(name) != null }
        // Cleared so that startNext returns the activity this click starts, not one started during
        // sign-in.
        shadowOf(app).clearNextStartedActivities()
        var row: View? = landing.window.decorView.withText(name)
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        return startNext()
    }

    /**
     * With click false it only waits, for the sheet the screen reopens by itself after the picker
     * or a rotation. The sheet counts as ready once its vehicle row shows either the default label
     * or a one-vehicle selection.
     */
    private fun AlertFilterAndDetailsListActivity.openFilterSheet(click: Boolean = true): View {
        if (click) window.decorView.clickText("Filters")
        var sheet: View? = null
        waitUntil {
            sheet = (supportFragmentManager.findFragmentByTag("ALERT_FILTERS_DIALOG") as? DialogFragment)?.dialog?.window?.decorView
            sheet?.withText("All vehicles") != null || sheet?.withText("1 selected") != null
        }
        return sheet!!
    }

    /** The list of a filter's values, once the sheet opened it. */
    private fun AlertFilterAndDetailsListActivity.picker() = allFragments(this).firstOrNull { it is AlertFilterSearchFragment }?.view

    /** Whether the alerts list, back from the picker, has loaded again. */
    private fun AlertFilterAndDetailsListActivity.listLoaded() =
        allFragments(this).firstOrNull { it is AlertDetailsListFragment }?.let { !ViewModelProvider(it)[AlertDetailListViewModel::class.java].getLoading() } == true

    @Test
    fun vehicleFilterPickedAppliedAndReset() {
        val detail = openAlert("Overspeed")
        waitUntil { screenTexts(detail.window.decorView).containsAll(listOf("92 km/h", "88 km/h")) }
        // the sheet's vehicle row opens the value picker, which lists the user's vehicles
        detail.openFilterSheet().clickText("All vehicles")
        waitUntil { detail.picker()?.withText("KA01AB1234") != null }
        detail.picker()!!.clickText("KA01AB1234")
        detail.picker()!!.clickText("Apply filters")
        // back on the list, the sheet opens again by itself with the choice, and Apply refetches with it
        val sheet = detail.openFilterSheet(click = false)
        // Also waits for the list to finish loading, so the check after Apply sees this Apply's
        // result.
        waitUntil { sheet.withText("1 selected") != null && detail.listLoaded() }
        sheet.clickText("Apply filters")
        // Only the 92 km/h alert belongs to the picked vehicle in the backend data.
        waitUntil { screenTexts(detail.window.decorView).let { "92 km/h" in it && "88 km/h" !in it } }

        detail.openFilterSheet().clickText("Reset")
        waitUntil { screenTexts(detail.window.decorView).containsAll(listOf("92 km/h", "88 km/h")) }

        // a rotation with the sheet open shows it once
        detail.openFilterSheet()
        // recreate rebuilds the activity as a configuration change would. The count below would
        // catch a restored sheet being added a second time.
        val rotated = recreate(detail)
        rotated.openFilterSheet(click = false)
        assertEquals(1, rotated.supportFragmentManager.fragments.count { it is AlertFiltersBottomSheet })
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun dateRangePresetAndCustomRangeFilterTheAlerts() = onUtcDevice {
        // overspeeds around the account's (Asia/Kolkata) midnights: just after today's, just before
        // it, at 00:30 three days back and at 00:30 yesterday
        val zone = ZoneId.of("Asia/Kolkata")
        // Gives the epoch seconds at the start of the day daysBack days before today in the
        // account's zone. For example, midnight(1) + 1800 is 00:30 yesterday there.
        fun midnight(daysBack: Long) = LocalDate.now(zone).minusDays(daysBack).atStartOfDay(zone).toEpochSecond()
        val now = System.currentTimeMillis() / 1000
        val events = backendRule.backend.array("alert_events")
        // Just after today's midnight, but never later than halfway to now. If now is midnight +
        // 40 s, this gives midnight + 20 rather than a time in the future.
        events[0].asJsonObject.addProperty("ts", minOf(midnight(0) + 60, (midnight(0) + now) / 2))
        events[1].asJsonObject.addProperty("ts", midnight(0) - 60)
        // Copies of the first event with new ids and times, and with their second data entry
        // rewritten, so each shows as its own speed.
        listOf(midnight(3) + 1800 to "75 km/h", midnight(1) + 1800 to "70 km/h").forEachIndexed { i, (ts, speed) ->
            events.add(events[0].deepCopy().asJsonObject.apply {
                addProperty("id", 9100 + i); addProperty("ts", ts)
                getAsJsonArray("data")[1].asJsonObject.addProperty("value", speed)
            })
        }
        val detail = openAlert("Overspeed")
        fun speeds() = screenTexts(detail.window.decorView).filter { it.endsWith("km/h") }.toSet()
        // All four speeds show before any filter, which confirms the edited events took effect.
        waitUntil { speeds() == setOf("92 km/h", "88 km/h", "75 km/h", "70 km/h") }

        // today starts at the account's midnight
        detail.openFilterSheet().clickText("Select Date range")
        waitUntil { detail.picker()?.withText("Last 30 days") != null }
        detail.picker()!!.clickText("Today")
        val today = detail.openFilterSheet(click = false)
        waitUntil { detail.listLoaded() }
        // the range reads in the account's time, from its midnight to now
        val label = today.findViewById<android.widget.TextView>(com.ixlevio.R.id.date_time_range_tv)!!.text.toString()
        // The backreference makes both ends fall on the same date, starting at 12:00 AM.
        assertTrue(label, label.matches(Regex("""(\d+\w\w \w{3} \d{4}) 12:00 AM - \1 \d\d:\d\d [AP]M""")))
        today.clickText("Apply filters")
        // Only the event after the account's midnight is kept. The one a minute before it falls on
        // the previous day in that zone.
        waitUntil { speeds() == setOf("92 km/h") }

        // the last option opens the range picker: the days typed run from the account's midnight
        // of the first to the end of the last
        detail.openFilterSheet().clickText("Select Date range")
        waitUntil { detail.picker()?.withText("Custom range") != null }
        // Cleared so the range picker's launch is the next one recorded.
        shadowOf(app).clearNextStartedActivities()
        detail.picker()!!.clickText("Custom range")
        // The picker is launched for a result. The test starts that intent itself and later hands
        // its result back to the alert screen.
        val pickerIntent = shadowOf(detail).nextStartedActivityForResult
        val picker = start<androidx.fragment.app.FragmentActivity>(pickerIntent.intent)
        var dialog: android.app.Dialog? = null
        waitUntil { dialog = (picker.supportFragmentManager.findFragmentByTag("date_range_picker") as? DialogFragment)?.dialog; dialog != null }
        typeDays(dialog!!, com.google.android.material.R.id.mtrl_picker_text_input_range_start to LocalDate.now(zone).minusDays(3),
            com.google.android.material.R.id.mtrl_picker_text_input_range_end to LocalDate.now(zone).minusDays(2))
        // Delivers the picker's result to the alert screen, as the system does when the picker
        // returns.
        shadowOf(detail).receiveResult(pickerIntent.intent, android.app.Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val custom = detail.openFilterSheet(click = false)
        waitUntil { detail.listLoaded() }
        custom.clickText("Apply filters")
        // A range from three days back through the end of two days back holds only the 00:30 event
        // from three days back. The 70 km/h event at 00:30 yesterday falls after it.
        waitUntil { speeds() == setOf("75 km/h") }
    }

    @Test
    fun alertTypeOpensItsAlertsNewestFirst() {
        val detail = openAlert("Overspeed")
        waitUntil { screenTexts(detail.window.decorView).containsAll(listOf("92 km/h", "88 km/h")) }
        val texts = screenTexts(detail.window.decorView)
        assertEquals(true, texts.indexOf("92 km/h") < texts.indexOf("88 km/h"))
        assertFalse(texts.contains("Tumkur depot"))
    }
}
