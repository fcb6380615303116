/*
 * Sets the Crashlytics user id to the login id, but only when the session reports the India
 * region.
 */
package com.ixlevio.core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixlevio.util.SessionManager

object CrashlyticsLogger {
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
    fun logLoginId(loginId: String) {
        if (!SessionManager.isIndiaRegion()) return
        crashlytics.setUserId(loginId)
    }
}
