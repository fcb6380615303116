/*
 * Wraps three ApiService calls, each enqueued asynchronously, and publishes their results through
 * LiveData fields that live as long as the repository. Each method returns the same LiveData
 * instance on every call, so repeated calls share one stream. A new observer gets the latest
 * posted value, even one left by an earlier request. Results are delivered with postValue from the
 * callbacks, so observers receive them on the main thread.
 */
package com.ixlevio.vehicle1.renewal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.ixlevio.common.model.MessageSuccessErrorModel
import com.ixlevio.util.ToastUtils
import com.ixlevio.base.api.ApiCallback
import com.ixlevio.network.api.ApiService
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.model.DistanceTravelledModel
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VehicleRenewalRepository(private val httpApiService: ApiService) {

    /**
     * Created on first use. This field and the expired-vehicle one receive only successful bodies,
     * so errors leave the previous value in place.
     */
    private val unitLiveData by lazy {
        MutableLiveData<UnitModel>()
    }

    private val expiredVehiclesLiveData by lazy {
        MutableLiveData<ExpiredExpiringVehicleListModel>()
    }

    /**
     * Holds the last renewal outcome, which a new observer of renewVehicles receives at once.
     */
    private val renewalResultLiveData by lazy {
        MutableLiveData<Pair<Boolean, MessageSuccessErrorModel?>>()
    }

    fun fetchExpiredVehicles(): LiveData<ExpiredExpiringVehicleListModel> {
        val call = httpApiService.getExpiredExpiringVehicles()
        call.enqueue(object :
            ApiCallback<ExpiredExpiringVehicleListModel?>() {
            override fun handleSuccess(
                call: Call<ExpiredExpiringVehicleListModel?>,
                response: Response<ExpiredExpiringVehicleListModel?>?
            ) {
                // A response with a null body shows the raw error body text, if any, as a toast,
                // and nothing is posted.
                response?.body()?.let {
                    expiredVehiclesLiveData.postValue(it)
                } ?: ToastUtils.showShortToast(response?.errorBody()?.string())
            }

            override fun handleFailure(call: Call<ExpiredExpiringVehicleListModel?>, t: Throwable?) {
                // Failures only show the throwable message as a toast; observers are not notified.
                ToastUtils.showShortToast(t?.message)
            }
        })
        return expiredVehiclesLiveData
    }

    fun fetchDistanceTravelled(vehicleId: Long): LiveData<UnitModel> {
        // The id is sent as its decimal string; for example, 42L becomes "42".
        val call = httpApiService.getDistanceSinceExpiry(vehicleId.toString())
        call.enqueue(object :
            ApiCallback<DistanceTravelledModel?>() {

            override fun handleSuccess(
                call: Call<DistanceTravelledModel?>,
                response: Response<DistanceTravelledModel?>?
            ) {
                response?.body()?.apply {
                    // Only a non-null distance is posted. A missing field or a failed call leaves
                    // observers unnotified.
                    distance_travelled_with_unit?.let { unitLiveData.postValue(it) }
                }
            }

            override fun handleFailure(call: Call<DistanceTravelledModel?>, t: Throwable?) {
            }
        })
        return unitLiveData
    }

    fun renewVehicles(
        userName: String,
        phoneNumber: String?,
        email: String?,
        vehicleIds: List<Long>
    ): MutableLiveData<Pair<Boolean, MessageSuccessErrorModel?>> {
        // The endpoint takes the name and phone number; it has no email field, and a phone number
        // without its own country code needs none.
        val call =
            httpApiService.createBulkRenewalRequests(vehicleIds, userName, phoneNumber, null)
        // A transport failure yields Pair(false, null). Any HTTP response yields its isSuccessful
        // flag paired with the model of its body, or of its error body.
        call.enqueue(object : Callback<MessageSuccessErrorModel> {
            override fun onFailure(call: Call<MessageSuccessErrorModel>, t: Throwable) {
                renewalResultLiveData.postValue(Pair(false, null))
            }

            override fun onResponse(
                call: Call<MessageSuccessErrorModel>,
                response: Response<MessageSuccessErrorModel>
            ) {
                if (response.isSuccessful) {
                    // A null body still counts as success, and the dialog then receives no success
                    // ids.
                    renewalResultLiveData.postValue(Pair(true, response.body()))
                } else {
                    // Malformed JSON throws, and runCatching turns that into null; an empty stream
                    // also yields null from Gson. In both cases the dialog falls back to its
                    // generic toast.
                    val errorModel = runCatching {
                        Gson().fromJson(response.errorBody()?.charStream(), MessageSuccessErrorModel::class.java)
                    }.getOrNull()
                    renewalResultLiveData.postValue(Pair(false, errorModel))
                }

            }
        })
        return renewalResultLiveData
    }


}
