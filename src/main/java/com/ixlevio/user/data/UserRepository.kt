/*
 * Sends user-settings requests through ApiService and hands each asynchronous result back to the
 * caller. Each method enqueues one call and reports through one channel: a new LiveData returned
 * from that call, a ResponseCallback, or a UserEvent posted on the default EventBus. Some
 * successes also write local state first: user data goes to UserSession and the region name to
 * PrefsManager. The methods share no state beyond the service, and each call builds its own result
 * objects. Failure and empty-body handling differ from method to method, so callers must follow
 * each method's own contract.
 */
package com.ixlevio.user.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.base.api.ApiCallback
import com.ixlevio.core.ApiResult
import com.ixlevio.core.callback.ResponseCallback
import com.ixlevio.fastag.model.SuccessMessageResponse
import com.ixlevio.network.api.ApiService
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.user.data.model.RegionsModel
import com.ixlevio.user.data.model.TimezoneModel
import com.ixlevio.user.data.model.UnitChangeRequest
import com.ixlevio.user.data.model.UnitChangeResponse
import com.ixlevio.user.data.model.UnitsListModel
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.data.model.UserUpdateResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds only the service reference, so any method can be called repeatedly, and every call issues
 * a new request.
 */
class UserRepository(private val httpApiService: ApiService) {

    fun fetchRegions(callback: ResponseCallback<ApiResult<List<RegionsModel>>>) {
        httpApiService.regions.enqueue(object : Callback<List<RegionsModel>> {
            override fun onFailure(call: Call<List<RegionsModel>>, t: Throwable) {
                // On failure the delivered result carries only the throwable.
                val apiResult: ApiResult<List<RegionsModel>> = ApiResult()
                apiResult.setError(t)
                callback.onResponse(apiResult)
            }

            override fun onResponse(
                call: Call<List<RegionsModel>>,
                response: Response<List<RegionsModel>>,
            ) {
                val apiResult = ApiResult<List<RegionsModel>>()
                val regionsModel = response.body()
                // A null body, as an error status gives, leaves the result with neither data nor
                // error, but it is still delivered.
                if (regionsModel != null) {
                    apiResult.setData(regionsModel)
                }
                callback.onResponse(apiResult)
            }
        })
    }

    fun fetchTimezone(): LiveData<TimezoneModel> {
        // Each call returns a new LiveData that stays without a value until the request completes,
        // so observers must attach to this instance.
        val timezoneModelLiveData: MutableLiveData<TimezoneModel> = MutableLiveData()
        val call = httpApiService.timezones
        call.enqueue(object : ApiCallback<TimezoneModel?>() {
            override fun handleFailure(call: Call<TimezoneModel?>?, t: Throwable?) {
                // Failure is signalled as a null value, so observers have to treat null as the
                // error case.
                timezoneModelLiveData.value = null
            }

            override fun handleSuccess(
                call: Call<TimezoneModel?>?,
                response: Response<TimezoneModel?>?,
            ) {
                if (response != null) {
                    val body = response.body()
                    // A null body sets no value at all, so observers get no notification for that
                    // outcome.
                    if (body != null) {
                        timezoneModelLiveData.value = body
                    }
                }
            }
        })
        return timezoneModelLiveData
    }

    fun fetchUnits(): LiveData<ApiResult<UnitsListModel>> {
        val unitsMutableLiveData: MutableLiveData<ApiResult<UnitsListModel>> = MutableLiveData()
        // Created before enqueue and filled by whichever callback runs for this one request.
        val unitsResult = ApiResult<UnitsListModel>()
        val call = httpApiService.distanceUnits
        call.enqueue(object : ApiCallback<UnitsListModel?>() {
            override fun handleFailure(call: Call<UnitsListModel?>, t: Throwable) {
                unitsResult.setError(t)
                unitsMutableLiveData.value = (unitsResult)
            }

            override fun handleSuccess(
                call: Call<UnitsListModel?>,
                response: Response<UnitsListModel?>,
            ) {
                val body = response.body()
                // With a null body nothing is emitted, whereas a failure emits the error result.
                if (body != null) {
                    unitsResult.setData(body)
                    unitsMutableLiveData.value = (unitsResult)
                }
            }
        })
        return unitsMutableLiveData
    }

