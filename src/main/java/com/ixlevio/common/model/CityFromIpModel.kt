package com.ixlevio.common.model

import com.google.gson.annotations.SerializedName

/**
 * Where an IP address is, as the lookup service answers.
 */
data class CityFromIpModel(
    @SerializedName("city") val city: String? = null,
    @SerializedName("regionName") val region: String? = null
)
