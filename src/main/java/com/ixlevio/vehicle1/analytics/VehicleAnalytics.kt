/*
 * Forwards vehicle-screen events to the shared Analytics logger; an icon pick logs its action as
 * the event name, with category and icon, which may be null, as parameters.
 */
package com.ixlevio.vehicle1.analytics

import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsParams

/**
 * Analytics of the vehicle detail screens.
 */
object VehicleAnalytics {
    fun trackEvent(name: String) = Analytics.logEvent(name)

    fun trackIconSelection(category: String, action: String, iconName: String?) =
        Analytics.logEvent(action, AnalyticsParams().put("category", category).put("icon", iconName))
}
