/*
 * Lists the distance units on offer. Each DistanceUnit falls back to id 0 and a null name when the
 * JSON leaves them out.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

/**
 * The distance units a user may pick, and the one chosen now.
 */
data class UnitsListModel(
    @SerializedName("units") val units: List<DistanceUnit>? = null,
    @SerializedName("selected") val selected: Int? = null
) {
    data class DistanceUnit(@SerializedName("id") val id: Int = 0, @SerializedName("name") val name: String? = null)
}
