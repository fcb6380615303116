package com.ixlevio.sensor.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * A vehicle's sensors as the server reports them: each key a sensor, with its name, value,
 * unit and description.
 */
data class SensorsDataResponseModel(
    @SerializedName("sensors") val sensors: JsonObject? = null,
    @SerializedName("last_updated") val lastUpdated: Long? = null
)
