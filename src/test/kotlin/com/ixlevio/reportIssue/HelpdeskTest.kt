/*
 * Tests the helpdesk form in a FragmentHostActivity opened from the landing menu. openHelpdesk
 * waits for the country code, types the number and query, and submits. The tests then check the
 * toast and the backend's support_issues array. The backend starts with one issue, so a refused
 * query leaves the size at 1. The first test also rotates the screen and checks that the old
 * SupportFragment is off EventBus.
 */
package com.ixlevio.reportIssue

import android.content.Intent
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.common.activity.FragmentHostActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.support.helpdesk.SupportFragment
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.app
import com.ixlevio.testing.lastToast
import com.ixlevio.testing.recreate
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startNext
import com.ixlevio.testing.waitUntil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpdeskTest {
    @get:Rule
    val backendRule = BackendRule()

    private fun openHelpdesk(query: String): FragmentHostActivity {
        val landing = start<LandingActivity>(signIn())
        shadowOf(landing).clickMenuItem(R.id.menu_helpdesk)
        val screen = startNext<FragmentHostActivity>()
        // Waiting for +91 shows the country codes have loaded before the number is typed.
        waitUntil { screen.findViewById<TextView>(R.id.country_code)!!.text == "+91" }
        screen.findViewById<TextView>(R.id.et_number)!!.text = "9876543210"
        screen.findViewById<TextView>(R.id.et_query)!!.text = query
        screen.findViewById<TextView>(R.id.btn_submit)!!.performClick()
        return screen
    }

    @Test
    fun queryIsSentWithTheCallBackNumber() {
        val screen = openHelpdesk("Please call about my invoice")
        waitUntil { lastToast() == app.getString(R.string.support_query_sent) }
        // last() is the issue just posted, after the seeded one.
        val issue = backendRule.backend.array("support_issues").last().asJsonObject
        assertEquals("Please call about my invoice", issue.get("details").asString)
        assertEquals("9876543210", issue.get("phone_number").asString)

        // after a rotation, Call dials the helpdesk from the new screen; the old one hears no more
        val old = screen.supportFragmentManager.fragments.single { it is SupportFragment }
        val rotated = recreate(screen)
        waitUntil { rotated.findViewById<TextView>(R.id.btn_call) != null }
        rotated.findViewById<TextView>(R.id.btn_call)!!.performClick()
        waitUntil { shadowOf(rotated).peekNextStartedActivity()?.action == Intent.ACTION_DIAL }
        // The old fragment must be unregistered; if it stayed registered it would keep receiving
        // events after the rotation.
        assertFalse(EventBus.getDefault().isRegistered(old))
    }

    @Test
    fun emptyQueryAsksToFillTheFields() {
        openHelpdesk("")
        waitUntil { lastToast() != null }
        assertEquals(app.getString(R.string.fill_empty_fields), lastToast())
        assertEquals(1, backendRule.backend.array("support_issues").size())
    }
}
