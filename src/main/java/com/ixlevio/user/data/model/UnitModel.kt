package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName
import kotlin.math.roundToLong

/**
 * A value with its unit, such as a speed or a distance.
 */
data class UnitModel(
    @SerializedName("value") val value: Double? = null,
    @SerializedName("unit") val unit: String? = null
) {
    /** The value rounded to a whole number, with its unit: "42 km/h". */
    val roundedOffValueWithUnit: String?
        get() = value?.let { listOfNotNull(it.roundToLong().toString(), unit).joinToString(" ") }
}
