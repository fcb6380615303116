/*
 * Logs a screen-time event named after the screen and tagged with the session id.
 */
package com.ixlevio.core.analytics

object ScreenTimeLogger {
    fun logScreenTime(screen: String, sessionId: String, params: AnalyticsParams) {
        Analytics.logEvent(screen, params.put("session_id", sessionId))
    }
}
