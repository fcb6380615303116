/*
 * Keeps a TabLayout's tabs in step with a list of filter tabs, storing each filter id in its tab's
 * tag. The listener always receives that id, never the tab position. This holds both when the user
 * picks a tab and when setSelectedTab selects one.
 */
package com.ixlevio.filters.adapter

import com.google.android.material.tabs.TabLayout
import com.ixlevio.common.widget.CustomTabsBar
import com.ixlevio.landing.landingdashboard.listener.TabsIndexChangeListener

/**
 * Fills a tab bar with filter tabs, each with an id and a title, and tells the listener which tab
 * id the user picks.
 */
class FilterTabsAdapter(
    tabs: List<FilterTab>,
    private val tabsBar: CustomTabsBar,
    private val listener: TabsIndexChangeListener
) {
    /**
     * id is what the listener receives; title is the tab's text.
     */
    data class FilterTab(val id: Int, val title: String)

    init {
        updateTabs(tabs)
        tabsBar.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The cast assumes every tab's tag was set by updateTabs.
            override fun onTabSelected(tab: TabLayout.Tab) = listener.onTabSelected(tab.tag as Int)

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) = listener.onTabReselected(tab.tag as Int)
        })
    }

    /** Retitles the tabs, keeping the one selected; tabs are added the first time. */
    fun updateTabs(tabs: List<FilterTab>) {
        val layout = tabsBar.tabLayout
        tabs.forEachIndexed { index, filterTab ->
            val tab = layout.getTabAt(index) ?: layout.newTab().also { layout.addTab(it, false) }
            tab.tag = filterTab.id
            tab.text = filterTab.title
        }
    }

    /** Selects the tab with this id, which tells the listener. */
    fun setSelectedTab(tabId: Int) {
        val layout = tabsBar.tabLayout
        (0 until layout.tabCount).map { layout.getTabAt(it) }.firstOrNull { it?.tag == tabId }?.select()
    }
}
