/*
 * Builds the live-view controls for one vehicle: it inflates LiveViewBinding, shows or hides each
 * action, and wires each click to a navigator call plus an analytics event under the screen name
 * "Live View". Share depends on SHARE_PERMISSION in the vehicle's permissions, ETA and nearest
 * vehicle depend on feature flags through setupClickListener, and locate is always wired. The
 * navigator is injected in init, so it is ready before buildView runs.
 */
package com.ixlevio.vehicle1.location.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ixlevio.permissions.manager.AccessControlManager.PermissionChecker
import com.ixlevio.access.permission.PermissionType
import com.ixlevio.binding.LiveViewBinding
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.data.flags.FeatureFlagManager
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.vehicle1.VehicleAnalyticsUtils
import com.ixlevio.core.analytics.AnalyticsTracker
import com.ixlevio.vehicle1.dialog.ShareLocationDialog
import javax.inject.Inject

class VehicleLocationController(val vehicle: Vehicle) {

    /**
     * Filled by the app component in init; every navigation click depends on it.
     */
    @Inject lateinit var activityNavigator: ActivityNavigator

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun buildView(activity: FragmentActivity): LiveViewBinding {
        // Each call inflates a new binding, with fresh listeners, that the caller then owns.
        val binding = LiveViewBinding.inflate(LayoutInflater.from(activity))

        if (PermissionChecker.hasPermission(PermissionType.SHARE_PERMISSION, vehicle.vehiclePermissions)) {
            ViewUtils.show(binding.shareLocation)
            binding.shareLocation.setOnClickListener {
                ShareLocationDialog
                        .newInstance(vehicle.uniqueId.toLong())
                        .show(activity.supportFragmentManager, "share_location_dialog_tag")

                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.shareLocationEvent(),
                    "Live View",
                    AnalyticsParams().put(AnalyticsEvents.vehicleParamKey(), VehicleAnalyticsUtils.vehicleParams(vehicle))
                )
            }
        } else {
            ViewUtils.hide(binding.shareLocation)
        }

        // The string is the feature flag key; when it is off, the view is hidden and no listener
        // is set.
        setupClickListener("vehicle_eta", binding.eta) {
            activityNavigator.openEta(activity)

            AnalyticsTracker.trackEvent(
                AnalyticsEvents.etaEvent(),
                "Live View",
                AnalyticsParams().put(AnalyticsEvents.vehicleParamKey(), VehicleAnalyticsUtils.vehicleParams(vehicle))
            )
        }

        setupClickListener("general_nearest_asset_locator", binding.nearestVehicle) {
            activityNavigator.openNearestVehicle(activity, vehicle.uniqueId.toLong())

            AnalyticsTracker.trackEvent(
                AnalyticsEvents.nearestVehicleEvent(),
                "Live View",
                AnalyticsParams().put(AnalyticsEvents.vehicleParamKey(), VehicleAnalyticsUtils.vehicleParams(vehicle))

            )
        }

        binding.locate.setOnClickListener {
            // Re-reads the vehicle from the repository by uniqueId to get its current location. If
            // the vehicle, its location or its latLng is null, the click does nothing and logs
            // nothing.
            val vehicle = VehicleRepository.getInstance().getVehicle(vehicle.uniqueId)
            vehicle?.location?.latLng?.apply {
                activityNavigator.openLocation(activity, this)
                // The local vehicle shadows the property, so the qualified reference sends the
                // controller's own vehicle to analytics.
                AnalyticsTracker.trackEvent(
                    AnalyticsEvents.locateEvent(),
                    "Live View",
                    AnalyticsParams().put(AnalyticsEvents.vehicleParamKey(), VehicleAnalyticsUtils.vehicleParams(this@VehicleLocationController.vehicle))
                )
            }
        }

        return binding
    }

    /**
     * Visibility and wiring are decided once, when buildView runs; a later flag change does not
     * update the view.
     */
    private fun setupClickListener(featureName: String, view: View, listener: View.OnClickListener?) {
        if (FeatureFlagManager.getInstance().isEnabled(featureName)) {
            ViewUtils.show(view)
            view.setOnClickListener(listener)
        } else {
            ViewUtils.hide(view)
        }
    }
}
