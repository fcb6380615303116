package com.ixlevio.vehicle1.util

import com.ixlevio.common.manager.data.VehicleDataManager

/**
 * Motion status of a vehicle: 1 stopped, 2 intermittent, 3 running, 5 awaiting data, 6 offline.
 */
object MotionStatusCalculator {
    fun getMotionStatus(vehicleId: Long): Int =
        VehicleDataManager.getInstance().getVehicleById(vehicleId)?.movementStatus ?: 6
}
