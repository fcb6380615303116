package com.ixlevio.core.date.format

import com.ixlevio.core.date.DateFormatFactory
import java.text.SimpleDateFormat

/**
 * Formats of dates shown on the detail screens. Each read gives a new format.
 */
object DateFormatterConstants {
    val amPmTimeDateFormat: SimpleDateFormat
        get() = DateFormatFactory.getFormat("hh:mm a, dd MMM yyyy")

    val subscriptionDateFormat: SimpleDateFormat
        get() = DateFormatFactory.getFormat("dd MMM yyyy")

    val walletFormatTime: SimpleDateFormat
        get() = DateFormatFactory.getFormat("hh:mm a")
}
