/*
 * The VehicleDetailViewModel is scoped to the host activity, so every tab observes the same
 * vehicleIdLiveData. Each tab passes a new id to onVehicleChanged with showBelongsSwitch false.
 */
package com.ixlevio.common.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.ixlevio.vehicle1.viewModels.VehicleDetailViewModel

/**
 * A tab of the vehicle detail: it follows the vehicle the host shows, and is told of it once its
 * view has started and whenever it changes, and when its tab is selected.
 */
abstract class BaseMapFragment : LocoBaseFragment() {
    val viewModelRepository by activityViewModels<VehicleDetailViewModel>()
    private var shownVehicleId: Long? = null

    abstract fun onVehicleChanged(vehicleId: Long, showBelongsSwitch: Boolean)

    abstract fun getFragmentTag(): String

    open fun onTabSelected() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null ids are skipped. shownVehicleId outlives the view, so when the view is recreated
        // and LiveData delivers the same id again, onVehicleChanged is not called a second time.
        viewModelRepository.vehicleIdLiveData.observe(viewLifecycleOwner) { vehicleId ->
            if (vehicleId != null && vehicleId != shownVehicleId) {
                shownVehicleId = vehicleId
                onVehicleChanged(vehicleId, false)
            }
        }
    }
}
