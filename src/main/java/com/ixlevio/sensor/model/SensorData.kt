package com.ixlevio.sensor.model

/**
 * One sensor of a vehicle as the grid shows it.
 */
data class SensorData(
    val key: String,
    val sensorName: String?,
    val value: String?,
    val description: String?
)
