/*
 * Logs menu opens and item clicks under fixed event names, with the screen and the item as
 * parameters.
 */
package com.ixlevio.core.analytics

/**
 * Analytics of the overflow menus.
 */
object MenuAnalytics {
    fun trackMenuOpened(screen: String) = Analytics.logEvent("Menu_Opened", AnalyticsParams().put("screen", screen))

    fun trackMenuItemClick(screen: String?, item: String?) =
        Analytics.logEvent("Menu_Item_Clicked", AnalyticsParams().put("screen", screen).put("item", item))
}
