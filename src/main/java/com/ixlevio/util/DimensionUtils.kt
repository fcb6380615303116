/*
 * Converts dp to whole pixels using the application's display density.
 */
package com.ixlevio.util

import com.ixlevio.common.application.LocoApplication

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 1.5 dp at density 3.0 gives 4.5 + 0.5
 * = 5.
 */
object DimensionUtils {
    /** Density-independent pixels to whole pixels on this screen. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * LocoApplication.getInstance().resources.displayMetrics.density + 0.5f).toInt()
}
