/*
 * ViewModelProvider calls create, which looks the vehicle up by id at that moment.
 */
package com.ixlevio.core.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.landing.vehiclefragment.model.Vehicle

/**
 * Makes the view models of one vehicle's screens, each built with that vehicle (null when the
 * account has no vehicle of this id).
 */
class VehicleViewModelFactory(private val vehicleId: Long) : ViewModelProvider.Factory {
    /**
     * By reflection: the model class needs a public constructor taking exactly one Vehicle, or
     * getConstructor throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Vehicle::class.java).newInstance(VehicleRepository.getInstance().getVehicleById(vehicleId))
}
