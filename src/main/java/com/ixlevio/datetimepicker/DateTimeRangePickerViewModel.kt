/*
 * Holds the limits the picker activity reads from its intent and turns the picked days into the
 * range handed back. toRange first rejects spans longer than maxIntervalDays. It then maps each
 * UTC-midnight day to the same calendar date in the user's time zone. Last, it clamps the start up
 * to minDate and the end down to maxDate.
 */
package com.ixlevio.datetimepicker

import androidx.lifecycle.ViewModel
import com.ixlevio.util.DateTimeUtils
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The range a user picks on the date range screen: within the allowed dates and no longer than
 * the allowed number of days.
 */
class DateTimeRangePickerViewModel : ViewModel() {
    var minDate = 0L
    var maxDate = Long.MAX_VALUE
    var maxIntervalDays = Int.MAX_VALUE
    var endOfDay = false

    /**
     * The picked days (each as its UTC midnight, as the picker gives them) as the range to hand
     * back: from the account's midnight of the first, in epoch milliseconds and within minDate and
     * maxDate; the end day runs to its last second when endOfDay is set. Null when the days span
     * more than maxIntervalDays.
     */
    fun toRange(startDay: Long, endDay: Long): Pair<Long, Long>? {
        // Both ends are UTC midnights, so the difference is whole days: days 1 to 3 count as 3,
        // which fails a limit of 2.
        if (TimeUnit.MILLISECONDS.toDays(endDay - startDay) + 1 > maxIntervalDays) return null
        // The next day's midnight less 1000 ms gives the end day's 23:59:59 in the user's zone.
        val end = if (endOfDay) accountMidnight(endDay + TimeUnit.DAYS.toMillis(1)) - 1000 else accountMidnight(endDay)
        return Pair(accountMidnight(startDay).coerceAtLeast(minDate), end.coerceAtMost(maxDate))
    }

    /** The account's midnight of the day whose UTC midnight is given. */
    private fun accountMidnight(utcDay: Long): Long {
        val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = utcDay }
        return Calendar.getInstance(TimeZone.getTimeZone(DateTimeUtils.getUserTimeZone())).apply {
            // clear() zeroes the time fields, so only the date is carried over.
            clear(); set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        }.timeInMillis
    }

    companion object {
        const val KEY_DEFAULT_START_TIME_IN_MILLIS = "default_start_time_in_millis"
        const val KEY_DEFAULT_END_TIME_IN_MILLIS = "default_end_time_in_millis"
        const val KEY_MIN_DATE = "min_date"
        const val KEY_MAX_DATE = "max_date"
        const val KEY_MAX_INTERVAL_DAYS = "max_interval_days"
        const val KEY_END_OF_DAY = "end_of_day"
    }
}
