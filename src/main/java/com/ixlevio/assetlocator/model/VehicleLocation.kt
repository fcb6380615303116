/*
 * Holds one vehicle's position record read from JSON by the serialized names, with coordinates
 * kept as strings and turned into a map point only when requested.
 */
package com.ixlevio.assetlocator.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.util.MotionStatusCalculator

class VehicleLocation {
    @SerializedName("id")
    var vehicleId: Long? = 0L

    @SerializedName("vehicle_number")
    var vehicleNumber: String? = null

    @SerializedName("lat")
    var lat: String? = null

    @SerializedName("long")
    var long: String? = null

    @SerializedName("time")
    var time: Int? = null

    @SerializedName("icon_kind")
    var icon_kind: String? = null
        /**
         * The setter is private, so outside code can read icon_kind but cannot assign it.
         */
        private set


    @SerializedName("orientation")
    var orientation: String? = null

    @SerializedName("distance_with_unit")
    var distance: UnitModel? = null

    @SerializedName("icon_details")
    var iconDetails: VehicleIconDetail? = null

    @SerializedName("polyline_points")
    var polylinePoints: String? = null

    /**
     * Parses both strings on every read. A null lat or long throws at the !! operator, and
     * non-numeric text throws NumberFormatException.
     */
    val latLng: LatLng
        get() = LatLng(lat!!.toDouble(), long!!.toDouble())

    // Falls back to status 6 when there is no vehicle id to look up
    val motionStatus: Int
        get() = vehicleId?.let {
            MotionStatusCalculator.getMotionStatus(it)
        } ?: 6
}