    fun fetchUserData(): MutableLiveData<ApiResult<UserDataResponse>> {
        // Returned as MutableLiveData, so callers can also write values into it.
        val userDataResponseApiResult: MutableLiveData<ApiResult<UserDataResponse>> = MutableLiveData()
        val apiResult = ApiResult<UserDataResponse>()
        httpApiService.userData.enqueue(object : ApiCallback<UserDataResponse?>() {
            override fun handleSuccess(
                call: Call<UserDataResponse?>,
                response: Response<UserDataResponse?>,
            ) {
                // Saved to the session before observers are notified, so they see it updated. An
                // empty body saves nothing.
                response.body()?.let { UserSession.saveUserData(it, false) }
                // Unlike fetchUnits, the body is set and emitted even when it is null.
                apiResult.setData(response.body())
                userDataResponseApiResult.setValue(apiResult)
            }

            override fun handleFailure(call: Call<UserDataResponse?>, t: Throwable) {
                apiResult.setError(t)
                userDataResponseApiResult.setValue(apiResult)
            }
        })
        return userDataResponseApiResult
    }

    /**
     * Reports true only for a successful response; a failure or an error status reports false.
     */
    fun updateRegion(regionsModel: RegionsModel, parameterCallback: ResponseCallback<Boolean>) {
        httpApiService.updateRegion(regionsModel.id).enqueue(object : Callback<SuccessMessageResponse> {
            override fun onFailure(call: Call<SuccessMessageResponse>, t: Throwable) {
                parameterCallback.onResponse(false)
            }

            override fun onResponse(
                call: Call<SuccessMessageResponse>,
                response: Response<SuccessMessageResponse>,
            ) {
                // Returning here leaves the stored region name unchanged when the server rejects
                // the update.
                if (!response.isSuccessful) return parameterCallback.onResponse(false)
                // The id is what the server receives, while only the name is kept locally under
                // this key.
                PrefsManager.getDefault().putString("USER_REGION_NAME", regionsModel.name)
                parameterCallback.onResponse(true)
            }
        })
    }

    fun changeUnit(unitType: Int): LiveData<ApiResult<UnitChangeResponse>> {
        val updatedUnitMLD: MutableLiveData<ApiResult<UnitChangeResponse>> = MutableLiveData()
        val updatedUnitResult = ApiResult<UnitChangeResponse>()
        // The plain unit type is wrapped in a request body object before sending.
        httpApiService.updateDistanceUnit(UnitChangeRequest(unitType))
            .enqueue(object : ApiCallback<UnitChangeResponse?>() {
                override fun handleFailure(call: Call<UnitChangeResponse?>, t: Throwable) {
                    updatedUnitResult.setError(t)
                    updatedUnitMLD.value = updatedUnitResult
                }

                override fun handleSuccess(
                    call: Call<UnitChangeResponse?>,
                    response: Response<UnitChangeResponse?>
                ) {
                    val body = response.body()
                    // Same contract as fetchUnits: the error is emitted on failure, and a null
                    // body emits nothing.
                    if (body != null) {
                        updatedUnitResult.setData(body)
                        updatedUnitMLD.value = updatedUnitResult
                    }
                }
            })
        return updatedUnitMLD
    }

    /**
     * Returns nothing, and the outcome reaches only subscribers registered on the default EventBus
     * when the result is posted, so a screen must register before calling.
     */
    fun updateUser(request: UserDataResponse?) {
        httpApiService.updateUserData(request).enqueue(object : ApiCallback<UserUpdateResponse?>() {
            override fun handleFailure(call: Call<UserUpdateResponse?>, t: Throwable) {
                // The payload is the throwable's message, which may be null.
                EventBus.getDefault().post(UserEvent(UserEvent.ON_UPDATE_FAILURE, t.message))
            }

            override fun handleSuccess(
                call: Call<UserUpdateResponse?>,
                response: Response<UserUpdateResponse?>,
            ) {
                // Success carries no payload, and the response body is not read.
                EventBus.getDefault().post(UserEvent(UserEvent.ON_UPDATE_SUCCESS))
            }

        })
    }

    fun updateTimezone(timezone: String): LiveData<SuccessMessageResponse> {
        // Follows the fetchTimezone contract: null is emitted on failure, and a null body leaves
        // the LiveData without a value.
        val successMessageResponseLiveData: MutableLiveData<SuccessMessageResponse> = MutableLiveData()
        val call = httpApiService.updateTimeZone(timezone)
        call.enqueue(object : ApiCallback<SuccessMessageResponse?>() {
            override fun handleFailure(call: Call<SuccessMessageResponse?>?, t: Throwable?) {
                successMessageResponseLiveData.value = null
            }

            override fun handleSuccess(
                call: Call<SuccessMessageResponse?>?,
                response: Response<SuccessMessageResponse?>?,
            ) {
                if (response != null) {
                    val successMessageResponse = response.body()
                    if (successMessageResponse != null) {
                        successMessageResponseLiveData.value = successMessageResponse
                    }
                }
            }
        })
        return successMessageResponseLiveData
    }
}
