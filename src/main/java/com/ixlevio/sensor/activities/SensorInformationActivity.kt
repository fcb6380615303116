/*
 * Shows the sensors of the vehicle whose id comes in the intent, and closes with an error toast if
 * the view model has no vehicle. A fetch result is stored in the view model and the sensor-loading
 * flag is cleared. The loader is hidden and the list is built only when both loading flags are
 * false. Pull-to-refresh sets both flags to true and fetches again without the full-screen loader.
 * The start time recorded in onStart is passed to the screen event in onStop.
 */
package com.ixlevio.sensor.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlevio.R
import com.ixlevio.binding.SensorInformationBinding
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.common.widget.dialog.SensorInfoDialog
import com.ixlevio.core.ApiResult
import com.ixlevio.core.analytics.events.AppEvents
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.hide
import com.ixlevio.core.view.setVisible
import com.ixlevio.core.view.show
import com.ixlevio.core.viewmodel.VehicleViewModelFactory
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel
import com.ixlevio.tracking.event.EventTracker
import com.ixlevio.utils.parser.SensorJsonParser
import org.json.JSONObject

class SensorInformationActivity : ToolbarActivity(), SwipeRefreshLayout.OnRefreshListener {

  lateinit var binding: SensorInformationBinding
  /**
   * Reset on every onStart and passed to fireScreenEvent in onStop.
   */
  private var screenStartTime: Long = 0

  private val viewModel by viewModels<SensorInformationViewModel> {
    // The factory gets the vehicle_id extra, or 0 when the extra is missing.
    VehicleViewModelFactory(
      intent.getLongExtra("vehicle_id", 0L),
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DataBindingUtil.setContentView(this, R.layout.activity_sensor_information)
    binding.lifecycleOwner = this
    binding.viewModel = viewModel
    lifecycle.addObserver(viewModel)

    // Without a vehicle, no listeners, observers or fetch are set up before the activity finishes.
    viewModel.vehicle?.let { vehicle ->
      binding.swipeRefresh.setOnRefreshListener(this)

      val title = getString(R.string.more_information)
      setupToolbar(title, true)

      observeLiveData()
      observeLoader()
      observeIconClicks()
      setupSensorList()
      // Only the first load shows the full-screen loader; onRefresh passes false because the swipe
      // spinner is already visible.
      fetchSensorDetails(true)
      bindVehicleNumber()

      viewModel.setSensorAdapterFragmentManager(supportFragmentManager)
    } ?: run {
      ToastUtils.showErrorToast()
      finish()
    }
  }

  private fun observeLiveData() {
    // Each observer reads the other flag's current value, so the check passes whichever flag turns
    // false last. For example, if the sensor flag turns false while the last-updated flag is still
    // true, nothing is shown yet.
    viewModel.lastUpdatedLiveData.observe(this) { isUpdatedTimeLoading ->
      onLoadingFlagsChanged(isUpdatedTimeLoading, viewModel.sensorDataLiveData.value)
    }
    viewModel.sensorDataLiveData.observe(this) { isSensorDataLoading ->
      onLoadingFlagsChanged(viewModel.lastUpdatedLiveData.value, isSensorDataLoading)
    }
  }

  private fun observeLoader() {
    viewModel.showLoaderLiveData.observe(this) { isLoading ->
      binding.llLoader.setVisible(isLoading)
      if (!isLoading)
        // This stops the swipe spinner together with the loader, so a refresh indicator is not
        // left running.
        binding.swipeRefresh.isRefreshing = false
    }
  }

  private fun observeIconClicks() {
    viewModel.sensorIconClickedLiveData.observe(this) { isCLicked ->
      if (isCLicked)
        showSensorInfoDialog()
    }
  }

  private fun setupSensorList() {
    // The count starts at 0 because no sensors are known yet; showSensors replaces this layout
    // manager once the real count is parsed.
    binding.sensorRecyclerView.layoutManager = viewModel.getGridLayoutManager(0)
    binding.sensorRecyclerView.adapter = viewModel.vehicleSensorAdapter
    binding.sensorRecyclerView.itemAnimator = DefaultItemAnimator()
  }

  private fun fetchSensorDetails(shouldShowLoader: Boolean) {
    binding.lastUpdatedTv.text = getString(R.string.refreshing)
    // A null return registers no observer; otherwise every emitted result goes to
    // onSensorDetailsLoaded.
    viewModel.fetchSensorsDetails(shouldShowLoader)?.let { resultLiveData ->
      resultLiveData.observe(this) {
        onSensorDetailsLoaded(it)
      }
    }
  }

  private fun onLoadingFlagsChanged(
    isLastUpdateTimeLoading: Boolean?,
    isSensorDataLoading: Boolean?
  ) {
    // Comparing with false treats a null flag that was never set as still loading.
    if (isLastUpdateTimeLoading == false && isSensorDataLoading == false) {
      viewModel.showLoaderLiveData.postValue(false)
      showSensors(viewModel.sensorJSONObject)
      bindVehicleNumber()
    }
  }

  private fun bindVehicleNumber() {
    binding.vehicleNumberTv.text = viewModel.vehicle?.vehicleNumber
  }

  private fun showSensors(vehicleSensorsData: ApiResult<JSONObject>?) {
    // An error takes precedence: it shows a toast and leaves the list as it is. A null result does
    // nothing at all.
    vehicleSensorsData?.getError()?.let { ToastUtils.showDataErrorToast() } ?: run {
      vehicleSensorsData?.getData()?.let { sensorDataJSON ->
        val sensorList = SensorJsonParser.parseSensors(sensorDataJSON)

        binding.sensorRecyclerView.layoutManager =
          viewModel.getGridLayoutManager(sensorList.count())
        viewModel.vehicleSensorAdapter.submitList(sensorList)
      }
    }
  }

  private fun onSensorDetailsLoaded(result: ApiResult<JSONObject>?) {
    binding.lastUpdatedTv.hide()
    // postValue only queues the update on the main thread. The result assigned on the next line is
    // therefore in place before onLoadingFlagsChanged reads sensorJSONObject.
    viewModel.sensorDataLiveData.postValue(false)
    viewModel.sensorJSONObject = result
  }

  private fun showSensorInfoDialog() {

    val sensorData = viewModel.sensorData
    sensorData?.let {
      val sensorName = it.sensorName
      val sensorDescription = it.description

      // The dialog and the analytics event both need a name and a description; if either is null,
      // the click is ignored.
      if (sensorName != null && sensorDescription != null) {
        SensorInfoDialog(
          sensorName = sensorName,
          sensorDescription = sensorDescription
        )
          .show(supportFragmentManager, "sensor_info_dialog")

        viewModel.fireInfoIconCLickEvent(sensorName)
      }
    }
  }

  override fun onRefresh() {

    EventTracker.track(AppEvents.sensorRefreshEvent())
    // Setting both flags to true makes the loader check wait until both turn false again before
    // the list is redrawn.
    viewModel.lastUpdatedLiveData.postValue(true)
    viewModel.sensorDataLiveData.postValue(true)

    binding.lastUpdatedTv.show()
    fetchSensorDetails(false)
  }

  override fun onStart() {
    super.onStart()
    screenStartTime = System.currentTimeMillis()
  }

  override fun onStop() {
    super.onStop()
    // The start timestamp recorded in onStart is passed to the view model's screen event.
    viewModel.fireScreenEvent(screenStartTime)
  }

  companion object
}
