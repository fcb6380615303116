/*
 * Gson reads the keyed fields from a trip's JSON.
 */
package com.ixlevio.reports.movement.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/**
 * One trip of a vehicle: when it started and ended (epoch seconds), from where to where, and
 * how far. position is its row in the list.
 */
data class MovementRequestResponse(
    @SerializedName("trip_start_ts") val tripStartTs: Long = 0,
    @SerializedName("trip_end_ts") val tripEndTs: Long = 0,
    @SerializedName("start_address") val startAddress: String? = null,
    @SerializedName("end_address") val endAddress: String? = null,
    @SerializedName("distance") val distance: UnitModel? = null
) {
    /**
     * Marked transient, so Gson neither reads nor writes it. Being outside the constructor, it is
     * also left out of equals, hashCode and copy.
     */
    @Transient
    var position: Int = 0
}
