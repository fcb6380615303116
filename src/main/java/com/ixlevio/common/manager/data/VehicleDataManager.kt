package com.ixlevio.common.manager.data

import com.ixlevio.landing.vehiclefragment.model.Vehicle

/**
 * The account's vehicles, as last fetched.
 */
class VehicleDataManager private constructor() {
    val dataList: MutableList<Vehicle> = ArrayList()

    fun getVehicleById(vehicleId: Long?): Vehicle? = dataList.firstOrNull { it.id == vehicleId }

    companion object {
        private val instance = VehicleDataManager()

        @JvmStatic
        fun getInstance(): VehicleDataManager = instance
    }
}
