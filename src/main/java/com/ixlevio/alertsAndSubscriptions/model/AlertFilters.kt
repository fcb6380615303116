/*
 * Holds the vehicle, date-range and other filter sections that Gson reads from their JSON keys;
 * any absent section stays null.
 */
package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

data class AlertFilters (
    @SerializedName("vehicle_filters") val vehicleFilters : VehicleFilters? = null,
    @SerializedName("date_time_range") val dateTimeRange : DateRangeFilter? = null,
    @SerializedName("other_filters") val otherFilters : List<AlertFilter>? = null
)
