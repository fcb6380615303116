/*
 * Shows the paginated detail list for one alert, with a filter bottom sheet opened from a toolbar
 * item. Filter state is shared through an activity-scoped view model: id, filter params, vehicle
 * flag and a select-all trigger. A fragment-scoped view model holds the adapters plus LiveData for
 * progress, emptiness, filter count and applied filters. Results come in as EventBus events that
 * update the list, and after a first page they reset the select-all trigger. Setting that trigger
 * to true runs applyFilters again with the shared params. The binding and menu references exist
 * only between onCreateView and onDestroyView.
 */
package com.ixlevio.alertsAndSubscriptions.framgents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixlevio.R
import com.ixlevio.alerts.viewmodel.AlertDetailListViewModel
import com.ixlevio.alerts.viewmodel.AlertFiltersViewModel
import com.ixlevio.alertsAndSubscriptions.model.AlertDetail
import com.ixlevio.alertsAndSubscriptions.model.AlertListEvents
import com.ixlevio.binding.FragmentAlertDetailsListBinding
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.hideView
import com.ixlevio.core.view.registerEventBus
import com.ixlevio.core.view.showView
import com.ixlevio.core.view.unregisterEventBus
import com.ixlevio.common.base.BaseFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlertDetailsListFragment : BaseFragment() {

    private val detailsViewModel: AlertFiltersViewModel by activityViewModels()

    private val alertsViewModel: AlertDetailListViewModel by viewModels()

    var binding: FragmentAlertDetailsListBinding? = null
        private set

    private var title: String = ""

    private var filterDialog: AlertFiltersBottomSheet? = null

    private var filterCountView: TextView? = null

    private var filterMenuItem: MenuItem? = null

    /**
     * Arguments are loaded before the first applyFilters call, so the list view model already has
     * the selected id when that request is made.
     */
    override fun onFragmentViewInflated() {
        setHasOptionsMenu(true)
        loadArguments()
        initFilterDialog()
        observeCount()
        observeEmptyFlag()
        observeContainerVisibility()
        observeProgress()
        observeNoData()
        observeFetchRequest()
        setupRecyclerView()
        alertsViewModel.applyFilters(detailsViewModel.filterParams)
        // vehiclesSelected lives in the activity-scoped model, so a recreated view opens the sheet
        // again.
        if (detailsViewModel.vehiclesSelected) showFilterDialog()
    }

    private fun loadArguments() {
        requireArguments().apply {
            // A missing title falls back to the passbook alerts string. A missing id reads as 0,
            // because getLong defaults to 0.
            title = getString("key_alert_title") ?: getString(R.string.passbook_alerts)
            detailsViewModel.filtersId = getLong("key_alert_id")
            alertsViewModel.selectedId = detailsViewModel.filtersId
        }
        setToolbarTitle(title)
    }

    override fun getScreenName(): String = "Alerts details fragment"

    /**
     * The empty state shows only when the flag is true and the today adapter has no items. For
     * example, a true flag with 3 items still shows the list.
     */
    private fun updateNoDataState(it: Boolean) {
        if (it && alertsViewModel.todayAlertsAdapter.items.isEmpty()) {
            showEmptyState(it)
        } else {
            showEmptyState(false)
        }
    }

    private fun showEmptyState(show: Boolean) {
        binding?.alertDetailsEmpty?.root?.showView(show)
        binding?.alertDetailsRv?.showView(!show)
        binding?.alertDetailsEmpty?.emptyStateImage?.setImageResource(R.drawable.ic_bell)
        binding?.alertDetailsEmpty?.emptyStateMessage?.text = String.format(getString(R.string.no_alerts_occurred), title)
        binding?.alertDetailsEmpty?.emptyStateAction?.hideView()
        // A null count also differs from 0, so the filter item stays visible even over the empty
        // state. With a count of 0, the item is hidden whenever the empty state shows.
        if (alertsViewModel.filterCountLiveData.value != 0) {
            filterMenuItem?.isVisible = true
        } else {
            filterMenuItem?.isVisible = !show
        }
    }

    private fun initFilterDialog() {
        // A sheet that Android restored after a rotation is taken over, so it is not shown twice.
        if (filterDialog == null) filterDialog =
            supportFragmentManager.findFragmentByTag("ALERT_FILTERS_DIALOG") as? AlertFiltersBottomSheet
                ?: AlertFiltersBottomSheet.newInstance()
    }

    private fun observeCount() {
        val value = alertsViewModel.filterCountLiveData
        // The hasObservers check stops a second observer from being attached to the same LiveData
        // if this setup runs again. The other observe methods follow the same rule.
        if (!value.hasObservers()) {
            value.observe(viewLifecycleOwner) { count -> updateCount(count) }
        }
    }

    private fun updateCount(count: Int?) {
        // A null count prints as "null" and, because it is not equal to 0, keeps the badge
        // visible.
        filterCountView?.text = count.toString()
        filterCountView?.showView(count != 0)
    }

    private fun observeContainerVisibility() {
        val value = alertsViewModel.filtersAppliedLiveData
        if (!value.hasObservers()) {
            value.observe(viewLifecycleOwner) { updateContainerVisibility(it) }
        }
    }

    private fun updateContainerVisibility(it: Boolean) {
        binding?.alertDetailsContainer?.showView(it)
    }

    private fun observeEmptyFlag() {
        val value = alertsViewModel.initialLoadFinished
        if (!value.hasObservers()) {
            // The initial load result is copied into filtersAppliedLiveData, which
            // observeContainerVisibility uses to show or hide the container.
            value.observe(viewLifecycleOwner) { alertsViewModel.filtersAppliedLiveData.value = it }
        }
    }

    /**
     * Only true triggers a fetch, so the false written after a first page does not start another
     * request.
     */
    private fun requestAlerts(it: Boolean) {
        if (it) {
            alertsViewModel.applyFilters(detailsViewModel.filterParams)
        }
    }

    private fun observeProgress() {
        val value = alertsViewModel.paginationLoading
        if (!value.hasObservers()) {
            value.observe(viewLifecycleOwner) { updateProgressBar(it) }
        }
    }

    private fun updateProgressBar(it: Boolean) {
        binding?.alertDetailsProgress?.showView(it)
    }

    private fun observeFetchRequest() {
        val value = detailsViewModel.selectAllLiveData
        if (!value.hasObservers()) {
            value.observe(viewLifecycleOwner) { requestAlerts(it) }
        }
    }

    private fun observeNoData() {
        val value = alertsViewModel.emptyState
        if (!value.hasObservers()) {
            value.observe(viewLifecycleOwner) { updateNoDataState(it) }
        }
    }

    private fun setupRecyclerView() {
        // Header titles are set before the adapter group is attached, and the scroll listener is
        // built around this same layout manager instance.
        alertsViewModel.setHeaderTitles()
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding?.alertDetailsRv?.layoutManager = layoutManager
        binding?.alertDetailsRv?.adapter = alertsViewModel.adapterGroup
        binding?.alertDetailsRv?.addOnScrollListener(alertsViewModel.createScrollListener(layoutManager))
    }


    private fun showFilterDialog() {
        // This returns early if the sheet is already attached, so repeated taps or a restored
        // sheet do not show it twice.
        if (filterDialog?.isAdded == true) return
        filterDialog?.show(supportFragmentManager, "ALERT_FILTERS_DIALOG")
        detailsViewModel.vehiclesSelected = true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_alert_detail, menu)
        filterMenuItem = menu.findItem(R.id.action_filter)
        filterMenuItem?.setActionView(R.layout.layout_filter_count)
        filterCountView =
            filterMenuItem?.actionView?.findViewById<TextView>(R.id.filters_count_tv)
        // Hidden until showEmptyState decides visibility, at once if the flag has come already.
        filterMenuItem?.isVisible = false
        alertsViewModel.emptyState.value?.let { updateNoDataState(it) }
        // A custom action view does not fire the menu item's own click, so its clicks are passed
        // on to onOptionsItemSelected.
        filterMenuItem?.actionView?.setOnClickListener { onFilterClicked(it) }
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun onFilterClicked(it: View) {
        filterMenuItem?.let { onOptionsItemSelected(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAlertDetailsListBinding.inflate(layoutInflater)
        // Registration is tied to the view and undone in onDestroyView, so events arrive only
        // while the binding exists.
        registerEventBus()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
        binding = null
        filterCountView = null
        filterMenuItem = null
        // The dialog reference is also dropped, and initFilterDialog finds or creates the sheet
        // again for the next view.
        filterDialog = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_filter) {
            // The current filter params are copied into startEndParams before the sheet opens.
            // putAll overwrites matching keys and keeps the others.
            detailsViewModel.startEndParams.putAll(detailsViewModel.filterParams)
            showFilterDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedAlertsEvent(event: AlertListEvents) {
        // Only these two messages are handled, and any other AlertListEvents message is ignored.
        when (event.message) {
            "alert_detail_list_received" -> {
                val data = event.`object` as PaginatedResponseModel<AlertDetail>
                // A first page is passed on with its flag and also resets selectAllLiveData to
                // false, which requestAlerts ignores.
                alertsViewModel.updateAlertsList(data.items, data.isFirstPage)
                if (data.isFirstPage == true) {
                    detailsViewModel.selectAllLiveData.value = false
                }
            }
            "alert_list_received_failed" -> {
                // A payload that is not a String becomes null before it reaches the toast.
                val data = event.`object` as? String
                ToastUtils.showShortToast(data)
            }
        }
    }
}
