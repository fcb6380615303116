package com.ixlevio.alerts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevio.alertsAndSubscriptions.activities.AlertFilterAndDetailsListActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.app
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startNext
import com.ixlevio.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlertsTest {
    @get:Rule
    val backendRule = BackendRule()

    private fun View.withText(text: String): View? {
        if (this is TextView && this.text.toString() == text && visibility == View.VISIBLE) return this
        if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).withText(text)?.let { found -> return found } }
        return null
    }

    private fun openAlert(name: String): AlertFilterAndDetailsListActivity {
        val landing = start<LandingActivity>(signIn())
        waitUntil { landing.window.decorView.withText(name) != null }
        shadowOf(app).clearNextStartedActivities()
        var row: View? = landing.window.decorView.withText(name)
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        return startNext()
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
