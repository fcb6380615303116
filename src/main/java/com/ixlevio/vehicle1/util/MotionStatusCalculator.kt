/*
 * Reads a vehicle's motion status from the cached vehicle and formats the time of its last data
 * for display; both are stateless lookups.
 */
package com.ixlevio.vehicle1.util

import android.content.res.Resources
import com.ixlevio.R
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.util.DateTimeUtils
import java.util.concurrent.TimeUnit

/**
 * Motion status of a vehicle: 1 stopped, 2 intermittent, 3 running, 5 awaiting data, 6 offline.
 */
object MotionStatusCalculator {
    /**
     * A vehicle missing from the cache, or one without a status, counts as 6.
     */
    fun getMotionStatus(vehicleId: Long): Int =
        VehicleRepository.getInstance().getVehicleById(vehicleId)?.movementStatus ?: 6

    /**
     * "Last updated" with the time of the vehicle's last data (epoch seconds); empty when unknown.
     */
    fun getLastDataReceivedText(resources: Resources?, time: Long?): String {
        if (resources == null || time == null || time == 0L) return ""
        // The time is in seconds and the formatter takes milliseconds, so 90 becomes 90000; zero
        // counts as unknown and was turned away above.
        return resources.getString(R.string.last_updated_at, DateTimeUtils.formatTimestamp(TimeUnit.SECONDS.toMillis(time)))
    }
}
