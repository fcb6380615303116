/*
 * Lets the user pick alert filter values from a list and writes the choice back into the
 * activity-scoped AlertFiltersViewModel. Date-range filters build their rows locally from the view
 * model's filter options; other filters fetch rows from the server. Single-select lists apply as
 * soon as the adapter reports a selection, while multi-select lists wait for the action button.
 * Applying a choice sets dateRangeUpdatedLiveData to true, which makes onSelectionDone navigate up
 * and reset that shared state. For date ranges, a non-null dateRangeLiveData opens the picker, and
 * its result is passed to updateDateRange.
 */
package com.ixlevio.alertsAndSubscriptions.framgents

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.alerts.UpdateMode
import com.ixlevio.alerts.adapters.FilterListAdapter
import com.ixlevio.alerts.viewmodel.AlertFiltersViewModel
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterType
import com.ixlevio.alertsAndSubscriptions.model.FilterListDataModel
import com.ixlevio.binding.AlertFilterSearchBinding
import com.ixlevio.core.model.DateRange
import com.ixlevio.core.callback.ResponseCallback
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.core.view.ViewUtils.epochMillisToSeconds
import com.ixlevio.datetimepicker.DateTimeRangePickerViewModel
import com.ixlevio.documents.DocumentSearchController
import com.ixlevio.documents.fragments.DocumentSearchFragment
import kotlinx.coroutines.launch
import java.util.HashSet

class AlertFilterSearchFragment : DocumentSearchFragment() {

    /**
     * Scoped to the activity, so its LiveData keeps values after this fragment leaves and replays
     * the latest one to the next observer.
     */
    private val viewModel: AlertFiltersViewModel by activityViewModels()
    private var binding: AlertFilterSearchBinding? = null
    private var filterListAdapter: FilterListAdapter? = null
    private var searchTitle: String? = null
    private var displayName: String? = null
    private var documentSearchController: DocumentSearchController<FilterListDataModel>? = null

    /**
     * Passed to the adapter, which calls it whenever the selection changes.
     */
    private val buttonEnabledObserver =
        ResponseCallback<Boolean> { enabled -> updateButtonEnabled(enabled) }
    private var onApplyClickListener: View.OnClickListener? =
        View.OnClickListener { view: View -> onApplyClick(view) }

    /**
     * Registered as the fragment is built, since the Activity Result API rejects registration once
     * the fragment has started.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onDateRangeResult(result)
        }

    private fun observeLoadingState() {
        val loadingLiveData = viewModel.filtersLoading
        // Attaches only when nothing is observing yet, so repeated calls do not stack duplicate
        // observers.
        if (!loadingLiveData.hasObservers()) {
            loadingLiveData.observe(viewLifecycleOwner, ::toggleLoadingViews)
        }
    }

    private fun toggleLoadingViews(loading: Boolean) {
        binding?.loadingLayout?.let { ViewUtils.setViewVisibility(it, loading) }
        binding?.filterRecyclerView?.let { ViewUtils.setViewVisibility(it, !loading) }
    }

    private fun observeSelectionDone() {
        val selectionDoneLiveData = viewModel.dateRangeUpdatedLiveData
        if (!selectionDoneLiveData.hasObservers()) {
            selectionDoneLiveData.observe(viewLifecycleOwner, ::onSelectionDone)
        }
    }

    /**
     * Both values are reset after popping, because the shared view model would otherwise replay
     * true or the old range to the next fragment and cause another pop or picker.
     */
    private fun onSelectionDone(shouldPop: Boolean) {
        if (shouldPop) {
            findNavController().navigateUp()
            viewModel.dateRangeUpdatedLiveData.value = false
            viewModel.dateRangeLiveData.value = null
        }
    }

    private fun observeDateRangePicker() {
        val dateRangeLiveData = viewModel.dateRangeLiveData
        // Also called from applySelection. The guard keeps a second call from adding another
        // observer.
        if (!dateRangeLiveData.hasObservers()) {
            dateRangeLiveData.observe(viewLifecycleOwner, ::showDateRangePicker)
        }
    }

