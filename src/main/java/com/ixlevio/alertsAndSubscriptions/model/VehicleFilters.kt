/*
 * Holds the vehicle filter options and a message for the vehicle filter box; both are optional in
 * JSON.
 */
package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName

data class VehicleFilters(
    @SerializedName("data_options") val dataOptions: List<AlertFilter>? = null,
    @SerializedName("vehicle_filter_box_message") val vehicleFilterBoxMessage : String? = null,
)
