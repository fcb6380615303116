/*
 * A thin layer over Analytics. It adds a session id shared by the whole process, plus wallet and
 * asset-locator events named after the calling screen.
 */
package com.ixlevio.core.analytics

import java.util.UUID

object AnalyticsTracker {
    /**
     * Generated once, when the object is first used, and kept until the process ends.
     */
    private val sessionId = UUID.randomUUID().toString()

    fun getSessionId(): String = sessionId

    fun trackScreen(name: String) = Analytics.trackScreen(name)

    fun track(name: String, params: AnalyticsParams? = null) = Analytics.logEvent(name, params)

    /**
     * Writes the screen into the caller's params before logging.
     */
    fun track(name: String, screen: String?, params: AnalyticsParams) = Analytics.logEvent(name, params.put("screen", screen))

    fun trackEvent(name: String, screen: String?, params: AnalyticsParams = AnalyticsParams()) = track(name, screen, params)

    object AnalyticsEvents {
        // Each of these event names is the screen, an underscore, then a fixed suffix.
        fun track(screen: String) = Analytics.logEvent("${screen}_Asset_Locator")
        fun trackOpen(screen: String) = Analytics.logEvent("${screen}_Wallet_Open")
        fun trackView(screen: String) = Analytics.logEvent("${screen}_Wallet_Passbook")
        @JvmStatic
        fun trackRefreshClicked(screen: String, walletType: Int) =
            Analytics.logEvent("${screen}_Wallet_Refresh", AnalyticsParams().put("wallet_type", walletType))
    }
}
