package com.ixlevio.core.analytics

object Analytics2 {
    fun trackEvent(name: String, sessionProperties: AnalyticsParams, params: AnalyticsParams) {
        Analytics.logEvent(name, params.apply { values.putAll(sessionProperties.values) })
    }
}
