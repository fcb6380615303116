/*
 * Runs the vehicle details screen's network calls through one helper, request. request enqueues a
 * Retrofit call and hands back a fresh LiveData that later holds either the mapped data or the
 * error. Each public call first sets showLoader to true, and the screen observes the returned
 * LiveData for the outcome. The icon list, the adapter and the current icon are plain fields the
 * screen fills and reads; arrangeIconList needs vehicleDetails and iconList set first.
 */
package com.ixlevio.vehicle1.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.core.ApiResult
import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.fastag.model.SuccessMessageResponse
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.network.api.ApiService
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.icons.adapter.SelectIconAdapter
import com.ixlevio.vehicle1.model.ChangeVehicleIconRequestModel
import com.ixlevio.vehicle1.model.DeviceDetailResponseModel
import com.ixlevio.vehicle1.model.DeviceDetails
import com.ixlevio.vehicle1.model.DisplayNumberEditRequestModel
import com.ixlevio.vehicle1.model.VehicleDetails
import com.ixlevio.vehicle1.model.VehicleIconResponseModel
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The vehicle details screen: the device's details, the vehicle's icon and display number, and
 * changing them.
 */
class VehicleIconDetailsActivityViewModel(val vehicle: Vehicle?) : ViewModel() {

    enum class AdapterType { VEHICLE_ICON }

    @Inject
    lateinit var httpApiService: ApiService

    var vehicleDetails: VehicleDetails? = null
    var deviceDetails: DeviceDetails? = null
    val showLoader = MutableLiveData(false)
    val iconChangeData = MutableLiveData<ApiResult<*>?>()
    var selectIconAdapter: SelectIconAdapter? = null
    var iconList: MutableList<VehicleIconDetail> = mutableListOf()
    var currentCustomIconData: VehicleIconDetail? = null

    /**
     * 0 when the screen has no vehicle; every per-vehicle call below uses this id.
     */
    private val vehicleId: Long = vehicle?.id ?: 0L

    init {
        // Injection runs in the constructor, so httpApiService is set before any fetch method can
        // be called.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * Puts the vehicle's current icon first, and remembers it as the current one.
     */
    fun arrangeIconList() {
        // Nothing matches when vehicleDetails is null or its kind isn't in the list, and the list
        // is then left as it is. Example: [a, b, c] with current c becomes [c, a, b].
        val current = iconList.firstOrNull { it.iconKind == vehicleDetails?.iconKind } ?: return
        iconList.remove(current)
        iconList.add(0, current)
        currentCustomIconData = current
    }

    fun fetchDeviceDetailsData(): LiveData<ApiResult<DeviceDetails>>? {
        showLoader.value = true
        // Only the response's deviceDetails part is passed on; a null part gives a result with
        // null data and no error.
        return request(httpApiService.getDeviceDetails(vehicleId)) { it.deviceDetails }
    }

    fun fetchVehicleDetailsData(): LiveData<ApiResult<VehicleDetails>>? {
        showLoader.value = true
        return request(httpApiService.getTruckDetails(vehicleId)) { it }
    }

    fun changeVehicleIconById(icon: VehicleIconDetail): LiveData<ApiResult<String>>? {
        showLoader.value = true
        // Changes this vehicle only, while changeAllVehicleIcon below applies the kind to every
        // vehicle of the account; both answer with the kind from the response.
        return request(httpApiService.changeVehicleIcon(vehicleId, ChangeVehicleIconRequestModel(icon.iconKind))) { it.iconKind }
    }

    fun changeAllVehicleIcon(icon: VehicleIconDetail): LiveData<ApiResult<String>> {
        showLoader.value = true
        return request(httpApiService.changeUserVehicleIcon(ChangeVehicleIconRequestModel(icon.iconKind))) { it.iconKind }
    }

    fun changeVehicleDisplayNumber(displayNumber: String): LiveData<ApiResult<String>>? {
        showLoader.value = true
        // The response carries no display number, so the mapping returns the number that was sent.
        // The type arguments are spelled out because the lambda ignores its argument.
        return request<SuccessMessageResponse, String>(
            httpApiService.updateDisplayNumber(vehicleId, DisplayNumberEditRequestModel(displayNumber))
        ) { displayNumber }
    }

    /** Logs how long the screen was shown since startTime. */
    fun fireScreenEvent(startTime: Long) {
        // Example: a startTime 3000 ms ago logs 3000 as the time spent.
        Analytics.logEvent("Vehicle_Details_Screen", AnalyticsParams().put(AnalyticsKeys.timeSpentKey(), System.currentTimeMillis() - startTime))
    }

    /**
     * The call's answer mapped to the data the screen needs; an error status or a failure gives
     * the error.
     */
    private fun <T, R> request(call: Call<T>, map: (T) -> R?): LiveData<ApiResult<R>> {
        // A new LiveData for each call, so two calls never overwrite each other's result.
        val result = MutableLiveData<ApiResult<R>>()
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                result.value = ApiResult<R>().apply {
                    // body() is null for a non-2xx status, so both that case and an empty success
                    // body become an error holding the HTTP status message.
                    if (response.isSuccessful && body != null) data = map(body) else error = Throwable(response.message())
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // A network or conversion failure arrives here, and the throwable itself becomes
                // the error.
                result.value = ApiResult<R>().apply { error = t }
            }
        })
        return result
    }
}
