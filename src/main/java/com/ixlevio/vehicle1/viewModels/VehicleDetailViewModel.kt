/*
 * Keeps the vehicle detail screen's state across configuration changes: the vehicle id, the tab
 * names and their fragments, the FragmentController that swaps them, and analytics timing.
 * initFragments reads the vehicle id once, so setVehicleId must run first for the tab factories to
 * get it. setVehicleId also decides finishActivity from the cached vehicle, and
 * onActivityRestarted repeats that check. Time on a tab is measured from startTimeTracking to
 * stopTimeTracking and logged once per such pair.
 */
package com.ixlevio.vehicle1.viewModels

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.R
import com.ixlevio.common.controller.FragmentController
import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.documents.fragments.tab.DocumentsFragment
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.reports.fragment.ReportsFragment
import com.ixlevio.vehicle1.activity.VehicleStateFragment
import com.ixlevio.vehicle1.history.HistoryFragment
import com.ixlevio.vehicle1.location.fragment.LocationFragment

/**
 * The vehicle detail host's state: which vehicle it shows, its tabs and the one showing, and the
 * time spent on each tab.
 */
class VehicleDetailViewModel : ViewModel() {
    /**
     * The order gives each tab its position; getCurrentFragmentPosition returns an index in this
     * list.
     */
    private val fragmentNames = listOf("location_fragment", "History", "Reports", "Documents", "expired_fragment", "no_gps_fragment")
    private val fragmentMap = HashMap<String, Fragment>()
    private var fragmentController: FragmentController? = null
    private var currentFragment: String? = null
    /**
     * Names the Java getter vehicleIdLiveData so it doesn't clash with the getVehicleIdLiveData
     * function below, which would otherwise have the same JVM signature.
     */
    @get:JvmName("vehicleIdLiveData")
    val vehicleIdLiveData: LiveData<Long?> = MutableLiveData<Long?>()
    private var screenName: String? = null
    private var startTime = 0L
    private var trackingStart = 0L

    /** The tab to show; a null vehicle finishes the screen, see VehicleDetailActivity. */
    val selectedFragment = MutableLiveData<String?>()

    /** True when the vehicle can't show the current tab: it is missing, expired or without GPS. */
    val finishActivity = MutableLiveData<Boolean?>()

    fun getFragmentNames(): List<String> = fragmentNames

    fun getFragmentMap(): MutableMap<String, Fragment> = fragmentMap

    fun getFragmentController(): FragmentController? = fragmentController

    fun setFragmentController(controller: FragmentController?) {
        fragmentController = controller
        // Dropping the controller also empties fragmentMap, so the next initFragments starts
        // without cached fragments.
        if (controller == null) fragmentMap.clear()
    }

    /**
     * Registers each tab's fragment, for the vehicle the screen shows, and picks the default tab
     * when none is current.
     */
    fun initFragments(fragmentManager: FragmentManager, intent: Intent?) {
        // Reuses a controller kept from earlier, for example after rotation, and builds one only
        // when none is set.
        val controller = fragmentController ?: FragmentController(fragmentManager, "vehicle_detail").also { fragmentController = it }
        // Read once here, so every factory below captures this value; it is 0 when no vehicle id
        // has been set yet.
        val vehicleId = vehicleIdLiveData.value ?: 0L
        controller.register("location_fragment", R.string.live_view) { LocationFragment.create() }
        controller.register("History", R.string.history_title) { HistoryFragment() }
        controller.register("Reports", R.string.reports_title) { ReportsFragment.newInstance(vehicleId) }
        controller.register("Documents", R.string.documents_title) { DocumentsFragment.forVehicle(vehicleId) }
        controller.register("expired_fragment", R.string.subscription_expired) { VehicleStateFragment.newInstance(R.string.subscription_expired, vehicleId) }
        controller.register("no_gps_fragment", R.string.no_gps_device) { VehicleStateFragment.newInstance(R.string.no_gps_device) }
        // A null or unknown name falls back to getDefaultFragment. That gives location_fragment
        // here, because it keeps the current name only when the name is in the list.
        if (currentFragment == null || currentFragment !in fragmentNames) currentFragment = getDefaultFragment()
    }

    fun getCurrentFragment(): String? = currentFragment

    fun setCurrentFragment(name: String?) {
        currentFragment = name
    }

    /**
     * An unknown or null tab gives indexOf -1, which is clamped to 0, the live view's position.
     */
    fun getCurrentFragmentPosition(): Int = fragmentNames.indexOf(currentFragment).coerceAtLeast(0)

    /** The tab shown when none is asked for: live view. */
    fun getDefaultFragment(): String = currentFragment?.takeIf { it in fragmentNames } ?: "location_fragment"

    fun setVehicleId(vehicleId: Long) {
        (vehicleIdLiveData as MutableLiveData).value = vehicleId
        val vehicle = VehicleRepository.getInstance().getAndFetch(vehicleId.toString())
        // Example: a vehicle with GPS installed but expired gives true, as does an id for which
        // getAndFetch returns null.
        finishActivity.value = vehicle == null || !vehicle.isGpsInstalled || vehicle.isExpired
    }

    fun getVehicleIdLiveData(): LiveData<Long?> = vehicleIdLiveData

    fun getVehicle(): Vehicle? = VehicleRepository.getInstance().getVehicleById(vehicleIdLiveData.value)

    /**
     * Prefers the display number and falls back to vehicleNumber when it is null.
     */
    fun getVehicleTitle(): String? = getVehicle()?.let { it.displayNumber ?: it.vehicleNumber }

    /** The tab to show; the same tab again changes nothing, so selecting it doesn't select it anew. */
    fun setSelectedTab(tab: String) {
        if (selectedFragment.value != tab) selectedFragment.value = tab
    }

    fun setSelectedNavItem(itemId: Int) {
        Analytics.logEvent("Vehicle_Tab_Selected", AnalyticsParams().put("item", itemId))
    }

    fun setScreenName(name: String) {
        screenName = name
        Analytics.trackScreen(name)
    }

    /**
     * screenName is null until setScreenName is called, and is put as it is.
     */
    fun logEvent(event: String) = Analytics.logEvent(event, AnalyticsParams().put("screen", screenName))

    fun onLiveViewSelected() = logEvent("Live_View_Opened")

    fun setStartTime(time: Long) {
        startTime = time
    }

    fun getStartTime(): Long = startTime

    fun startTimeTracking() {
        // Wall-clock start for stopTimeTracking; calling this again restarts the count.
        trackingStart = System.currentTimeMillis()
    }

    /** Logs the time spent on the current tab since tracking started. */
    fun stopTimeTracking() {
        // Zero means no tracking is running, so a stop without a start, or a second stop, logs
        // nothing.
        if (trackingStart == 0L) return
        Analytics.logEvent(
            "Vehicle_Tab_Time_Spent",
            AnalyticsParams().put("screen", screenName).put(AnalyticsKeys.timeSpentKey(), System.currentTimeMillis() - trackingStart)
        )
        // Reset after logging; tracking started at 10000 ms and stopped at 25000 ms logs 15000.
        trackingStart = 0L
    }

    /** Back on the screen: the vehicle is fetched again. */
    fun onActivityRestarted() {
        // Setting the same id again reruns the finishActivity check against the vehicle as it is
        // now.
        vehicleIdLiveData.value?.let { setVehicleId(it) }
    }
}
