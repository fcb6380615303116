/*
 * Gson fills locationList; the cleaned list the map and player use stays empty until
 * invalidateAndSetPolyLineDataList is given the raw locations.
 */
package com.ixlevio.vehicle1.history

import com.google.gson.annotations.SerializedName
import com.ixlevio.vehicle1.model.LocationCoordinateData

/**
 * The route a vehicle drove in a time range, as GET v2/vehicle/{id}/trace_route gives it.
 */
class HistoryData(@SerializedName("coordinates") val locationList: List<LocationCoordinateData>? = null) {
    /** The points the route line is drawn through, set by invalidateAndSetPolyLineDataList. */
    var polyLineDataList: List<LocationCoordinateData> = emptyList()
        private set

    /**
     * The line's points: the locations in time order, without fixes at 0,0 (no GPS).
     */
    fun invalidateAndSetPolyLineDataList(locations: List<LocationCoordinateData>) {
        // Only points with both coordinates exactly zero are dropped; the stable sort keeps points
        // with the same ts in the server's order.
        polyLineDataList = locations.filter { it.lat != 0.0 || it.lng != 0.0 }.sortedBy { it.ts }
    }
}
