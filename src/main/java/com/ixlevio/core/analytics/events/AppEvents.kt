/*
 * Holds event names; sensorRefreshEvent always returns the same fixed name.
 */
package com.ixlevio.core.analytics.events

object AppEvents {
    fun sensorRefreshEvent() = "Sensor_Refresh"
}
