package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/**
 * How a vehicle did today: distance, time running and stopped (seconds), top speed.
 */
data class TodayReport(
    @SerializedName("distance") val distance: UnitModel? = null,
    @SerializedName("running_duration") val runningDuration: Long = 0,
    @SerializedName("stopped_duration") val stoppedDuration: Long = 0,
    @SerializedName("max_speed") val maxSpeed: UnitModel? = null
)
