/*
 * Timing thresholds for the rating prompt and screen-use logging, and a dp-to-pixel helper.
 */
package com.ixlevio.core.utils

object AppConstants {
    /** A visit shorter than this does not count as a session for the rating prompt. */
    const val MIN_SESSION_DURATION = 30_000L

    /** A screen left sooner than this is not logged as used. */
    const val SESSION_TIME_THRESHOLD = 5_000L
}

/**
 * Multiplies by the screen density: 16 dp at density 2 gives 32 px.
 */
object DisplayUtils {
    /** Density-independent pixels to pixels on this screen. */
    fun convertDpToPixels(dp: Float, context: android.content.Context): Float = dp * context.resources.displayMetrics.density
}
