package com.ixlevio.alerts

import android.view.View
import com.ixlevio.alertsAndSubscriptions.activities.AlertFilterAndDetailsListActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.testing.BackendRule
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.alerts.viewmodel.AlertDetailListViewModel
import com.ixlevio.alertsAndSubscriptions.framgents.AlertDetailsListFragment
import com.ixlevio.alertsAndSubscriptions.framgents.AlertFilterSearchFragment
import com.ixlevio.testing.allFragments
import com.ixlevio.testing.app
import com.ixlevio.testing.clickText
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startNext
import com.ixlevio.testing.waitUntil
import com.ixlevio.testing.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    private fun openAlert(name: String): AlertFilterAndDetailsListActivity {
        val landing = start<LandingActivity>(signIn())
        waitUntil { landing.window.decorView.withText(name) != null }
        shadowOf(app).clearNextStartedActivities()
        var row: View? = landing.window.decorView.withText(name)
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        return startNext()
    }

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
        waitUntil { sheet.withText("1 selected") != null && detail.listLoaded() }
        sheet.clickText("Apply filters")
        waitUntil { screenTexts(detail.window.decorView).let { "92 km/h" in it && "88 km/h" !in it } }

        detail.openFilterSheet().clickText("Reset")
        waitUntil { screenTexts(detail.window.decorView).containsAll(listOf("92 km/h", "88 km/h")) }
    }

    @Test
    @Config(qualifiers = "h800dp")
    fun dateRangePresetAndCustomRangeFilterTheAlerts() {
        // two older overspeeds: three and twenty days ago
        val events = backendRule.backend.array("alert_events")
        val now = System.currentTimeMillis() / 1000
        listOf(3L to "75 km/h", 20L to "70 km/h").forEachIndexed { i, (days, speed) ->
            events.add(events[0].deepCopy().asJsonObject.apply {
                addProperty("id", 9100 + i); addProperty("ts", now - days * 86_400)
                getAsJsonArray("data")[1].asJsonObject.addProperty("value", speed)
            })
        }
        val detail = openAlert("Overspeed")
        fun speeds() = screenTexts(detail.window.decorView).filter { it.endsWith("km/h") }.toSet()
        waitUntil { speeds() == setOf("92 km/h", "88 km/h", "75 km/h", "70 km/h") }

        detail.openFilterSheet().clickText("Select Date range")
        waitUntil { detail.picker()?.withText("Last 30 days") != null }
        detail.picker()!!.clickText("Today")
        val today = detail.openFilterSheet(click = false)
        waitUntil { detail.listLoaded() }
        today.clickText("Apply filters")
        waitUntil { speeds() == setOf("92 km/h", "88 km/h") }

        // the last option opens the range picker at its own range, the last week
        detail.openFilterSheet().clickText("Select Date range")
        waitUntil { detail.picker()?.withText("Custom range") != null }
        shadowOf(app).clearNextStartedActivities()
        detail.picker()!!.clickText("Custom range")
        val pickerIntent = shadowOf(detail).nextStartedActivityForResult
        val picker = start<androidx.fragment.app.FragmentActivity>(pickerIntent.intent)
        var confirm: View? = null
        waitUntil { confirm = (picker.supportFragmentManager.findFragmentByTag("date_range_picker") as? DialogFragment)?.dialog?.findViewById(com.google.android.material.R.id.confirm_button); confirm != null }
        confirm!!.performClick()
        shadowOf(detail).receiveResult(pickerIntent.intent, android.app.Activity.RESULT_OK, shadowOf(picker).resultIntent)
        val custom = detail.openFilterSheet(click = false)
        waitUntil { detail.listLoaded() }
        custom.clickText("Apply filters")
        waitUntil { speeds() == setOf("92 km/h", "88 km/h", "75 km/h") }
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
