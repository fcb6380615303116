package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

/**
 * Data model for Alert Filter List API
 *
 * @param isSuccess for response status
 * @param filterDataList for filter list data
 */
data class AlertFilterListResponse(
        @SerializedName("success") val isSuccess: Boolean? = null,
        @SerializedName("data") val filterDataList: List<FilterListDataModel>? = null
)
