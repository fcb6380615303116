/*
 * Hosts the alert details screen: it inflates the activity layout, sets the passbook alerts title
 * on the toolbar and points a navigation host at the alert details graph. The graph's start
 * destination is set to the alert details fragment in code, and the activity's intent extras are
 * passed to it as arguments.
 */
package com.ixlevio.alertsAndSubscriptions.activities

import android.os.Bundle

import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.ixlevio.R
import com.ixlevio.alerts.viewmodel.AlertFiltersViewModel
import com.ixlevio.binding.ActivityAlertFilterBinding
import com.ixlevio.common.base.ToolbarActivity

class AlertFilterAndDetailsListActivity : ToolbarActivity() {
    lateinit var binding: ActivityAlertFilterBinding
    private val viewModel: AlertFiltersViewModel by viewModels()

    /**
     * This is lazy, so the fragment lookup runs only after setContentView has placed the host in
     * the layout. Its first use is in setupNavGraph.
     */
    private val navController: NavController by lazy {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_alert_details_fragment) as NavHostFragment
        navHostFragment.navController
    }

    private fun setupNavGraph() {
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph_alert_details)
        graph.startDestination = R.id.alertDetailsFragment
        // Intent extras become the start destination's arguments, and AlertDetailsListFragment
        // reads key_alert_title and key_alert_id from them.
        navController.setGraph(graph, intent.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlertFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val title = getString(R.string.passbook_alerts)
        setToolbarTitle(title, true)
        setupNavGraph()
    }

    companion object
}
