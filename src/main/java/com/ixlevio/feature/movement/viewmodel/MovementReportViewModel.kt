/*
 * Holds a vehicle's trip report for a screen. updateStartEndTime fetches the trips for a range
 * into movements. prepareMovements takes a trip list, numbers the trips and publishes their count
 * and total distance. fetchHistoryData fetches one trip's route into a fresh LiveData on each
 * call. setVehicleId must be called before updateStartEndTime, because the trip request uses the
 * stored id, which starts at 0.
 */
package com.ixlevio.feature.movement.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.core.ApiResult
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.history.HistoryData
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A vehicle's trips in a range (GET v2/vehicle/{id}/report/trip_report), their total distance and
 * count, and the route of one trip (GET v2/vehicle/{id}/trace_route).
 */
class MovementReportViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set by the injection in init, which runs before any method can be called.
     */
    @Inject
    lateinit var httpApiService: ApiService

    /**
     * Used only by updateStartEndTime; fetchHistoryData takes its own id instead.
     */
    private var vehicleId: Long = 0
    private val movements = MutableLiveData<ApiResult<List<MovementRequestResponse>>>()
    private val totalDistance = MutableLiveData<String?>()
    private val movementCount = MutableLiveData<Int?>()
    /**
     * The trip request in flight, kept so that a request for a new range can cancel it.
     */
    private var tripsCall: Call<List<MovementRequestResponse>>? = null

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
    }

    fun movementsLiveData(): LiveData<ApiResult<List<MovementRequestResponse>>> = movements

    fun totalDistanceLiveData(): LiveData<String?> = totalDistance

    fun movementCountLiveData(): LiveData<Int?> = movementCount

    /** Loads the trips between the two times (epoch seconds); a load still running for another range is dropped. */
    fun updateStartEndTime(startTime: Long, endTime: Long) {
        tripsCall?.cancel()
        tripsCall = httpApiService.getTripReport(vehicleId, startTime, endTime)
        tripsCall?.enqueue(object : Callback<List<MovementRequestResponse>> {
            override fun onResponse(call: Call<List<MovementRequestResponse>>, response: Response<List<MovementRequestResponse>>) {
                // A successful answer with no body becomes an empty list; an unsuccessful one
                // becomes an error carrying the HTTP status message.
                movements.value = ApiResult<List<MovementRequestResponse>>().apply {
                    if (response.isSuccessful) data = response.body().orEmpty() else error = Throwable(response.message())
                }
            }

            override fun onFailure(call: Call<List<MovementRequestResponse>>, t: Throwable) {
                // Network failures and other thrown errors are delivered as the result's error,
                // with no data.
                movements.value = ApiResult<List<MovementRequestResponse>>().apply { error = t }
            }
        })
    }

    /**
     * The trips as listed, each with its row; their count and total distance are published.
     */
    fun prepareMovements(list: List<MovementRequestResponse>): List<MovementRequestResponse>? {
        // An empty list returns null and leaves the previously published count and total
        // unchanged.
        if (list.isEmpty()) return null
        // Rows are numbered from 0 in list order.
        list.forEachIndexed { index, movement -> movement.position = index }
        movementCount.value = list.size
        // The unit is taken from the first trip whose distance has one, and is null if none does.
        val unit = list.firstNotNullOfOrNull { it.distance?.unit }
        // Trips without a distance add 0.0; for example, 12.5 and 7.5 plus a trip with no distance
        // give a total of 20.0 in the first trip's unit, and a count of 3.
        totalDistance.value = UnitModel(list.sumOf { it.distance?.value ?: 0.0 }, unit).roundedOffValueWithUnit
        return list
    }

    fun fetchHistoryData(vehicleId: Long, startTime: Long, endTime: Long): LiveData<ApiResult<HistoryData?>> {
        // A new LiveData is created per call, so each route request is observed separately.
        val result = MutableLiveData<ApiResult<HistoryData?>>()
        httpApiService.getTraceRoute(vehicleId, startTime, endTime).enqueue(object : Callback<HistoryData> {
            override fun onResponse(call: Call<HistoryData>, response: Response<HistoryData>) {
                // The body is taken as it is, so a non-2xx answer gives a result with null data
                // and no error.
                result.value = ApiResult<HistoryData?>().apply { data = response.body() }
            }

            override fun onFailure(call: Call<HistoryData>, t: Throwable) {
                result.value = ApiResult<HistoryData?>().apply { error = t }
            }
        })
        return result
    }
}
