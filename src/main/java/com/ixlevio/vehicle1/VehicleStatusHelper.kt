/*
 * Maps a vehicle to one status label; a missing GPS device wins over expiry, and both win over the
 * movement code.
 */
package com.ixlevio.vehicle1

import com.ixlevio.landing.vehiclefragment.model.Vehicle

/**
 * A vehicle's state in words, for analytics.
 */
object VehicleStatusHelper {
    fun getVehicleStatus(vehicle: Vehicle): String = when {
        !vehicle.isGpsInstalled -> "no_gps"
        vehicle.isExpired -> "expired"
        else -> when (vehicle.movementStatus) {
            1 -> "stopped"
            2 -> "intermittent"
            3 -> "running"
            // Any other code, 4 included, falls to offline.
            5 -> "awaiting_data"
            else -> "offline"
        }
    }
}
