/*
 * Displays a fuel statistics chart in landscape from a statistic passed in the launching intent.
 * During onCreate the statistic is handed to the view model, the legend is filled from the
 * renderer's legend models, and then the chart build starts. The build runs the view model's
 * chart-data preparation on a background dispatcher and draws on the main thread only after that
 * work finishes. The orientation toggle in the chart layout closes this screen instead of rotating
 * it.
 */
package com.ixlevio.sensor.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.ixlevio.binding.FuelChartLegendItemBinding
import com.ixlevio.binding.FuelStatisticsChartLandscapeBinding
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.core.view.setupWindow
import com.ixlevio.sensor.model.FuelStatisticResponseData
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class FuelStatisticsChartLandscapeActivity : ToolbarActivity() {

  private val viewModel: FuelStatisticsViewModel by viewModels()

  private lateinit var binding: FuelStatisticsChartLandscapeBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setupWindow()

    binding = DataBindingUtil.setContentView(
      this,
      com.ixlevio.R.layout.activity_fuel_statistics_chart_landscape
    )
    binding.lifecycleOwner = this
    binding.viewModel = viewModel
    // Registering the view model as a lifecycle observer lets it receive this activity's lifecycle
    // events.
    lifecycle.addObserver(viewModel)

    val title = getString(com.ixlevio.R.string.fuel_statistics)
    setupToolbar(title, true)

    binding.layoutFuelStatisticChart.tvChangeToLandscape.setDrawableEnd(com.ixlevio.R.drawable.ic_change_orientation_portrait)
    // Tapping the toggle finishes this activity, so the user returns to the screen that launched
    // it.
    binding.layoutFuelStatisticChart.tvChangeToLandscape.setOnClickListener(::onCloseClicked)

    // The statistic is loaded before the chart build starts, so preparation runs after loading in
    // this sequence.
    loadStatisticFromIntent()
    populateLegend()
    buildFuelStatisticChart()
  }

  private fun onCloseClicked(view: View) {
    finish()
  }

  // Prepares the chart data off the main thread, then draws the chart on the main thread.
  private fun buildFuelStatisticChart() {
    CoroutineScope(Dispatchers.Main).launch {
      // The coroutine awaits this deferred at once, so it suspends without blocking the UI thread
      // until preparation on the Default dispatcher completes.
      async(Dispatchers.Default) {
        viewModel.prepareChartData()
      }.await()
      // renderChart reads the view model's entry lists and time map, so it runs only after await
      // returns.
      renderChart()
    }
  }

  private fun loadStatisticFromIntent() {
    // getParcelableExtra returns null when the extra is absent, and that null is passed on to
    // loadFuelStatistic unchanged.
    val fuelStatisticResponseData = intent.getParcelableExtra<FuelStatisticResponseData>(
      "fuel_statistic"
    )
    viewModel.loadFuelStatistic(fuelStatisticResponseData)
  }

  private fun populateLegend() {
    // Clearing first stops legend rows from piling up if the legend is populated again.
    binding.layoutFuelStatisticChart.fuelChartLegendLl.removeAllViews()

    val inflator = LayoutInflater.from(this)

    viewModel.chartRenderer.getLegendModels(this).forEach { model ->
      val legendBinding = FuelChartLegendItemBinding.inflate(
        inflator,
        binding.layoutFuelStatisticChart.fuelChartLegendLl,
        false
      )
      legendBinding.tvChartLegend.text = model.chartName
      legendBinding.tvChartLegend.setCompoundDrawablesWithIntrinsicBounds(
        model.legendDrawable,
        null,
        null,
        null
      )
      binding.layoutFuelStatisticChart.fuelChartLegendLl.addView(legendBinding.root)
    }
  }

  private fun renderChart() {
    viewModel.chartRenderer.drawChart(
      context = this,
      refuelEntries = viewModel.refuelEntries,
      theftEntries = viewModel.drainEntries,
      fuellinePoints = viewModel.fuelLevelEntries,
      refuelItemDurationMap = viewModel.entryTimeMap,
      chart = binding.layoutFuelStatisticChart.fuelChart
    )
  }
}
