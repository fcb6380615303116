package com.ixlevio.reports.model

import com.google.gson.annotations.SerializedName

/**
 * A report card of a vehicle: its kind (3 is the movement report) and title.
 */
data class ReportCardData(
    @SerializedName("card_type") val cardType: String? = null,
    @SerializedName("title") val title: String? = null
)
