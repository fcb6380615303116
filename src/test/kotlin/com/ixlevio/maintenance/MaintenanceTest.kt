package com.ixlevio.maintenance

import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.maintenanceReminders.fragments.MaintenanceFragment
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {
    @get:Rule
    val backendRule = BackendRule()

    private fun maintenanceTab(landing: LandingActivity): MaintenanceFragment {
        fun find(fragments: List<androidx.fragment.app.Fragment>): MaintenanceFragment? =
            fragments.firstNotNullOfOrNull { it as? MaintenanceFragment ?: find(it.childFragmentManager.fragments) }
        waitUntil { find(landing.supportFragmentManager.fragments)?.view != null }
        return find(landing.supportFragmentManager.fragments)!!
    }

    @Test
    fun remindersAreListedAndFilteredByStatus() {
        val landing = start<LandingActivity>(signIn())
        val tab = maintenanceTab(landing)
        waitUntil { screenTexts(tab.requireView()).containsAll(listOf("Oil change every 90 days", "Brake check")) }
        waitUntil { screenTexts(tab.requireView()).any { it.startsWith("Overdue") && it.contains("1") } }

        tab.onTabSelected(4)
        waitUntil { !screenTexts(tab.requireView()).contains("Oil change every 90 days") }
        assertTrue(screenTexts(tab.requireView()).contains("Brake check"))
        assertTrue(backendRule.backend.requests.any { it == "GET v5/vehicle_service/reminders" })
        assertFalse(screenTexts(tab.requireView()).contains("Oil change every 90 days"))
    }
}
