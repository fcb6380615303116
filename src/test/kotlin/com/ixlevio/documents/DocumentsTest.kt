package com.ixlevio.documents

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.app
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startNext
import com.ixlevio.testing.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    @get:Rule
    val backendRule = BackendRule()

    private fun View.withText(text: String): View? {
        if (this is TextView && this.text.toString() == text && visibility == View.VISIBLE) return this
        if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).withText(text)?.let { found -> return found } }
        return null
    }

    private fun click(activity: Activity, text: String) {
        waitUntil { activity.window.decorView.withText(text) != null }
        val view = activity.window.decorView.withText(text)!!
        val list = generateSequence(view.parent as? View) { it.parent as? View }.firstOrNull { it is android.widget.AdapterView<*> }
        if (list is android.widget.AdapterView<*>) {
            var row: View = view
            while (row.parent !== list) row = row.parent as View
            list.performItemClick(row, list.getPositionForView(row), 0)
        } else {
            var target: View? = view
            while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
            target!!.performClick()
        }
    }

    @Test
    fun vehicleDocumentsAreFoundThroughTheDocumentsTab() {
        val landing = start<LandingActivity>(signIn())
        shadowOf(app).clearNextStartedActivities()
        click(landing, "Vehicles (1)")
        val screen = startNext<Activity>()
        click(screen, "KA01AB1234")
        waitUntil { screenTexts(screen.window.decorView).any { it.contains("Insurance") } }
        assertTrue(backendRule.backend.requests.contains("GET v5/documents/vehicle/101/templates"))
        println("DOCS " + screenTexts(screen.window.decorView))
    }
}
