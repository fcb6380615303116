/*
 * Gives the one string that names a vehicle in analytics; VehicleAnalyticsUtils only forwards
 * here, so both always give the same value.
 */
package com.ixlevio.vehicle1

import com.ixlevio.landing.vehiclefragment.model.Vehicle

object VehicleUtils {
    /** How the vehicle is named in analytics: its number, else its id. */
    fun getVehicleIdentifier(vehicle: Vehicle): String = vehicle.vehicleNumber ?: vehicle.uniqueId
}

/**
 * The vehicle in analytics parameters.
 */
object VehicleAnalyticsUtils {
    fun vehicleParams(vehicle: Vehicle): String = VehicleUtils.getVehicleIdentifier(vehicle)
}
