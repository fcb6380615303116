/*
 * Gson model of a vehicle timeline: a nullable list of items, each a span from startTime to
 * endTime with a status, an address and a distance. Fields missing from the JSON default to zero
 * or null.
 */
package com.ixlevio.vehicle1.history.timelineresponsemodel

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/**
 * A vehicle's day as a list of stops and drives; times are epoch seconds.
 */
data class TimeLineResponse(@SerializedName("timeline") val timeline: List<TimelineItem>? = null) {
    data class TimelineItem(
        @SerializedName("start_time") val startTime: Long = 0,
        @SerializedName("end_time") val endTime: Long = 0,
        /** 1 stopped, 3 running. */
        @SerializedName("status") val status: Int = 0,
        @SerializedName("address") val address: String? = null,
        @SerializedName("distance") val distance: UnitModel? = null
    )
}
