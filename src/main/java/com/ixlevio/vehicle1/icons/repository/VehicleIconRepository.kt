/*
 * A single shared cache of icons. refresh fills it and iconList reads it. iconList hands out a
 * copy, so callers cannot change the cache through it.
 */
package com.ixlevio.vehicle1.icons.repository

import com.ixlevio.network.api.ApiService
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.icon.model.VehicleIconResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The vehicle icons the account may choose from, as last fetched from GET v5/users/trucks/icons.
 */
class VehicleIconRepository private constructor() {
    private val icons = mutableListOf<VehicleIconDetail>()

    fun iconList(): MutableList<VehicleIconDetail> = icons.toMutableList()

    fun refresh(httpApiService: ApiService, onDone: () -> Unit) {
        httpApiService.vehicleIcons.enqueue(object : Callback<VehicleIconResponse> {
            override fun onResponse(call: Call<VehicleIconResponse>, response: Response<VehicleIconResponse>) {
                // An empty body or a missing icons list, as on an error response, keeps the
                // previous icons.
                response.body()?.icons?.let {
                    icons.clear()
                    icons.addAll(it)
                }
                onDone()
            }

            // onDone runs on failure too, so a caller waiting on it always hears back, and the
            // cache stays unchanged.
            override fun onFailure(call: Call<VehicleIconResponse>, t: Throwable) = onDone()
        })
    }

    companion object {
        @JvmStatic
        val instance = VehicleIconRepository()
    }
}
