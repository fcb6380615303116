/*
 * Shows fuel statistics for one vehicle: a chart with legend, tank summary texts, date and
 * interval pickers, a tank spinner, and a refuel dialog, all fed by FuelStatisticsViewModel.
 * onCreate wires the views and observers. When the view model publishes a request model,
 * loadStatistics fetches data and hands the response back to the view model. updateEventList then
 * builds the event list on an IO thread, passes it to the refuel dialog and redraws the chart. The
 * loader and API-failure flags switch between the progress view, the content and an error layout
 * whose retry button reissues the current request model.
 */
package com.ixlevio.sensor.activities

import android.os.Bundle
import android.view.LayoutInflater

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil

import com.ixlevio.R
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.core.adapter.IntervalSpinnerAdapter
import com.ixlevio.core.extensions.visibleOrInvisible
import com.ixlevio.core.model.DateRange
import com.ixlevio.binding.FuelChartLegendItemBinding
import com.ixlevio.binding.FuelStatisticsBinding
import com.ixlevio.fuel.RefuelAlertDialog
import com.ixlevio.fuel.adapter.FuelTankSpinnerAdapter
import com.ixlevio.sensor.model.FuelStatisticRequestModel
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FuelStatisticsActivity : ToolbarActivity() {
    private lateinit var binding: FuelStatisticsBinding
    /**
     * setupTankSpinner assigns this adapter. The tank list observer then fills it, so
     * setupTankSpinner must run before any tank list is delivered.
     */
    lateinit var fuelTankSpinnerAdapter: FuelTankSpinnerAdapter
    private val viewModel: FuelStatisticsViewModel by viewModels()
    /**
     * One dialog instance is kept for the whole activity. After each load, updateEventList gives
     * it fresh data, and each button opens it on a different tab.
     */
    private var refuelDialog = RefuelAlertDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set here, before any of the setup calls below, because they all read
        // views from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_statistics)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // The view model is registered as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        setupToolbar(getString(R.string.fuel_statistics), true)
        binding.layoutFuelStatisticChart.tvChangeToLandscape.setDrawableEnd(R.drawable.ic_change_orientation_landscape)
        binding.layoutFuelStatisticChart.tvChangeToLandscape.setOnClickListener { onChangeOrientationClicked() }
        loadVehicleId()
        setupDatePicker()
        setupIntervalSpinner()
        setupTankSpinner()
        observeTankList()
        setRefuelClickListeners()
        observeRequestModel()
        observeLoader()
        observeApiFailureState()
        observeViewModel()
        setupReloadButton()
        renderLegend()
    }

    private fun observeApiFailureState() {
        viewModel.getApiFailureLiveData().observe(this, ::updateApiFailureVisibility)
    }

    private fun setRefuelClickListeners() {
        // The primary tank button opens the dialog on tab 0, and the secondary tank button opens
        // it on tab 1.
        binding.layoutFuelDetails.btnAddPrimaryFuelTank.setOnClickListener { showRefuelDialog(primary = 0) }
        binding.layoutFuelDetails.btnAddSecondaryFuelTank.setOnClickListener { showRefuelDialog(primary = 1) }
    }

    private fun onChangeOrientationClicked() {
        openOrientationScreen()
    }

    private fun openOrientationScreen() {
        getNavigator().openLandscapeFuelStatistics(this, viewModel.getLandscapeData())
    }

    private fun renderLegend() {
        // The container is cleared first so that calling this again does not leave duplicate
        // legend rows.
        binding.layoutFuelStatisticChart.fuelChartLegendLl.removeAllViews()
        val inflater = LayoutInflater.from(this)
        viewModel.getChartRenderer().getLegendModels(this).forEach { legend ->
            FuelChartLegendItemBinding.inflate(inflater, binding.layoutFuelStatisticChart.fuelChartLegendLl, false).apply {
                tvChartLegend.text = legend.chartName
                tvChartLegend.setCompoundDrawablesWithIntrinsicBounds(legend.legendDrawable, null, null, null)
                binding.layoutFuelStatisticChart.fuelChartLegendLl.addView(this.root)
            }
        }
    }

    private fun findDatePickerFragment(): DatePickerFragment? {
        // This returns null when the fragment is missing or has another type. Callers use safe
        // calls, so the picker setup is skipped in that case.
        return supportFragmentManager.findFragmentById(R.id.date_time_picker) as? DatePickerFragment
    }

    private fun showRefuelDialog(primary: Int) {
        refuelDialog.setSelectedTab(primary)
        refuelDialog.show(supportFragmentManager, "refuel_alert_dialog")
    }

    private fun loadStatistics(model: FuelStatisticRequestModel) {
        // If fetchFuelStatistics returns null, nothing is observed and this load produces no
        // update.
        viewModel.fetchFuelStatistics(model)?.observe(this) { dataWrapper ->
            viewModel.handleFuelStatisticsResponse(dataWrapper)
            updateEventList()
        }
    }

    private fun updateChart() {
        viewModel.getChartRenderer().drawChart(
            context = this,
            refuelEntries = viewModel.getRefuelEntries(),
            theftEntries = viewModel.getDrainEntries(),
            fuellinePoints = viewModel.getFuelLevelEntries(),
            refuelItemDurationMap = viewModel.getEntryTimeMap(),
            chart = binding.layoutFuelStatisticChart.fuelChart
        )
    }

    private fun updateEventList() {
        CoroutineScope(Dispatchers.Main).launch {
            // prepareEventList runs on the IO dispatcher. Awaiting it ensures that setData and
            // updateChart run on the main thread only after the events are ready.
            async(Dispatchers.IO) {
                viewModel.prepareEventList()
            }.await()
            // The start and end dates are read directly from their LiveData and may be null if
            // those have not been set yet.
            refuelDialog.setData(
                viewModel.getRefuelEvents(),
                viewModel.getTankEvents(),
                viewModel.getStartDateLiveData().value,
                viewModel.getEndDateLiveData().value
            )
            updateChart()
        }
    }

    private fun observeTankList() {
        viewModel.getFuelTankListLiveData().observe(this) {
            // The tank spinner is shown only when the list holds more than two entries. For
            // example, two tanks hide it and three show it.
            binding.layoutFuelDetails.layoutFuelTankSpinner.root.visibleOrInvisible(it.size > 2)
            fuelTankSpinnerAdapter.updateTanks(it)
        }
    }

    private fun observeLoader() {
        viewModel.getShowLoaderLiveData()
            .observe(this) {
                setProgressVisible(it)
            }
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressView.root.visibleOrInvisible(visible)
    }

    private fun observeRequestModel() {
        viewModel.getRequestModelLiveData().observe(this) {
            // Every request model the view model emits starts a new fetch.
            loadStatistics(it)
        }
    }

    private fun loadVehicleId() {
        // When the intent has no vehicle_id extra, the view model receives 0.
        viewModel.setVehicleId(intent.getLongExtra("vehicle_id", 0L))
    }

    private fun setupDatePicker() {
        findDatePickerFragment()?.setPickerType(DatePickerFragment.DatePickerType.FUEL_STATISTICS)
    }

    private fun setupTankSpinner() {
        // The adapter starts empty; tanks arrive later through observeTankList.
        fuelTankSpinnerAdapter = FuelTankSpinnerAdapter(this, ArrayList())
        binding.layoutFuelDetails.layoutFuelTankSpinner.fuelTankSpinner.apply {
            adapter = fuelTankSpinnerAdapter
            setSelection(0)
            // Tank selections are passed to the view model's listener, not handled here.
            onItemSelectedListener = viewModel.getTankSelectedListener()
        }
    }

    private fun setupReloadButton() {
        binding.layoutApiFailure.btnTryagain.setOnClickListener { onReloadClicked() }
    }

    private fun setupIntervalSpinner() {
        val adapter = IntervalSpinnerAdapter(this, viewModel.getIntervalList())
        binding.includeDateRangeSelector.spinnerInterval.apply {
            this.adapter = adapter
            setSelection(0)
            // The view model's listener handles interval changes, and those can lead to a new
            // request model or date range.
            onItemSelectedListener = viewModel.getIntervalSelectedListener()
        }
    }

    private fun observeViewModel() {
        viewModel.getVehicleNameLiveData().observe(this, ::setVehicleNameText)
        viewModel.getTankNumberLiveData().observe(this, ::setTankText)
        viewModel.getDistanceLiveData().observe(this, ::setDistanceText)
        viewModel.getFuelUsedLiveData().observe(this, ::setFuelUsedText)
        viewModel.getStartDateLiveData().observe(this, ::setStartLabel)
        viewModel.getEndDateLiveData().observe(this, ::setEndLabel)
        viewModel.getChartValueStatusLiveData().observe(this, ::setSummaryText)
        val dateRangeLiveData = viewModel.getDateRangeLiveData()
        // Only attach when nothing observes the date range yet
        if (!dateRangeLiveData.hasObservers()) {
            dateRangeLiveData.observe(this, ::onDateRangeSelected)
        }
    }

    private fun setVehicleNameText(vehicleName: String) {
        binding.layoutFuelDetails.tvNamePlate.text = vehicleName
    }

    private fun setTankText(tankText: String) {
        binding.layoutFuelDetails.tvTankNumber.text = tankText
    }

    private fun setDistanceText(distance: String) {
        binding.layoutFuelDetails.tvDistance.text = distance
    }

    private fun setFuelUsedText(fuelUsed: String) {
        binding.layoutFuelDetails.tvFuelUsed.text = fuelUsed
    }

    private fun setStartLabel(startLabel: String) {
        binding.layoutFuelDetails.tvFuelStartDate.text = startLabel
    }

    private fun setEndLabel(endLabel: String) {
        binding.layoutFuelDetails.tvFuelEndDate.text = endLabel
    }

    private fun setSummaryText(summaryText: String) {
        binding.layoutFuelDetails.tvChartValueStatus.text = summaryText
    }

    private fun onDateRangeSelected(intervalDateRangeObj: DateRange<Long, Long>) {
        // Passes the view model's date range to the picker fragment; nothing happens if the
        // fragment is not found.
        findDatePickerFragment()?.setDateRange(intervalDateRangeObj)
    }

    private fun onReloadClicked() {
        // Before the first request model is emitted this value is null, and the retry button then
        // does nothing.
        val requestModel = viewModel.getRequestModelLiveData().value
        if (requestModel != null)
            loadStatistics(requestModel)
    }

    private fun updateApiFailureVisibility(isShow: Boolean) {
        // The error layout and the scrollable content are toggled with opposite flags, so only one
        // of them is visible at a time.
        binding.layoutApiFailure.root.visibleOrInvisible(isShow)
        binding.scrollableLayout.visibleOrInvisible(!isShow)
    }

    companion object
}
