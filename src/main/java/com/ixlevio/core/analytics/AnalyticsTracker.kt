package com.ixlevio.core.analytics

import java.util.UUID

object AnalyticsTracker {
    private val sessionId = UUID.randomUUID().toString()

    fun getSessionId(): String = sessionId

    fun trackScreen(name: String) = Analytics.trackScreen(name)

    fun track(name: String, params: AnalyticsParams? = null) = Analytics.logEvent(name, params)
}
