/*
 * Asks the API for one vehicle's details and posts the result on the default EventBus for
 * whichever subscriber is registered. The call is asynchronous, so fetchVehicleDetails returns
 * before anything is posted and the event arrives later from the callback.
 */
package com.ixlevio.vehicle1.repository

import com.ixlevio.network.api.ApiService
import com.ixlevio.vehicle1.events.VehicleIconEvent
import com.ixlevio.vehicle1.model.VehicleDetails
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches a vehicle's icon and display number (GET v5/trucks/{id}) and posts them as
 * VehicleIconEvent("vehicle_icon_received_success").
 */
class VehicleIconDetailRepository @Inject constructor(private val httpApiService: ApiService) {
    fun fetchVehicleDetails(vehicleId: Long) {
        httpApiService.getTruckDetails(vehicleId).enqueue(object : Callback<VehicleDetails> {
            override fun onResponse(call: Call<VehicleDetails>, response: Response<VehicleDetails>) {
                // Retrofit's body() is null for a non-2xx status, so only a successful response
                // that has a body is posted; anything else posts nothing.
                response.body()?.let { EventBus.getDefault().post(VehicleIconEvent("vehicle_icon_received_success", it)) }
            }

            override fun onFailure(call: Call<VehicleDetails>, t: Throwable) {}
        })
    }
}
