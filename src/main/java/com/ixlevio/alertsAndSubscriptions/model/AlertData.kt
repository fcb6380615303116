package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

/**
 *  This data class is used for parsing JSON response of Alert
 *
 * @param alertLabel For alert labels
 * @param alertValue For alert value
 */
data class AlertData(
        @SerializedName("label") val alertLabel: String? = null,
        @SerializedName("value") val alertValue : String? = null
)
