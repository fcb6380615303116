/*
 * Wraps the alert list found under the response's "data" JSON key.
 */
package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

data class AlertsResponseModel(
    @SerializedName("data") val alertList: List<Alert>? = null
)
