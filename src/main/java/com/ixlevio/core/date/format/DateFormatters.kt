/*
 * Day and day-with-time patterns for Java callers, built by DateFormatFactory in the default
 * locale and the JVM's default time zone.
 */
package com.ixlevio.core.date.format

import com.ixlevio.core.date.DateFormatFactory
import java.text.SimpleDateFormat

/**
 * The date and date-time formats of the forms. Each call gives a new format.
 */
object DateFormatters {
    @JvmStatic
    fun dateFormat(): SimpleDateFormat = DateFormatFactory.getFormat("dd MMM yyyy")

    @JvmStatic
    fun dateTimeFormat(): SimpleDateFormat = DateFormatFactory.getFormat("dd MMM yyyy, hh:mm a")
}