    private fun showDateRangePicker(oldDateRange: DateRange<Long?, Long?>?) {
        // Nothing happens on null, which is the value onSelectionDone writes back after a pop.
        oldDateRange?.let {
            // Earliest selectable date: 1 Jan 2017, 00:00 IST
            val minDate = 1483209000000L
            val maxDate = System.currentTimeMillis()
            ActivityNavigator.openDateRangePicker(
                activityResultLauncher,
                requireActivity(),
                it,
                DateRange(minDate, maxDate),
                viewModel.alertFilters?.dateTimeRange?.maxInterval ?: 30,
                true
            )
        }
    }

    private fun updateButtonEnabled(enabled: Boolean) {
        // Multi-select only toggles the button. Single-select treats any enabled report as a
        // finished choice and applies it at once.
        if (requireArguments().getBoolean("is_multi_select")) {
            binding?.actionButton?.let { ViewUtils.setButtonState(it, enabled, onApplyClickListener) }
        } else {
            if (enabled) {
                onApplyClickListener?.onClick(binding?.actionButton)
            }
        }
    }

    private fun setupActionButton() {
        // The button is visible only in multi-select mode, yet it is wired and enabled in both
        // modes.
        binding?.actionButton?.let {
            ViewUtils.setViewVisibility(
                it, requireArguments().getBoolean("is_multi_select")
            )
        }
        binding?.actionButton?.let {
            ViewUtils.setButtonState(it, true, onApplyClickListener)
        }
    }

