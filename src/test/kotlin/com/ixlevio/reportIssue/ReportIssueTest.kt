/*
 * Reports a vehicle issue from ReportIssueActivity for vehicle 101 and follows it into
 * ExistingIssuesActivity. openReportIssue signs in and waits until the vehicle is in the
 * repository, so the screen, given only the id, can find it. submit picks the first issue, types
 * the remarks, taps submit and answers the dialog. The backend starts with one support issue, so a
 * report that goes through makes two and a refused one leaves one.
 */
package com.ixlevio.reportIssue

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.reportIssue.activities.ExistingIssuesActivity
import com.ixlevio.reportIssue.activities.ReportIssueActivity
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.app
import com.ixlevio.testing.lastToast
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
import com.ixlevio.testing.confirmShownDialog

@RunWith(RobolectricTestRunner::class)
class ReportIssueTest {
    @get:Rule
    val backendRule = BackendRule()

    private fun openReportIssue(): ReportIssueActivity {
        start<LandingActivity>(signIn())
        waitUntil { VehicleRepository.getInstance().getVehicleById(101) != null }
        val screen = start<ReportIssueActivity>(Intent(app, ReportIssueActivity::class.java).putExtra("vehicle_id", 101L))
        // the issues are listed, and the call-back number is checked once the country codes have loaded
        waitUntil {
            (screen.findViewById<RecyclerView>(R.id.rv_issues)!!.adapter?.itemCount ?: 0) == 3 && screen.findViewById<TextView>(R.id.country_code)!!.text == "+91"
        }
        return screen
    }

    private fun submit(screen: ReportIssueActivity, remarks: String) {
        val list = screen.findViewById<RecyclerView>(R.id.rv_issues)!!
        // Measuring and laying out by hand makes the list create its rows, so the first row's
        // radio button can be tapped.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).findViewById<TextView>(R.id.issue_radio)!!.performClick()
        screen.findViewById<TextView>(R.id.remarks_input)!!.text = remarks
        screen.findViewById<TextView>(R.id.tv_submit)!!.performClick()
        // The tests expect the issue to be sent after the negative button, so that is the one that
        // goes ahead here.
        confirmShownDialog(AlertDialog.BUTTON_NEGATIVE)
    }

    @Test
    fun reportedIssueReachesTheBackendAndItsHistory() {
        val screen = openReportIssue()
        submit(screen, "Tracker shows no movement")
        waitUntil { backendRule.backend.array("support_issues").size() == 2 }
        // Index 1 is the new report; index 0 is the seeded one.
        val issue = backendRule.backend.array("support_issues")[1].asJsonObject
        assertEquals("GPS not updating", issue.get("title").asString)
        assertEquals("Tracker shows no movement", issue.get("details").asString)
        assertEquals(101L, issue.get("truck_id").asLong)

        screen.findViewById<TextView>(R.id.tv_existing_issues)!!.performClick()
        val history = startNext<Activity>() as ExistingIssuesActivity
        val list = history.findViewById<RecyclerView>(R.id.rv_existing_issues)!!
        waitUntil { list.adapter!!.itemCount == 2 }
        // reported now, in this year
        assertTrue(screenTexts(history.window.decorView).any { it.startsWith("ISS-1") && it.contains(" ${java.time.Year.now(java.time.ZoneId.of("Asia/Kolkata"))}, ") })
        // the closed filter leaves the seeded, closed issue; the open one leaves the new report
        val tabs = history.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs_issue_filter)!!
        // The adapter count is read straight after select with no wait, so the filtering must
        // happen at once.
        tabs.getTabAt(3)!!.select()
        assertEquals(1, list.adapter!!.itemCount)
        tabs.getTabAt(1)!!.select()
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun emptyDescriptionShowsTheServersError() {
        submit(openReportIssue(), "")
        waitUntil { lastToast() != null }
        // The toast text comes from the server's answer, and the array still holds only the seeded
        // issue.
        assertEquals("Please describe the issue", lastToast())
        assertEquals(1, backendRule.backend.array("support_issues").size())
    }
}
