/*
 * Logs sign-up and login events with the login id and the screen where they happened.
 */
package com.ixlevio.tracking.login

import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsParams

/**
 * Records who signed in or up, and from which screen.
 */
object LoginTracker {
    fun trackSignUp(loginId: String, screen: String) =
        Analytics.logEvent("Sign_Up", AnalyticsParams().put("login_id", loginId).put("screen", screen))

    fun trackLogin(loginId: String, screen: String) =
        Analytics.logEvent("Login", AnalyticsParams().put("login_id", loginId).put("screen", screen))

    /**
     * Logged as a plain "Login" event, with the screen fixed to "Login".
     */
    fun trackCredentialLogin(loginId: String) =
        Analytics.logEvent("Login", AnalyticsParams().put("login_id", loginId).put("screen", "Login"))
}
