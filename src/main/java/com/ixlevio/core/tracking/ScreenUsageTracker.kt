/*
 * Logs a Screen_Used event with the screen name; callers decide when a visit was long enough.
 */
package com.ixlevio.core.tracking

import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsParams

/**
 * Counts the visits long enough to count as using a screen.
 */
object ScreenUsageTracker {
    fun onScreenUsed(screen: String) = Analytics.logEvent("Screen_Used", AnalyticsParams().put("screen", screen))
}
