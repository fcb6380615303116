/*
 * Static entry points for Java callers, each forwarding to Analytics.
 */
package com.ixlevio.core.analytics

object AnalyticsLogger {
    @JvmStatic
    fun logEvent(name: String) = Analytics.logEvent(name)

    @JvmStatic
    fun logEvent(name: String, provider: Analytics.Provider, params: AnalyticsParams?) = Analytics.trackEvent(name, params, provider)

    /**
     * Joins source and name with an underscore; a null source gives an event name that begins with
     * null.
     */
    @JvmStatic
    fun logSourceEvent(source: String?, name: String) = Analytics.logEvent("${source}_$name")

    @JvmStatic
    fun logWalletRefreshed(walletType: Int) = Analytics.logEvent("Wallet_Refreshed", AnalyticsParams().put("wallet_type", walletType))
}
