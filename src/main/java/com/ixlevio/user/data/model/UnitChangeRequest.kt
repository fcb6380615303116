/*
 * Request body that sends a distance unit as an integer under the key distance_unit.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

data class UnitChangeRequest(@SerializedName("distance_unit") val unitType: Int)
