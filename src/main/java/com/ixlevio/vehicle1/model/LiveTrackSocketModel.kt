package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/**
 * A position the live-track socket pushes.
 */
data class LiveTrackSocketModel(
    @SerializedName("lat") val latitude: Double? = null,
    @SerializedName("long") val longitude: Double? = null,
    @SerializedName("orientation") val orientation: Double? = null,
    @SerializedName("speed") val speed: Double? = null
)
