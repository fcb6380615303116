package com.ixlevio.vehicle1.model

import com.google.gson.annotations.SerializedName

/**
 * The icon to give one vehicle, or all of them.
 */
data class ChangeVehicleIconRequestModel(@SerializedName("icon_kind") val iconKind: String?)
