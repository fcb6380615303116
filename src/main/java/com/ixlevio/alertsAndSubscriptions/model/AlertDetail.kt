package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

/**
 *  This data class is used for parsing JSON response of Alert
 *
 * @param id For alert id
 * @param isTodayAlert For alert time
 */
data class AlertDetail (
    @SerializedName("id") val id: Int? = null,
    @SerializedName("today_alert") val isTodayAlert : Boolean? = null,
    @SerializedName("data") val alertDetail : List<AlertData>? = null
)
