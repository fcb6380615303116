/*
 * Supplies the pages of a tab pager. Position 0 gets AlertsFragment and every other position gets
 * SubscriptionsFragment.
 */
package com.ixlevio.alerts.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixlevio.alertsAndSubscriptions.framgents.AlertsFragment
import com.ixlevio.alertsAndSubscriptions.framgents.SubscriptionsFragment

class AlertTabsAdapter(tabsNameList: ArrayList<String>, fragment: Fragment) : FragmentStateAdapter(
    fragment
) {
    private val tabTitles = tabsNameList
    override fun createFragment(position: Int): Fragment {
        // The page count comes from the size of the tab name list, so with three names both
        // positions 1 and 2 get a SubscriptionsFragment.
        return if (position == 0) AlertsFragment() else SubscriptionsFragment()
    }

    override fun getItemCount(): Int {
        return tabTitles.size
    }
}
