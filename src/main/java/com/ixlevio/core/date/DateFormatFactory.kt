/*
 * Builds SimpleDateFormat objects in the default locale, read at each call, so formats made after
 * LanguageUtils changes the language follow it.
 */
package com.ixlevio.core.date

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date formats of the app. Each call gives a new format, since SimpleDateFormat is not
 * thread-safe.
 */
object DateFormatFactory {
    fun getTimestampFormat(): SimpleDateFormat = getFormat("d MMM yyyy, hh:mm a")

    fun getTimeStringFormat(): SimpleDateFormat = getFormat("d MMM yyyy")

    fun getFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
}
