/*
 * Holds one date filter option, read from JSON: a key with optional start and end times.
 */
package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

data class FilterDataOption(
    @SerializedName("key") val key: String? = null,
    @SerializedName("start_time") val startTime: Long? = null,
    @SerializedName("end_time") val endTime: Long? = null
)
