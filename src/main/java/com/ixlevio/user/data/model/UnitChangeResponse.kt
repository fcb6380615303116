/*
 * Reply to a unit change: the distance unit as a string, which may be absent.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

data class UnitChangeResponse(@SerializedName("distance_unit") val distanceUnit: String? = null)
