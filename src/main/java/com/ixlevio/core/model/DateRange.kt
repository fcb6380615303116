package com.ixlevio.core.model

/**
 * A range between two bounds, such as a start and an end time.
 */
data class DateRange<S, E>(val start: S, val end: E)
