/*
 * Turns the geolocation response into a city name. The body is parsed with Gson into
 * CityFromIpModel and its city is passed on; network failures and parse exceptions report null
 * instead.
 */
package com.ixlevio.core

import com.google.gson.Gson
import com.ixlevio.core.callback.ResponseCallback
import com.ixlevio.common.model.CityFromIpModel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class CityLookupCallback(
    private val onUserCityResponse: ResponseCallback<String>
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        try {
            val gson = Gson()
            val cityFromIpModel: CityFromIpModel =
                gson.fromJson(response.body?.string(), CityFromIpModel::class.java)
            // Sends the city field of the parsed model to the callback.
            onUserCityResponse.onResponse(cityFromIpModel.city)
        } catch (e: Exception) {
            // A missing body also ends up here, because Gson yields null and the non-null model
            // type then throws.
            onUserCityResponse.onResponse(null)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        onUserCityResponse.onResponse(null)
    }
}
