/*
 * Shows the issues reported for the vehicle named in the intent, in a list whose adapter belongs
 * to ExistingIssueActivityViewModel. Each onCreate asks the view model to fetch the issues and
 * hands the answer back through onReceiveExistingIssues. Tab picks go to onFilterClicked with the
 * tab's index. The view model's loader LiveData drives the progress bar.
 */
package com.ixlevio.reportIssue.activities

import android.os.Bundle
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.binding.ActivityExistingIssuesBinding
import com.ixlevio.common.base.FileSelectorActivity
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.core.viewmodel.VehicleViewModelFactory
import com.ixlevio.reportIssue.viewmodels.ExistingIssueActivityViewModel

/**
 * The issues reported for one vehicle ("vehicle_id"), filtered by the tabs: all, open, pending
 * and closed, which are the view model's filters 0 to 3.
 */
class ExistingIssuesActivity : FileSelectorActivity() {

    /**
     * A missing extra gives vehicle id 0, which the factory passes on unchanged.
     */
    private val viewModel by viewModels<ExistingIssueActivityViewModel> {
        VehicleViewModelFactory(intent.getLongExtra("vehicle_id", 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityExistingIssuesBinding = DataBindingUtil.setContentView(this, R.layout.activity_existing_issues)
        setActionBarTitle(getString(R.string.issue_history), true)
        binding.root.findViewById<RecyclerView>(R.id.rv_existing_issues).apply {
            layoutManager = LinearLayoutManager(this@ExistingIssuesActivity)
            // The adapter belongs to the view model, so a recreated activity attaches the view
            // model's adapter rather than making a new one.
            adapter = viewModel.existingIssueAdapter
        }
        val tabs = binding.root.findViewById<TabLayout>(R.id.tabs_issue_filter)
        listOf(R.string.view_all, R.string.issue_open, R.string.issue_pending, R.string.issue_closed)
            .forEach { tabs.addTab(tabs.newTab().setText(it)) }
        // The listener is attached after the tabs are added. So the first tab's selection when it
        // is added doesn't call onFilterClicked; only later tab changes do. Reselecting a tab does
        // nothing.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.onFilterClicked(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val progress = binding.root.findViewById<ProgressBar>(R.id.progress_bar)
        // A null value counts as false, so the bar stays hidden until the view model says
        // otherwise.
        viewModel.showLoaderLiveData.observe(this) { ViewUtils.setViewVisibility(progress, it == true) }
        // Each onCreate, including one after rotation, starts a new fetch. Its answer goes back to
        // the view model.
        viewModel.fetchExistingIssues().observe(this) { viewModel.onReceiveExistingIssues(it) }
    }
}
