/*
 * Normalizes a server error body for display.
 */
package com.ixlevio.util

/**
 * Turns an error body into the text shown to the user.
 */
object ErrorTextFormatter {
    /**
     * Null or blank becomes empty; " Bad request\n" becomes "Bad request".
     */
    @JvmStatic
    fun format(errorBody: String?): String = if (errorBody.isNullOrBlank()) "" else errorBody.trim()
}
