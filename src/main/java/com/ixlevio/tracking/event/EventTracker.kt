package com.ixlevio.tracking.event

import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsParams

object EventTracker {
    fun trackEvent(name: String, value: String?) = Analytics.logEvent(name, AnalyticsParams().put("value", value))
}
