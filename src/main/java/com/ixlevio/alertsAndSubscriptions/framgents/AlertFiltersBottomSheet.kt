/*
 * Shows a bottom sheet of alert filters kept in an activity-scoped view model: a date range row,
 * one row per vehicle filter option and one row per other filter. Setup asks the view model to
 * load filters, and each time filtersLoading turns false the rows are built or refreshed in this
 * order: date range, vehicles, others. Tapping a row records its filter type in the view model and
 * sends the list fragment to the search screen, closing the sheet. On return, a chain of requests
 * refreshes or clears the vehicle filters after the chosen one, one index at a time. Apply copies
 * startEndParams into filterParams, and reset clears all of them.
 */
package com.ixlevio.alertsAndSubscriptions.framgents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.R
import com.ixlevio.alerts.UpdateMode
import com.ixlevio.alerts.viewmodel.AlertFiltersViewModel
import com.ixlevio.alertsAndSubscriptions.model.AlertFilter
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterListResponse
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterType
import com.ixlevio.alertsAndSubscriptions.model.DateRangeFilter
import com.ixlevio.binding.DialogAlertFiltersBinding
import com.ixlevio.binding.ItemSpinnerCardBinding
import com.ixlevio.common.widget.BaseBottomSheetFragment
import com.ixlevio.core.ApiResult
import com.ixlevio.core.date.format.DateFormatterConstants
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.extensions.epochSecondsToMillis
import com.ixlevio.core.extensions.formatted
import com.ixlevio.core.extensions.getStringSafe
import com.ixlevio.core.view.hide
import com.ixlevio.core.extensions.setClickable
import com.ixlevio.core.view.setVisible
import com.ixlevio.core.view.show
import com.ixlevio.util.DateTimeUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlertFiltersBottomSheet : BaseBottomSheetFragment() {
    /**
     * Nullable so it can be dropped in onDestroyView; every use goes through a safe call, so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var binding: DialogAlertFiltersBinding? = null
    /**
     * Shared with the host activity, so selections, load state and the selected index outlive this
     * sheet and are read again when it is reopened after the search screen.
     */
    private val viewModel: AlertFiltersViewModel by activityViewModels()

    init {
        // Injection runs at construction, before any lifecycle callback.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    companion object {
        fun newInstance(): AlertFiltersBottomSheet {
            return AlertFiltersBottomSheet()
        }
    }

    override fun getTheme(): Int = R.style.LocoBottomSheetDialogTheme

    override fun getPeekHeight(): Int = 0

    override fun getScreenBackground() = setSheetBackground(R.drawable.bg_savings_calculator_white)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogAlertFiltersBinding.inflate(layoutInflater)
        setView(binding?.root)
        // This only takes effect if view and context are both non-null at this point; see
        // setSheetBackground.
        getScreenBackground()
        return view
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheet = view.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Opens the sheet fully expanded. view.parent is the bottom sheet container that the
        // behavior is attached to.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        setupViews()
    }

    override fun onSheetReady() {
    }

    private fun setupViews() {
        setupButtons()
        observeFilterUpdates()
        binding?.closeIcon?.setOnClickListener {
            // Closing without applying only clears vehiclesSelected; pending params stay in the
            // view model.
            viewModel.vehiclesSelected = false
            dismiss()
        }
        // The observer attached above builds the rows from the loaded filters once filtersLoading
        // turns false.
        viewModel.loadAlertFilters()
    }

    private fun observeFilterUpdates() {
        val filtersLoading = viewModel.filtersLoading
        // The observer is attached only once
        if (!filtersLoading.hasObservers()) {
            filtersLoading.observe(viewLifecycleOwner) { isShow ->
                binding?.progressView?.root?.setVisible(isShow)
                // Every false value rebuilds or refreshes the rows. addFilterSpinner updates a row
                // that has a matching title instead of adding a duplicate.
                if (!isShow) launchFilterSetup()
            }
        }
        // Runs after the observer is attached, so the loading flags set during a vehicle refresh
        // chain show the progress view and, when the chain ends, trigger launchFilterSetup.
        updateVehicleFilterSelection()
    }

    private fun launchFilterSetup() {
        // Date range comes first, then vehicle filters, then other filters, all on the main
        // thread.
        lifecycleScope.launch {
            binding?.buttonBar?.root?.show()
            setDateRangeFilterData()
            setVehicleFilterData(Dispatchers.Main)
            awaitOtherFilterData(Dispatchers.Main)
        }
    }

    private fun setupButtons() {
        binding?.buttonBar?.let { bottomBar ->
            bottomBar.resetTv.setText(R.string.reset)
            bottomBar.resetTv.setOnClickListener {
                // Reset drops the loaded filters and every pending and applied parameter, then
                // signals selectAllLiveData before closing.
                viewModel.alertFilters = null
                viewModel.vehiclesSelected = false
                viewModel.filterParams.clear()
                viewModel.startEndParams.clear()
                viewModel.selectedVehicleIds.clear()
                viewModel.loadState = UpdateMode.NONE
                viewModel.selectAllLiveData.value = true
                dismiss()
            }
        }

        binding?.buttonBar?.applyButton?.let { applyButton ->
            applyButton.setText(R.string.apply_filters)
            applyButton.isAllCaps = false
            applyButton.setOnClickListener {
                // When any vehicle selection exists, the list under "vehicle_ids" is copied into
                // startEndParams, or an empty list if that key is absent. With no selections the
                // key is removed, so earlier vehicle ids are not applied.
                if (viewModel.selectedVehicleIds.size > 0) {
                    viewModel.selectedVehicleIds["vehicle_ids"]
                        .let { value -> viewModel.startEndParams["vehicle_ids"] = value ?: ArrayList<Long>() }
                } else {
                    viewModel.startEndParams.remove("vehicle_ids")
                }
                // filterParams becomes an exact copy of startEndParams, so any key missing from
                // startEndParams is dropped.
                viewModel.filterParams.clear()
                viewModel.filterParams.putAll(viewModel.startEndParams)
                viewModel.selectAllLiveData.value = true
                viewModel.vehiclesSelected = false
                dismiss()
            }
            TextViewCompat.setTextAppearance(applyButton, R.style.TopPrimaryNavActiveState)
        }
    }

    private fun openFilterSearch(
        name: String? = null,
        id: String? = null,
        autoId: String? = null,
        type: AlertFilterType = AlertFilterType.OTHER_FILTER,
        multiSelect: Boolean? = false,
    ) {
        parentFragmentManager.fragments.apply {
            // With no fragments this returns before dismiss, so the sheet stays open. The list
            // fragment is the one the navigation host shows.
            if (this.isEmpty()) return
            (this.first().childFragmentManager.fragments.lastOrNull() as? AlertDetailsListFragment)?.let { fragment ->
                fragment.navigateWithBundle(
                    R.id.action_alertDetailList_to_filterSearchFragment,
                    Bundle().apply {
                        // These keys are what the search screen receives; a null multiSelect is
                        // sent as false.
                        putString("display_name", name)
                        putString("autocomplete_id", autoId)
                        putString("filtering_id", id)
                        putSerializable("filter_type", type)
                        putBoolean("is_multi_select", multiSelect ?: false)
                    },
                )
            }
        }
        // This also runs when the last child fragment is not an AlertDetailsListFragment, so the
        // sheet closes even though no navigation happened.
        dismiss()
    }

    private suspend fun awaitOtherFilterData(dispatcher: MainCoroutineDispatcher) =
        withContext(dispatcher) {
            // Adds or updates one row per other filter in otherFiltersLayout; nothing happens when
            // alertFilters or its other filters are null.
            viewModel.alertFilters?.otherFilters?.forEach { filter ->
                val (text, isError) = getOtherFilterPlaceholder(filter)
                binding?.otherFiltersLayout?.addFilterSpinner(
                    filter.filterName, text, filter.errorText, isError,
                ) {
                    onOtherFilterClicked(filter)
                }
            }
        }

    /**
     * No entry gives placeholderText with no error. An empty list gives the no_string text with
     * the filter name and error true. A list of 3 ids gives the selected text formatted with 3.
     * Any other value is shown through toString.
     */
    private fun getOtherFilterPlaceholder(filter: AlertFilter): Pair<String?, Boolean> {
        val selected = viewModel.startEndParams[filter.filteringId] ?: return Pair(filter.placeholderText, false)
        return when (selected) {
            is List<*> ->
                if (selected.isEmpty()) {
                    Pair(getString(R.string.no_string).format(filter.filterName), true)
                } else {
                    Pair(getString(R.string.selected).format(selected.size), false)
                }
            else -> Pair(selected.toString(), false)
        }
    }

    private fun onOtherFilterClicked(filter: AlertFilter) {
        openFilterSearch(
            filter.filterName,
            filter.filteringId,
            filter.autoCompleteId,
            AlertFilterType.OTHER_FILTER,
            filter.isMultiSelect,
        )
        // Set after openFilterSearch has already dismissed. On return it tells
        // updateVehicleFilterSelection that this was not a vehicle filter, so no refresh chain
        // runs.
        viewModel.filterType = AlertFilterType.OTHER_FILTER
    }

    private fun setDateRangeFilterData() {
        // The whole date range row stays hidden when no range filter was loaded.
        val rangeFilter = viewModel.alertFilters?.dateTimeRange ?: return
        binding?.selectDateRangeLayout?.root?.show()
        binding?.selectDateRangeLayout?.spinnerTitle?.text =
            getString(R.string.select_entity).format(rangeFilter.displayName)
        binding?.selectDateRangeLayout?.spinnerSelected?.text = rangeFilter.placeholderText

        // The row switches from the placeholder to a name plus a range only when both a title and
        // a range exist.
        rangeFilter.selectedItemTitle?.let { selectedItem ->
            rangeFilter.selectedDateRange?.let { dateRange ->
                binding?.selectDateRangeLayout?.spinnerSelected?.hide()
                binding?.selectDateRangeLayout?.itemName?.show()
                binding?.selectDateRangeLayout?.dateTimeRange?.show()
                binding?.selectDateRangeLayout?.itemName?.text = selectedItem
                // Start and end are epoch seconds converted to millis. The format takes four
                // parts: the day ordinal and time of the start, then the same for the end.
                binding?.selectDateRangeLayout?.dateTimeRange?.text = getStringSafe(R.string.str_s_str_hyphen_str_s_str)
                    .format(
                        DateTimeUtils.formatDayOrdinal(dateRange.start.epochSecondsToMillis()),
                        DateFormatterConstants.walletFormatTime
                            .format(Date(dateRange.start.epochSecondsToMillis())).formatted(),
                        DateTimeUtils.formatDayOrdinal(dateRange.end.epochSecondsToMillis()),
                        DateFormatterConstants.walletFormatTime
                            .format(Date(dateRange.end.epochSecondsToMillis())).formatted(),
                    )
            }
        }

        binding?.selectDateRangeLayout?.root?.setOnClickListener {
            onDateRangeClicked(rangeFilter, it)
        }
    }

    private fun onDateRangeClicked(
        rangeFilter: DateRangeFilter,
        view: View,
    ) {
        // Uses a fixed filtering id, no autocomplete id, and the default single-select.
        openFilterSearch(
            rangeFilter.displayName,
            "date_range_filter",
            null,
            AlertFilterType.DATE_RANGE_FILTER,
        )
        viewModel.filterType = AlertFilterType.DATE_RANGE_FILTER
    }

    private suspend fun setVehicleFilterData(dispatcher: MainCoroutineDispatcher) {
        withContext(dispatcher) {
            // Without vehicle options the vehicle section is left as it is.
            val dataOptions = viewModel.alertFilters?.vehicleFilters?.dataOptions
                ?: return@withContext

            binding?.vehicleSelectionLayout?.show()
            dataOptions.forEach { filter ->
                var hasError = false
                // A missing entry shows placeholderText. An empty collection shows the no_string
                // error, which also makes the row unclickable. Two ids show the selected text with
                // 2.
                val selected = viewModel.selectedVehicleIds[filter.filteringId]
                val placeholder = when {
                    selected == null -> {
                        hasError = false
                        filter.placeholderText
                    }
                    selected.isEmpty() -> {
                        hasError = true
                        getString(R.string.no_string).format(filter.filterName)
                    }
                    else -> getString(R.string.selected).format(selected.size)
                }

                binding?.vehicleSelectionLayout?.addFilterSpinner(filter.filterName, placeholder, filter.errorText, hasError) {
                    onVehicleFilterClicked(filter, it)
                }
                // The note is shown only for a non-empty message and is left unchanged when the
                // message is null.
                viewModel.alertFilters?.vehicleFilters?.vehicleFilterBoxMessage?.let {
                    binding?.vehicleGroupNoteTv?.setVisible(it.isNotEmpty())
                    binding?.vehicleGroupNoteTv?.text = it
                }
            }
        }
    }

    private fun onVehicleFilterClicked(
        filter: AlertFilter,
        view: View,
    ) {
        openFilterSearch(
            filter.filterName,
            filter.filteringId,
            filter.autoCompleteId,
            AlertFilterType.VEHICLE_FILTER,
            filter.isMultiSelect,
        )
        // The tag set when this row was created is read back as an Int; the filters after it,
        // which depend on it, are where updateVehicleFilterSelection starts after returning from
        // the search screen.
        viewModel.selectedIndex = view.tag.toString().toInt() + 1
        viewModel.filterType = AlertFilterType.VEHICLE_FILTER
    }

    private fun createSpinnerItemView(
        title: String?,
        placeholder: String?,
        errorText: String?,
        isError: Boolean,
        clickListener: View.OnClickListener,
    ): View {
        val itemBinding = ItemSpinnerCardBinding.inflate(layoutInflater)
        itemBinding.root.let {
            itemBinding.spinnerTitle.text = getString(R.string.select_entity).format(title)
            itemBinding.spinnerSelectedTv.text = placeholder
            // The error line shows only when isError is set and errorText is non-empty; a row in
            // error gets no working click.
            itemBinding.spinnerErrorTv.setVisible(isError && (errorText?.length ?: 0) > 0)
            itemBinding.spinnerErrorTv.text = errorText
            itemBinding.root.setClickable(!isError, clickListener)
        }
        return itemBinding.root
    }

    private fun LinearLayout.addFilterSpinner(
        key: String?,
        placeholder: String?,
        errorText: String?,
        isError: Boolean,
        clickListener: View.OnClickListener,
    ) {
        lifecycleScope.launch {
            with(this@addFilterSpinner) {
                var isAdded = false
                this.children.forEach {
                    val title = it.findViewById<TextView>(R.id.spinner_title)
                    val spinnerKey = getString(R.string.select_entity).format(key)
                    // Rows are matched by their formatted title, so a filter that already has a
                    // row is updated in place rather than added again.
                    if (title?.text == spinnerKey) {
                        it.findViewById<TextView>(R.id.spinner_selected_tv).text = placeholder
                        it.findViewById<TextView>(R.id.spinner_error_tv)?.let { errorTv ->
                            errorTv.setVisible(isError && (errorText?.length ?: 0) > 0)
                            errorText?.run {
                                it.findViewById<TextView>(R.id.spinner_error_tv).text = this
                            }
                        }
                        // The click listener is replaced as well, so the row calls back with the
                        // newest filter object.
                        it.setClickable(!isError, clickListener)
                        isAdded = true
                        // Leaves the whole coroutine, so nothing is added once a match is updated.
                        return@launch
                    }
                }
                if (!isAdded) createSpinnerItemView(key, placeholder, errorText, isError, clickListener)
                    .apply {
                        // The tag is the child count before adding, minus one. With two children
                        // already present, the new row gets tag 1.
                        tag = childCount - 1
                        addView(this)
                    }
            }
        }
    }

    // Refreshes or resets the vehicle filters one after another, starting at the selected index
    private fun updateVehicleFilterSelection() {
        // Runs only when a vehicle filter search left a pending UPDATE or RESET and a
        // selectedIndex is set.
        if (viewModel.filterType == AlertFilterType.VEHICLE_FILTER && viewModel.loadState != UpdateMode.NONE) {
            viewModel.selectedIndex?.let { index ->
                var currentIndex = index
                viewModel.alertFilters?.vehicleFilters?.dataOptions?.let { options ->
                    if (options.size > currentIndex) {
                        // Shows the progress view. Setting it false at the end of the chain makes
                        // the observer run launchFilterSetup.
                        viewModel.filtersLoading.value = true
                        val selectedFilter = options[currentIndex]

                        // RESET removes the selection of this filter and then recurses straight
                        // into the next index. Every vehicle filter from the selected index to the
                        // last loses its selection without any request.
                        if (viewModel.loadState == UpdateMode.RESET) {
                            viewModel.loadState = UpdateMode.NONE
                            viewModel.selectedVehicleIds.remove(selectedFilter.filteringId)
                            currentIndex++
                            viewModel.selectedIndex = currentIndex
                            viewModel.loadState = UpdateMode.RESET
                            updateVehicleFilterSelection()
                        } else {
                            viewModel.loadState = UpdateMode.NONE
                            // UPDATE fetches the list for this option's autocomplete id. The next
                            // step happens only in the callback, so requests run one at a time, in
                            // index order.
                            viewModel.fetchAlertFilterList(selectedFilter.autoCompleteId) { response ->
                                lifecycleScope.launch {
                                    onVehicleFilterResponse(selectedFilter, response, currentIndex)
                                }
                            }
                        }
                    } else {
                        // Past the last option the chain ends: hiding the progress triggers
                        // launchFilterSetup through the observer, and NONE stops further runs.
                        viewModel.filtersLoading.value = false
                        viewModel.loadState = UpdateMode.NONE
                    }

                }
            }
        }
    }

    private suspend fun onVehicleFilterResponse(
        selectedFilter: AlertFilter,
        response: ApiResult<AlertFilterListResponse>?,
        currentIndex: Int,
    ) {
        // Passes the fetched list to setAllVehicleSelected under this filter's id only when both
        // the id and the data are non-null. The index still advances on a failed or empty
        // response.
        selectedFilter.filteringId?.let { id ->
            response?.data?.filterDataList?.let { dataList ->
                viewModel.setAllVehicleSelected(id, dataList)
            }
        }
        viewModel.selectedIndex = currentIndex + 1
        // UPDATE is set again so the recursive call fetches the next option. With 3 options and a
        // start at index 1, it fetches 1, then 2, and index 3 ends the chain.
        viewModel.loadState = UpdateMode.UPDATE
        updateVehicleFilterSelection()
    }

    private fun setSheetBackground(color: Int) {
        // Calling this before a view exists, as from onCreateView, does nothing instead of letting
        // requireView throw.
        if (view != null && context != null) {
            requireView().background = ContextCompat.getDrawable(requireContext(), color)
        }
    }
}
