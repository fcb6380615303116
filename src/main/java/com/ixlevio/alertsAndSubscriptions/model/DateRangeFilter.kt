/*
 * Describes a date-range filter read from JSON: its options, labels, an interval limit and whether
 * it is required.
 */
package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.core.model.DateRange

data class DateRangeFilter(
    @SerializedName("data_options") val dataOptions: List<FilterDataOption>? = null,
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("hint") var hintText: String? = null,
    @SerializedName("placeholder") var placeholderText: String? = null,
    @SerializedName("max_interval") var maxInterval: Int? = null,
    @SerializedName("required") val isRequired: Boolean? = null,
    var selectedItemTitle: String? = null,
    var selectedDateRange: DateRange<Long?, Long?>? = null
)
