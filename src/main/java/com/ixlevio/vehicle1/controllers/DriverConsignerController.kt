/*
 * Builds a card whose body comes from two steps: the vehicle's driver ids are read from
 * VehicleRepository, then those drivers are fetched through ApiService and listed one per line.
 * setVehicleId must come before createView, and the controller must be added as a lifecycle
 * observer for its pending request to be cancelled on destroy.
 */
package com.ixlevio.vehicle1.controllers

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixlevio.R
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.driver.sorting.DriverNameSorterType
import com.ixlevio.network.api.ApiService
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The card of the drivers assigned to the vehicle, with their phone numbers.
 */
class DriverConsignerController(private val inflater: LayoutInflater) : LifecycleObserver {

    @Inject
    lateinit var httpApiService: ApiService

    private var vehicleId: Long = 0
    private var call: Call<List<DriverModel>>? = null

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
    }

    fun createView(): View {
        val view = inflater.inflate(R.layout.item_vehicle, null, false)
        val title = view.findViewById<TextView>(R.id.vehicle_number)
        val drivers = view.findViewById<TextView>(R.id.vehicle_status)
        title.setText(R.string.drivers_title)
        // A vehicle missing from the repository counts as having no drivers, and no request is
        // made.
        val ids = VehicleRepository.getInstance().getVehicleById(vehicleId)?.driverIds.orEmpty()
        if (ids.isEmpty()) {
            drivers.setText(R.string.no_driver_assigned)
            return view
        }
        // Only the latest request is held, so onDestroy can cancel it; an earlier one still
        // pending is cancelled here.
        call?.cancel()
        call = httpApiService.getDrivers(ids)
        call?.enqueue(object : Callback<List<DriverModel>> {
            override fun onResponse(call: Call<List<DriverModel>>, response: Response<List<DriverModel>>) {
                // Drivers are ordered by the shared name sorter; each line joins name and phone
                // with a middle dot, leaving out whichever is null, and an empty or missing body
                // leaves the card empty.
                drivers.text = response.body().orEmpty().sortedWith(DriverNameSorterType().createComparator()).joinToString("\n") { listOfNotNull(it.name, it.phoneNumber).joinToString(" · ") }
            }

            override fun onFailure(call: Call<List<DriverModel>>, t: Throwable) {
                drivers.setText(R.string.something_went_wrong)
            }
        })
        return view
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        call?.cancel()
    }
}
