/*
 * Every tracking call ends in logEvent, trackScreen or one of the identity methods, and each of
 * these writes one info line to the log. currentScreen, which trackScreen sets, and source are the
 * shared state that later events read.
 */
package com.ixlevio.core.analytics

import android.util.Log

/**
 * The app's analytics. No analytics service is linked into this build, so every event, screen and
 * property is written to the log under the tag "Analytics".
 */
object Analytics {
    enum class Provider { FLURRY }

    /**
     * ScreenTracker also reads and writes this value.
     */
    var currentScreen: String? = null
    private var source: String? = null

    /** Where the user came from, for the next screen's events. */
    fun currentSource(): AnalyticsParams = AnalyticsParams().put("source", source)

    fun updateSource(newSource: String) {
        source = newSource
    }

    @JvmStatic
    fun logEvent(name: String?, params: AnalyticsParams? = null) {
        Log.i("Analytics", "event $name ${params?.values ?: ""}")
    }

    fun track(name: String, params: AnalyticsParams? = null) = logEvent(name, params)

    /** An event named after the current screen. */
    fun track(params: AnalyticsParams) = logEvent("${currentScreen}_Action", params)

    fun trackEvent(name: String, params: AnalyticsParams? = null) = logEvent(name, params)

    /**
     * Copies the session properties into params, overwriting any key both share, and changes the
     * caller's params object. With screen A in params and screen B in the session, B is logged.
     */
    fun trackEvent(name: String, sessionProperties: AnalyticsParams, params: AnalyticsParams) =
        logEvent(name, params.apply { values.putAll(sessionProperties.values) })

    /**
     * The middle argument is treated as session properties, not as a source.
     */
    fun logEvent(name: String, source: AnalyticsParams, params: AnalyticsParams) = trackEvent(name, source, params)

    /** Logs an event with the screen it came from. */
    fun logEvent(name: String, screen: String?, params: AnalyticsParams) = logEvent(name, params.put("screen", screen))

    /**
     * Adds the screen to the caller's params in place before logging.
     */
    fun trackEvent(name: String, screen: String?, params: AnalyticsParams) = logEvent(name, screen, params)

    /** An event for one provider; every provider's events go to the same log here. */
    fun trackEvent(name: String, params: AnalyticsParams?, provider: Provider) = logEvent("${provider.name} $name", params)

    /** The provider that events go to when none is named. */
    fun provider(): Provider = Provider.FLURRY

    /**
     * Sets the screen that track(params) names its event after. Before the first call, that event
     * name begins with null.
     */
    fun trackScreen(name: String?) {
        currentScreen = name
        Log.i("Analytics", "screen $name")
    }

    /**
     * Returns a new object on each call, holding the screen that is current at that moment.
     */
    fun sessionProperties(): AnalyticsParams = AnalyticsParams().put("screen", currentScreen)

    fun identifyUser(userId: String?, slug: String?, isSignUp: Boolean, provider: Provider) {
        Log.i("Analytics", "identify $userId $slug signUp=$isSignUp ${provider.name}")
    }

    fun getProviderId(provider: Provider): String = provider.name.lowercase()

    fun setUserProperties(params: AnalyticsParams, provider: Provider) {
        Log.i("Analytics", "user ${provider.name} ${params.values}")
    }

    fun setSuperProperties(params: AnalyticsParams, provider: Provider) {
        Log.i("Analytics", "super ${provider.name} ${params.values}")
    }
}
