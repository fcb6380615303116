/*
 * Callbacks for a tab bar, split by whether the tab was newly picked or picked again.
 */
package com.ixlevio.landing.landingdashboard.listener

/** Told which tab of a tab bar the user picked, by the tab's id. */
interface TabsIndexChangeListener {
    fun onTabSelected(tabId: Int)

    fun onTabReselected(tabId: Int)
}
