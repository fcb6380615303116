package com.ixlevio.vehicle1.immoblise.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the vehicle's engine is cut off, and whether a change asked for is still pending.
 */
data class MobilizerResponse(
    @SerializedName("immobilized") val immobilized: Boolean = false,
    @SerializedName("pending") val pending: Boolean = false
)
