/*
 * Shares Analytics.currentScreen, so trackScreen and setPreviousScreen overwrite each other's
 * value.
 */
package com.ixlevio.core.analytics

/** The screen that analytics events are logged as coming from. */
object ScreenTracker {
    fun getPreviousScreen(): String? = Analytics.currentScreen

    fun setPreviousScreen(screen: String) {
        Analytics.currentScreen = screen
    }
}
