package com.ixlevio.sensor.model

import com.google.gson.annotations.SerializedName

/**
 * What fuel data to fetch: a vehicle's tank over a time range (epoch seconds), in points the
 * given minutes apart.
 */
data class FuelStatisticRequestModel(
    @SerializedName("vehicle_id") val vehicleId: Long,
    @SerializedName("start_time") val startTime: Long,
    @SerializedName("end_time") val endTime: Long,
    @SerializedName("interval") val interval: Int,
    @SerializedName("tank") val tank: Int
)
