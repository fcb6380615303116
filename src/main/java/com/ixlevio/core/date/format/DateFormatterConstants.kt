/*
 * Wraps DateFormatFactory patterns in the account's time zone, which DateTimeUtils.getUserTimeZone
 * supplies as an id at every read.
 */
package com.ixlevio.core.date.format

import com.ixlevio.core.date.DateFormatFactory
import com.ixlevio.util.DateTimeUtils
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Formats of dates shown on the detail screens, in the account's time zone. Each read gives a new
 * format.
 */
object DateFormatterConstants {
    val amPmTimeDateFormat: SimpleDateFormat
        get() = inUserZone("hh:mm a, dd MMM yyyy")

    val subscriptionDateFormat: SimpleDateFormat
        get() = inUserZone("dd MMM yyyy")

    val walletFormatTime: SimpleDateFormat
        get() = inUserZone("hh:mm a")

    /**
     * The zone is set on the fresh format only, so a changed account zone shows from the next
     * read.
     */
    private fun inUserZone(pattern: String) =
        DateFormatFactory.getFormat(pattern).apply { timeZone = TimeZone.getTimeZone(DateTimeUtils.getUserTimeZone()) }
}
