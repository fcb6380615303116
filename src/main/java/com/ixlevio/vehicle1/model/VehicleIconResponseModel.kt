package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/**
 * The icon a vehicle, or every vehicle, now has.
 */
data class VehicleIconResponseModel(@SerializedName("icon_kind") val iconKind: String? = null)
