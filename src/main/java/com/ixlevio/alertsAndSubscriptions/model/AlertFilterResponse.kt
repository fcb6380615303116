package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

/**
 *  This data class is used for parsing JSON response of Alert Filter
 *
 * @param isSuccess For response success validation
 * @param filterData For alert filter
 */
data class AlertFilterResponse (
    @SerializedName("success") val isSuccess : Boolean? = null,
    @SerializedName("data") val filterData: AlertFilters? = null
)