    override fun initViews() {
        val title = requireArguments().getString("display_name")
            ?: getString(R.string.passbook_alerts)
        displayName = title
        setToolbarTitle(title)
        loadFilterListData()
        observeSelectionDone()
        observeLoadingState()
        // Date-range options come from the view model with no network call, so loading is switched
        // off here to show the list instead of the spinner.
        if (requireArguments().get("filter_type") == AlertFilterType.DATE_RANGE_FILTER) {
            observeDateRangePicker()
            viewModel.filtersLoading.value = false
            binding?.searchView?.let { ViewUtils.requestSearchFocus(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = AlertFilterSearchBinding.inflate(inflater)
        // Made again for each view, since onDestroyView drops it.
        onApplyClickListener = View.OnClickListener { view: View -> onApplyClick(view) }
        return binding?.root
    }

    private fun populateSelectedItems() {
        // Single-select lists never preselect rows.
        if (requireArguments().getBoolean("is_multi_select").not()) return
        val selectedIdList =
            if (requireArguments().get("filter_type") == AlertFilterType.VEHICLE_FILTER)
                viewModel.selectedVehicleIds[requireArguments().getString("filtering_id")]
            else viewModel.startEndParams[requireArguments().getString("filtering_id")] as? ArrayList<Long>
        if (selectedIdList.isNullOrEmpty()) {
            filterListAdapter?.setDefaultSelectedItemSet(false)
        } else {
            filterListAdapter?.setDefaultSelectedItemSet(false, HashSet(selectedIdList))
        }
    }

    private fun setupSearchView() {
        binding?.searchView?.let { ViewUtils.clearSearchFocus(it) }

        // Update placeholder title
        searchTitle = String.format(getString(R.string.search_entity), displayName)
        val autoCompleteSearchController = DocumentSearchController<FilterListDataModel> { data ->
            data?.let {
                filterListAdapter?.searchEnabled = true
                filterListAdapter?.applySearchQuery(it)
            }
        }
        autoCompleteSearchController.attachSearchView(binding?.searchView)
        autoCompleteSearchController.setTitle(searchTitle ?: (getString(R.string.search_title)))
        viewLifecycleOwner.lifecycle.addObserver(autoCompleteSearchController)
        documentSearchController = autoCompleteSearchController
    }

    private fun onApplyClick(view: View) {
        applySelection()
    }

    private fun onDateRangeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                // A missing extra falls back to 0, which is still converted to seconds and passed
                // on.
                val selectedStartTime = it.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_START_TIME_IN_MILLIS, 0L);
                val selectedEndTime = it.getLongExtra(DateTimeRangePickerViewModel.KEY_DEFAULT_END_TIME_IN_MILLIS, 0L);
                viewModel.updateDateRange(
                    viewModel.filterOptions?.last()?.key,
                    selectedStartTime.epochMillisToSeconds(),
                    selectedEndTime.epochMillisToSeconds()
                )
            }
        }
    }

    private fun fetchListFromServer() {
        // With no autocomplete_id nothing is fetched, and the loading state is left to the view
        // model.
        requireArguments().getString("autocomplete_id")
            ?.let { autoCompleteId ->
                viewModel.fetchAlertFilterList(autoCompleteId) { result ->
                    lifecycleScope.launch {
                        result?.data?.filterDataList?.let {
                            showFilterList(it)
                            populateSelectedItems()
                        } ?: kotlin.run {
                            // Shown whenever the response has no filter list, including when the
                            // result itself is null.
                            ToastUtils.showShortToast(result?.error?.message)
                        }
                    }
                }
            }
    }

    private fun loadFilterListData() {
        if (requireArguments().get("filter_type") == AlertFilterType.DATE_RANGE_FILTER) {
            val list = arrayListOf<FilterListDataModel>()
            lifecycleScope.launch {
                // The row id is the option's index. For example, three options give ids 0, 1 and
                // 2, and applySelection later converts the picked id back to that index.
                viewModel.filterOptions?.forEachIndexed { index, dataOption ->
                    list.add(FilterListDataModel(index.toLong(), dataOption.key))
                }
                showFilterList(list)
            }
        } else {
            fetchListFromServer()
        }
    }

    private fun applySelection() {
        val selectedIdList = filterListAdapter?.getSelectedItemIds()
        // Vehicle and other filters finish by setting dateRangeUpdatedLiveData, which pops this
        // screen. A date range waits for the picker result instead.
        when (requireArguments().get("filter_type")) {
            AlertFilterType.DATE_RANGE_FILTER -> {
                // Only the first selected id is used, since a date range has a single option.
                selectedIdList?.firstOrNull()?.let {
                    viewModel.selectFilterOption(it.toInt())
                    observeDateRangePicker()
                }
            }
            AlertFilterType.VEHICLE_FILTER -> {
                // A copy of the selected ids is stored. An empty selection removes the entry under
                // this filtering_id, so the filter is cleared rather than saved empty.
                if (!selectedIdList.isNullOrEmpty()) {
                    val list = arrayListOf<Long>()
                    list.addAll(selectedIdList)
                    viewModel.selectedVehicleIds[requireArguments().getString(
                        "filtering_id")] = list
                    viewModel.loadState = UpdateMode.UPDATE
                } else {
                    viewModel.selectedVehicleIds.remove(requireArguments().getString(
                        "filtering_id"))
                    viewModel.loadState = UpdateMode.RESET
                }
                viewModel.dateRangeUpdatedLiveData.value = true
            }
            // Works like the vehicle case but writes to startEndParams and leaves loadState
            // unchanged.
            AlertFilterType.OTHER_FILTER -> {
                val list = arrayListOf<Long>()
                selectedIdList?.let { list.addAll(it) }
                if (list.isNotEmpty()) {
                    viewModel.startEndParams[requireArguments().getString(
                        "filtering_id")] = list
                } else {
                    viewModel.startEndParams.remove(requireArguments().getString(
                        "filtering_id"))
                }
                viewModel.dateRangeUpdatedLiveData.value = true
            }
            else -> {

            }
        }
    }

    private fun showFilterList(list: List<FilterListDataModel>) {
        // Returns early whenever isSafe() reports false.
        if (isSafe().not()) return
        // The adapter is built only once per view. Later calls keep it and the list it was first
        // given.
        if (filterListAdapter == null) {
            binding?.filterRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
            filterListAdapter = FilterListAdapter(
                list,
                buttonEnabledObserver,
                requireArguments().getBoolean("is_multi_select"),
                FilterListDataModel(filterId = -1, filterName = String.format(getString(R.string.select_all), displayName))
            )
            binding?.filterRecyclerView?.adapter = filterListAdapter
        }
        // Runs on every call, so each call attaches a new search controller to the search view.
        setupSearchView()
        setupActionButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops every reference tied to the view, so the next onCreateView builds a new binding,
        // adapter and listener.
        binding = null
        documentSearchController = null
        onApplyClickListener = null
        filterListAdapter = null
        searchTitle = null
        displayName = null
    }
}
