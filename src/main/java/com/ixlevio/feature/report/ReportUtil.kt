/*
 * Gives the default report range in epoch seconds, from the start of today up to now.
 */
package com.ixlevio.feature.report

import com.ixlevio.util.DateTimeUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The range a report opens on: today so far in the account's time zone, in epoch seconds.
 */
class ReportUtil @Inject constructor() {
    /**
     * startOfDayOffset returns milliseconds, and toSeconds truncates them to the whole seconds the
     * report requests use.
     */
    fun startTime(): Long = TimeUnit.MILLISECONDS.toSeconds(DateTimeUtils.startOfDayOffset(System.currentTimeMillis(), 0))

    fun endTime(): Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
}
