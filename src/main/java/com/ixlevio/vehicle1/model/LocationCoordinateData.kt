/*
 * Gson model of a timed vehicle position with an optional speed, also exposed as a Maps LatLng.
 */
package com.ixlevio.vehicle1.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/**
 * A position of a vehicle at a time (epoch milliseconds), and its speed there when known.
 */
class LocationCoordinateData(
    @SerializedName("lat") var lat: Double,
    @SerializedName("long") var lng: Double,
    @SerializedName("ts") var ts: Long,
    @SerializedName("speed") val speed: UnitModel? = null
) {
    /**
     * Built anew on each read, so it reflects later changes to lat and lng.
     */
    val latLng: LatLng
        get() = LatLng(lat, lng)
}
