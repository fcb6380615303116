/*
 * Wraps Analytics.logEvent in three ways: with one "value" parameter, with no parameters, or with
 * a "screen" entry added to the given parameters.
 */
package com.ixlevio.tracking.event

import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsParams

object EventTracker {
    fun trackEvent(name: String, value: String?) = Analytics.logEvent(name, AnalyticsParams().put("value", value))

    fun track(name: String) = Analytics.logEvent(name)

    fun logEvent(screen: String, name: String, params: AnalyticsParams) = Analytics.logEvent(name, params.put("screen", screen))
}
