/*
 * Hosts one alerts tab in a ViewPager2 with a TabLayout, inside a swipe-to-refresh layout. A swipe
 * reaches the first child fragment, if it is an AlertsFragment, and calls resetAndRefresh on it.
 * That child calls stopRefreshing back once its view model reports all alerts loaded. The binding
 * is assigned in onCreateView, and the tabs and listener are set up in onViewCreated.
 */
package com.ixlevio.alertsAndSubscriptions.framgents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup


import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixlevio.R
import com.ixlevio.alerts.adapters.AlertTabsAdapter
import com.ixlevio.binding.FragmentAlertsAndSubsBinding
import com.ixlevio.core.utils.applyTabStyle
import com.ixlevio.permissions.manager.AccessControlManager.PermissionChecker
import com.ixlevio.data.flags.FeatureFlagManager
import com.ixlevio.common.base.LocoBaseFragment

class AlertsAndSubsFragment: LocoBaseFragment(){
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAlertsAndSubsBinding
    companion object {
        fun newInstance() = AlertsAndSubsFragment()
        /**
         * A null result from hasAccess counts as no access, and the "alerts" flag is only read
         * when access is granted.
         */
        fun isAlertsEnabled(): Boolean =
            (PermissionChecker.hasAccess() == true) &&
                    FeatureFlagManager.getInstance().isEnabled("alerts")
    }

    private fun setupRefreshListener() {
        // The spinner stays visible until stopRefreshing is called, so a refresh that never
        // reaches the child leaves it showing.
        binding.swipeRefreshLayout.setOnRefreshListener {
           refreshData()
        }
    }

    private fun refreshData() {
        refreshAlerts()
    }

    private fun setupTabs() {
        // The adapter and the tab titles use the same list, so the tab at position n is titled
        // with tabsNameList[n].
        val tabsNameList = arrayListOf(getString(R.string.passbook_alerts))
        binding.alertsSubsViewPager.adapter = AlertTabsAdapter(tabsNameList, this)
        // The adapter is set first because TabLayoutMediator.attach throws when the ViewPager2 has
        // no adapter.
        TabLayoutMediator(binding.alertsSubsTab, binding.alertsSubsViewPager) { tab, position ->
            bindTabTitle(tabsNameList,tab,position)
        }.attach()
        binding.alertsSubsTab.applyTabStyle()
    }

    private fun bindTabTitle(tabsNameList: ArrayList<String>, tab: TabLayout.Tab, position: Int) {
        tab.text = tabsNameList.get(position)
    }

    private fun refreshAlerts() {
        getAlertsFragment()?.resetAndRefresh()
    }

    /**
     * Only the first child fragment is checked. The result is null when there are no children or
     * the first one is of another type, and refreshAlerts then does nothing.
     */
    fun getAlertsFragment(): AlertsFragment? {
        return if (childFragmentManager.fragments.isNotEmpty()) {
            childFragmentManager.fragments[0] as? AlertsFragment
        } else {
            null
        }
    }

    fun stopRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun getBindingRootView(): View = binding.root


    override fun getScreenName() = "Alerts and subscription"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAlertsAndSubsBinding.inflate(inflater, container, false)
        // Needed so that onPrepareOptionsMenu is called, which hides the search action on this
        // screen.
        setHasOptionsMenu(true)
        // getBindingRootView reads binding, so binding is assigned before setupUI runs.
        return setupUI(inflater,container, R.layout.fragment_alerts_and_subs)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // findItem returns null when the menu has no search item, and the safe call then skips it.
        menu.findItem(R.id.action_search)?.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
        setupRefreshListener()
    }

}
