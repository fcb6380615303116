package com.ixlevio.user.geofence.model

import com.google.gson.annotations.SerializedName

/**
 * The geofence to create or update.
 */
data class GeofenceBuilder(
    @SerializedName("name") val name: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("long") val lng: Double,
    @SerializedName("radius") val radius: Int
)
