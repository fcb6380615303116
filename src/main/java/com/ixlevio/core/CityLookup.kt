/*
 * Looks up the device's city from an IP-geolocation JSON service. Each call builds a new OkHttp
 * client, issues a GET and enqueues it through the Firebase Performance wrapper;
 * CityLookupCallback delivers the result.
 */
package com.ixlevio.core

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ixlevio.core.callback.ResponseCallback
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

class CityLookup {
    private val url = "http://ip-api.com/json"

    fun lookupCity(onUserCityResponse: ResponseCallback<String>) {

        val client = OkHttpClient.Builder().build()

        val request = Request.Builder()
            .get()
            .url(url)
            .build()

        val cityLookup: Call = client.newCall(request)
        FirebasePerfOkHttpClient.enqueue(cityLookup, CityLookupCallback(onUserCityResponse))
    }
}
