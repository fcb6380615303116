/*
 * Robolectric tests drive the signed-in landing screen against the fake backend from BackendRule.
 * They check the tab titles, the vehicle list and FASTag banner, the asset locator screen, tabs
 * driven by feature flags, and a wallet refresh. Each test enters through land(), then waits on
 * screen text or backend state instead of assuming timing. Started activities are read from the
 * application shadow, which is cleared before a click so the next recorded intent is the one that
 * click produced.
 */
package com.ixlevio.landing

import android.app.Activity
import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonPrimitive
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.landing.landingdashboard.LandingDashboardFragment
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.app
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.waitUntil
import com.ixlevio.testing.withText
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * JUnit creates a new test instance per test, so each test gets its own backend, whose
     * requests and state it can read and edit.
     */
    @get:Rule
    val backendRule = BackendRule()

    /**
     * Waiting until the fragment tagged landing_dashboard has a view means the cast on the return
     * line never meets a missing fragment.
     */
    private fun land(): Pair<LandingActivity, LandingDashboardFragment> {
        val landing = start<LandingActivity>(signIn())
        waitUntil { landing.supportFragmentManager.findFragmentByTag("landing_dashboard")?.view != null }
        return landing to landing.supportFragmentManager.findFragmentByTag("landing_dashboard") as LandingDashboardFragment
    }

    /**
     * Clicks the row showing a text even when the text view has no listener itself: it walks up
     * the parents to the first view with a click listener, such as from a vehicle number label to
     * its row; if none has one, the final !! throws.
     */
    private fun clickRow(activity: Activity, text: String) {
        waitUntil { activity.window.decorView.withText(text) != null }
        var view: View? = activity.window.decorView.withText(text)!!
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    @Test
    fun signedInUserLandsOnTheTabsAndOpensAVehicle() {
        val (landing, dashboard) = land()
        // The full account shows seven tabs; tabsFollowTheAccountsFeatureFlags narrows them
        // through flags.
        waitUntil { dashboard.adapter.titles == listOf("Dashboard", "Vehicles", "Cards", "Reports", "Documents", "Maintenance", "Alerts") }
        // Once the dashboard loads, the repository singleton must hold both seeded vehicles in
        // this order.
        assertEquals(listOf("KA01AB1234", "MH12CD5678"), VehicleRepository.getInstance().dataList.map { it.vehicleNumber })
        // the FASTag banner sums the seeded tags: 850 + 120, one of them active
        waitUntil { screenTexts(landing.window.decorView).containsAll(listOf("KA01AB1234", "Prepaid wallet", "FASTag balance ₹ 970", "1 of 2 FASTags active")) }

        // Without clearing, nextStartedActivity could return an earlier intent instead of the one
        // from this click.
        shadowOf(app).clearNextStartedActivities()
        clickRow(landing, "KA01AB1234")
        val next = shadowOf(app).nextStartedActivity
        assertEquals(VehicleDetailActivity::class.java.name, next.component!!.className)
        // The default of 0 makes a missing vehicle_id extra fail rather than pass silently.
        assertEquals(101L, next.getLongExtra("vehicle_id", 0))
    }

    @Test
    fun assetLocatorCardListsTheTrackedVehicles() {
        val (landing, _) = land()
        shadowOf(app).clearNextStartedActivities()
        clickRow(landing, "Asset locator")
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // Robolectric only records the started intent, so the test launches the asset locator
        // screen itself as a plain Activity.
        val screen = start<Activity>(shadowOf(app).nextStartedActivity)
        waitUntil { screenTexts(screen.window.decorView).containsAll(listOf("KA01AB1234", "MH12CD5678")) }
        // Recorded requests are strings of the form method, space, path.
        assertTrue(backendRule.backend.requests.contains("GET v2/vehicles/asset_locator"))
    }

    @Test
    fun tabsFollowTheAccountsFeatureFlags() {
        // The flags are set before land(), so the account loads with only these three features.
        backendRule.backend.state.add("features", JsonArray().apply { listOf("dashboard", "vehicles", "alerts").forEach { add(JsonPrimitive(it)) } })
        val (_, dashboard) = land()
        waitUntil { dashboard.adapter.titles == listOf("Dashboard", "Vehicles", "Alerts") }
        // tabIndexes is keyed by feature name, so a hidden tab has no key.
        assertFalse(dashboard.adapter.tabIndexes.containsKey("report"))
    }

    @Test
    fun walletRefreshShowsTheNewBalance() {
        val (landing, _) = land()
        // the first wallet card is the account's
        waitUntil { screenTexts(landing.window.decorView).contains("₹ 3,200") }
        // Changing the backend state after the first load means only a new fetch can show 900.
        backendRule.backend.array("wallets")[1].asJsonObject.addProperty("balance", 900.0)
        // Clicking the progress_bar view triggers the refresh that the wait below depends on.
        landing.window.decorView.findViewById<View>(com.ixlevio.R.id.progress_bar)!!.performClick()
        waitUntil { screenTexts(landing.window.decorView).any { it.contains("900") } }
    }
}
