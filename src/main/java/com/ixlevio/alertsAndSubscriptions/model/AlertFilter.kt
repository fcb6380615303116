package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

/**
 * Filter data model for available filters list
 *
 * @param filterName for filter name
 * @param hintText for filter hint to be shown
 * @param placeholderText for placeholder text
 * @param autoCompleteId for unique auto-complete identifier
 * @param isMultiSelect for single and multiple selection
 * @param errorText for error text
 * @param filteringId for unique filtering id
 */
data class AlertFilter(
        @SerializedName("display_name") val filterName: String? = null,
        @SerializedName("hint") val hintText: String? = null,
        @SerializedName("placeholder") val placeholderText: String? = null,
        @SerializedName("autocomplete_id") val autoCompleteId: String? = null,
        @SerializedName("is_multiple") val isMultiSelect: Boolean? = null,
        @SerializedName("error") val errorText: String? = null,
        @SerializedName("filtering_id") val filteringId: String? = null
)
