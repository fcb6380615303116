package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

/**
 * Request model for Alert Detail API
 *
 * @param reportId for required report id
 * @param startIndex ofr starting index
 *  @param endIndex for ending index
 *  @param appliedFilter for list of applied filters
 */

data class AlertDataRequestModel(
        @SerializedName("report_id") val reportId: Long? = null,
        @SerializedName("start_index") val startIndex: Int? = null,
        @SerializedName("end_index") val endIndex: Int? = null,
        @SerializedName("filters") val appliedFilter: HashMap<String, Any?>? = null
)
