/*
 * Shows the report-an-issue form for one vehicle and wires its views to
 * ReportIssueActivityViewModel through data binding and LiveData observers. onCreate binds the
 * layout, builds a PhoneNumberController over the view model's phone number, installs click
 * listeners, then subscribes to the form-active, loader, close and issue-list streams. Submit
 * validates the phone number and shows a terms dialog; either dialog button leads to submitIssue,
 * which validates again and hands the phone details and attachments to the view model. Time
 * between onStart and onStop goes to analytics.
 */
package com.ixlevio.reportIssue.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.binding.ActivityReportIssueBindingBase
import com.ixlevio.common.base.FileSelectorActivity
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.common.widget.dialog.ConfirmationAlertDialog
import com.ixlevio.common.widget.dialog.DialogActionListener
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.core.analytics.ScreenTracker
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.core.view.goneView
import com.ixlevio.core.view.visibleView
import com.ixlevio.core.viewmodel.VehicleViewModelFactory
import com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel
import com.ixlevio.core.analytics.Analytics

class ReportIssueActivity : FileSelectorActivity() {

    private val viewModel by viewModels<ReportIssueActivityViewModel> {
        // The vehicle id comes from the launching intent; if the extra is missing the factory
        // receives 0.
        VehicleViewModelFactory(intent.getLongExtra("vehicle_id", 0))
    }

    lateinit var binding: ActivityReportIssueBindingBase
    /**
     * Built in onCreate; the submit paths use safe calls, so while it is null submit does nothing.
     */
    private var phoneController: PhoneNumberController? = null

    private var startTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_issue)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        val title = getString(R.string.report_an_issue)
        setActionBarTitle(title, true)

        // Added as a lifecycle observer so it follows this activity's lifecycle; it works on the
        // view model's phoneNo and the included phone layout.
        phoneController = PhoneNumberController(
            supportFragmentManager,
            viewModel.phoneNo,
            null,
            R.string.enter_phone_number,
            binding.clPhoneNo.root,
        ).also { lifecycle.addObserver(it) }

        // The phone field stays read-only until the edit button is tapped.
        binding.clPhoneNo.etPhoneNo.isEnabled = false

        // The form stays covered until the view model marks it active
        binding.viewInactive.visibleView()

        setupSubmitClickListener()

        setPhoneEditClickListener()
        setupReportClickListener()

        setupIssueList()

        observeFormActive()
        observeLoader()
        observeCloseActivity()
        observeIssueList()
    }

    private fun setPhoneEditClickListener() {
        binding.editPhoneNo.setOnClickListener {
            binding.clPhoneNo.etPhoneNo.isEnabled = true
            binding.clPhoneNo.etPhoneNo.requestFocus()
            // Puts the cursor after the last character so editing starts from the end of the
            // number.
            binding.clPhoneNo.etPhoneNo.setSelection(binding.clPhoneNo.etPhoneNo.length())
        }
    }

    private fun setupReportClickListener() {
        binding.issueHistoryButton.setOnClickListener {
            Analytics.trackEvent(AnalyticsKeys.reportIssueHistoryClickEvent())
            ActivityNavigator().openIssueHistory(this, viewModel.vehicleId)
        }
    }

    private fun setupSubmitClickListener() {
        binding.submitButton.setOnClickListener {
            // The result is read as a triple: first is the valid flag, second carries country_code
            // and third is sent as the number; an invalid number stops here before any dialog.
            phoneController?.validatePhoneNumber(true)?.let {
                if (!it.first) return@setOnClickListener
                showTermsDialog()
            }
        }
    }

    private fun showTermsDialog() {
        ConfirmationAlertDialog(
            this,
            getString(R.string.terms_of_service),
            getString(R.string.please_read_properly),
            getString(R.string.open),
            getString(R.string.submit_anyway),
            object : DialogActionListener {
                // Either button ends in submitIssue; confirm also opens the terms of service
                // first.
                override fun onCancel() {
                    submitIssue()
                }

                override fun onConfirm() {
                    ActivityNavigator.openTermsOfService(this@ReportIssueActivity)
                    submitIssue()
                }

            },
        )
    }

    private fun submitIssue() {
        // Validates again and takes the country code and number from this fresh result.
        phoneController?.validatePhoneNumber(true)?.let {
            if (!it.first) return
            // Looked up by tag; if the fragment is absent, null attachments are passed.
            val attachmentFragment: FileSelectorFragment? = getFragmentByTag(
                getString(R.string.report_issue_frag_tag)
            )
            // The returned LiveData's responses go back to the view model together with the
            // fragment manager.
            viewModel.onClickSubmitIssue(
                it.second?.country_code,
                it.third,
                attachmentFragment?.getAttachments(),
            ).observe(this) { response ->
                viewModel.onReceiveSubmitIssueResponse(response, supportFragmentManager)
            }
        }
    }

    private fun setupIssueList() {
        binding.rvIssues.layoutManager = LinearLayoutManager(this)
        binding.rvIssues.adapter = viewModel.issueListAdapter
    }

    private fun observeFormActive() {
        viewModel.formActiveListenerLiveData.observe(this) {
            // Compared with true so a null value keeps the inactive overlay shown.
            if (it == true) {
                binding.viewInactive.goneView()
            } else {
                binding.viewInactive.visibleView()
            }
        }
    }

    private fun observeLoader() {
        viewModel.showLoaderLiveData.observe(this) {
            if (it) {
                binding.layoutViewLoader.root.visibleView()
            } else {
                binding.layoutViewLoader.root.goneView()
            }
        }
    }

    private fun observeCloseActivity() {
        viewModel.closeActivityLiveData.observe(this) {
            // Any emitted value closes the screen; the value itself is ignored.
            finish()
        }
    }

    private fun observeIssueList() {
        viewModel.fetchSelectIssueList().observe(this) {
            // The fetched list is pushed back into the view model instead of straight into the
            // adapter set in setupIssueList.
            viewModel.setSelectIssueList(it)
        }
    }

    override fun onViewClicked(view: View) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_info_tnc, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_info) {
            ActivityNavigator.openTermsOfService(this)
        }
        // Returns true for every item, so every item counts as handled here.
        return true
    }

    override fun onStart() {
        super.onStart()
        // Reset on each start, so each visible period is measured on its own: start at 10,000 ms
        // and stop at 25,000 ms logs 15,000.
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        trackReportIssueExit()
    }

    // Logs the time spent on this screen, then records it as the previous screen
    private fun trackReportIssueExit() {
        Analytics.trackEvent(
            AnalyticsKeys.reportIssueTimeSpentEvent(),
            ScreenTracker.getPreviousScreen(),
            AnalyticsParams()
                .putLong(AnalyticsKeys.timeSpentKey(), System.currentTimeMillis() - startTime)
                .putString(AnalyticsKeys.vehicleNameKey(), viewModel.vehicleName),
        )
        // Runs after trackEvent so the event carries the screen before this one, not this screen's
        // own name.
        ScreenTracker.setPreviousScreen("Report_An_Issue")
    }
}
