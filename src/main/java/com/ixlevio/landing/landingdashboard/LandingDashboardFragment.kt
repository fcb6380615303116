/*
 * Builds the dashboard pager from LandingDashboardAdapter each time the view is created and links
 * it to the tab strip through TabLayoutMediator.
 */
package com.ixlevio.landing.landingdashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixlevio.R

/**
 * The dashboard's tabs, as LandingDashboardAdapter builds them, in a pager under a tab strip.
 */
class LandingDashboardFragment : Fragment() {

    /**
     * Reassigned in every onViewCreated; reading it before the first view exists throws.
     */
    lateinit var adapter: LandingDashboardAdapter
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_landing_dashboard, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val pager = view.findViewById<ViewPager2>(R.id.landing_pager)!!
        adapter = LandingDashboardAdapter(requireActivity())
        // The tabs must be built before the pager gets the adapter, so that itemCount and titles
        // are final when the mediator reads them.
        adapter.buildTabs()
        pager.adapter = adapter
        // Keeps every tab page alive. ViewPager2 rejects a limit of 0, so with no tabs the limit
        // is 1.
        pager.offscreenPageLimit = adapter.itemCount.coerceAtLeast(1)
        // Each tab's text comes from titles by position, so titles needs one entry per page.
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.landing_tabs)!!, pager) { tab, position ->
            tab.text = adapter.titles[position]
        }.attach()
    }
}
