/*
 * Holds the track position, with coordinates kept as strings and turned into a LatLng on demand.
 */
package com.ixlevio.landing.vehiclefragment.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/**
 * Where a vehicle is and how it moves, as GET v2/vehicle/{id}/track reports it.
 */
class Location {
    @SerializedName("lat")
    var latitude: String? = null

    /**
     * The JSON field is "long", which is a Kotlin keyword, hence the longer property name.
     */
    @SerializedName("long")
    var longitude: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("orientation")
    var orientation: Float = 0f

    @SerializedName("speed")
    var speed: UnitModel? = null

    @SerializedName("movement_status")
    var movementStatus: Int = 0

    @SerializedName("movement_since")
    var movementSince: String? = null

    /**
     * Nullable, unlike orientation and movementStatus, which default to 0 when absent.
     */
    @SerializedName("status_last_updated")
    var statusLastUpdated: Long? = null

    /** The position, when both coordinates are numbers. */
    val latLng: LatLng?
        get() {
            val lat = latitude?.toDoubleOrNull() ?: return null
            val lng = longitude?.toDoubleOrNull() ?: return null
            // Computed on every read, so it follows later changes to either string.
            return LatLng(lat, lng)
        }
}
