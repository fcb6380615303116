/*
 * Both methods forward unchanged to DateTimeUtils, where the day arithmetic lives.
 */
package com.ixlevio.core.utils

import com.ixlevio.util.DateTimeUtils

/** Day boundaries in the user's time zone. */
object TimeUtils {
    fun getNextDayBeginningTime(): Long = DateTimeUtils.startOfTomorrow()

    fun endOfDayOffset(timestamp: Long, days: Int): Long = DateTimeUtils.endOfDayOffset(timestamp, days)
}
