package com.ixlevio.vehicle1.eta.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.user.data.model.UnitModel

/**
 * How far the vehicle is from a place and when it would get there.
 */
data class ETAResponse(
    @SerializedName("distance") val distance: UnitModel? = null,
    @SerializedName("eta_seconds") val etaSeconds: Long? = null
)
