/*
 * Holds the state of a vehicle's sensor screen. Each call to fetchSensorsDetails starts two
 * independent loads. The first is a vehicle refresh through VehicleRepository, which raises
 * lastUpdatedLiveData and lowers it when the refresh finishes. The second is a Retrofit call for
 * the current sensor values, whose outcome goes to a LiveData created for that call. Sensor icon
 * taps from the adapter store the tapped sensor in sensorData and then raise
 * sensorIconClickedLiveData, so an observer can read which sensor was tapped.
 */
package com.ixlevio.sensor.viewmodels

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.core.ApiResult
import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.network.api.ApiService
import com.ixlevio.sensor.model.SensorData
import com.ixlevio.sensor.model.SensorsDataResponseModel
import com.ixlevio.vehicle1.location.fragment.VehicleSensorAdapter
import javax.inject.Inject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A vehicle's sensor values, fetched from GET v5/trucks/{id}/current_sensor_values. Two loads
 * run on each fetch: the vehicle (its last-updated time) and the sensors; the loader shows until
 * both have finished.
 */
class SensorInformationViewModel(val vehicle: Vehicle?) : ViewModel(), LifecycleObserver {

    /**
     * Set by the inject call in init. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var httpApiService: ApiService

    /**
     * Becomes true when a fetch starts and false when the vehicle refresh's callback runs.
     */
    val lastUpdatedLiveData = MutableLiveData<Boolean>()
    val sensorDataLiveData = MutableLiveData<Boolean>()
    /**
     * Set to true only by a fetch that asks for the loader.
     */
    val showLoaderLiveData = MutableLiveData<Boolean>()
    /**
     * Set to true on every tap. LiveData dispatches each set even when the value is unchanged, so
     * every tap reaches observers.
     */
    val sensorIconClickedLiveData = MutableLiveData<Boolean>()

    /** The sensor whose info icon was tapped last. */
    var sensorData: SensorData? = null
    var sensorJSONObject: ApiResult<JSONObject>? = null

    /**
     * Uses 0 as the id when there is no vehicle. The callback stores the sensor before raising the
     * flag, so sensorData is current when observers react.
     */
    val vehicleSensorAdapter = VehicleSensorAdapter(vehicle?.id ?: 0L) { sensor ->
        sensorData = sensor
        sensorIconClickedLiveData.value = true
    }

    init {
        // Runs after the property initialisers above, so the adapter exists before injection. The
        // adapter does not touch httpApiService.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun setSensorAdapterFragmentManager(fragmentManager: FragmentManager) {
        // Stored on the adapter for its own use. The view model keeps no copy.
        vehicleSensorAdapter.fragmentManager = fragmentManager
    }

    /** Three columns, or as many as there are sensors when fewer. */
    fun getGridLayoutManager(sensorCount: Int) = GridLayoutManager(LocoApplication.getInstance(), sensorCount.coerceIn(1, 3))

    /**
     * With no vehicle id this returns null and changes no flags. Otherwise it returns a new
     * LiveData that receives one ApiResult, holding either data or error. Callers must observe the
     * returned object for each fetch.
     */
    fun fetchSensorsDetails(showLoader: Boolean): LiveData<ApiResult<JSONObject>>? {
        val vehicleId = vehicle?.id ?: return null
        if (showLoader) showLoaderLiveData.value = true
        // The flag is raised before the refresh starts, so a callback that finishes at once still
        // leaves it false.
        lastUpdatedLiveData.value = true
        VehicleRepository.getInstance().refreshVehicle(vehicleId) { lastUpdatedLiveData.value = false }
        val result = MutableLiveData<ApiResult<JSONObject>>()
        httpApiService.getCurrentSensorData(vehicleId).enqueue(object : Callback<SensorsDataResponseModel> {
            override fun onResponse(call: Call<SensorsDataResponseModel>, response: Response<SensorsDataResponseModel>) {
                // Retrofit gives a null body for non-2xx replies, and this null leads to the error
                // branch below.
                val body = response.body()
                result.value = ApiResult<JSONObject>().apply {
                    // A body with sensors becomes {"sensors": {...}}, parsed from the sensors'
                    // string form. A missing body or missing sensors gives an error that carries
                    // the HTTP status message.
                    if (body?.sensors != null) data = JSONObject().put("sensors", JSONObject(body.sensors.toString()))
                    else error = Throwable(response.message())
                }
            }

            override fun onFailure(call: Call<SensorsDataResponseModel>, t: Throwable) {
                // Network or conversion failures become an ApiResult with only the error set.
                result.value = ApiResult<JSONObject>().apply { error = t }
            }
        })
        return result
    }

    fun fireInfoIconCLickEvent(sensorName: String) = Analytics.logEvent("Sensor_Info_Clicked", AnalyticsParams().put("sensor", sensorName))

    /**
     * Time spent is in milliseconds. For example, a start of 10000 and a current time of 25000 log
     * 15000.
     */
    fun fireScreenEvent(startTime: Long) =
        Analytics.logEvent("Sensor_Information_Screen", AnalyticsParams().put(AnalyticsKeys.timeSpentKey(), System.currentTimeMillis() - startTime))
}
