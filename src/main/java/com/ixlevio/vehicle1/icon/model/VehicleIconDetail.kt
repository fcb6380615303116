package com.ixlevio.vehicle1.icon.model

import com.google.gson.annotations.SerializedName

/**
 * A vehicle icon: its kind, where its image is served from, and whether the account uploaded it.
 */
data class VehicleIconDetail(
    @SerializedName("icon_kind") val iconKind: String? = null,
    @SerializedName("service_url") val serviceUrl: String? = null,
    @SerializedName("is_custom") val isCustom: Boolean = false
)
