package com.ixlevio.core.analytics

object Analytics2 {
    fun trackEvent(name: String, sessionProperties: AnalyticsParams, params: AnalyticsParams) {
        Analytics.logEvent(name, params.apply { values.putAll(sessionProperties.values) })
    }

    fun logEvent(name: String, params: AnalyticsParams) = Analytics.logEvent(name, params)

    fun logEvent(name: String, source: AnalyticsParams, params: AnalyticsParams) = trackEvent(name, source, params)

    /** Logs an event with the screen it came from. */
    fun logEvent(name: String, screen: String?, params: AnalyticsParams) = Analytics.logEvent(name, params.put("screen", screen))

    fun trackEvent(name: String, screen: String?, params: AnalyticsParams) = logEvent(name, screen, params)
}
