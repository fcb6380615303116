package com.ixlevio.landing

import androidx.fragment.app.FragmentActivity
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.landing.landingdashboard.LandingDashboardFragment
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val backendRule = BackendRule()

    @Test
    fun signedInUserLandsOnTheTabsWithTheVehiclesSynced() {
        val landing = start<LandingActivity>(signIn())
        waitUntil { (landing as FragmentActivity).supportFragmentManager.findFragmentByTag("landing_dashboard")?.view != null }
        val dashboard = landing.supportFragmentManager.findFragmentByTag("landing_dashboard") as LandingDashboardFragment
        assertTrue(dashboard.adapter.titles.isNotEmpty())
        assertTrue(screenTexts(landing.window.decorView).containsAll(dashboard.adapter.titles.take(2)))
        assertEquals(listOf("KA01AB1234", "MH12CD5678"), VehicleRepository.getInstance().dataList.map { it.vehicleNumber })
        assertTrue(backendRule.backend.requests.contains("GET v2/vehicles"))
    }
}
