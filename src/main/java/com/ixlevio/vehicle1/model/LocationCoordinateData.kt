package com.ixlevio.vehicle1.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/**
 * A position of a vehicle at a time (epoch milliseconds).
 */
class LocationCoordinateData(
    @SerializedName("lat") var lat: Double,
    @SerializedName("long") var lng: Double,
    @SerializedName("ts") var ts: Long
) {
    val latLng: LatLng
        get() = LatLng(lat, lng)
}
