/*
 * Runs the version check asynchronously and turns Retrofit's callbacks into one UpdateCallback
 * call, with the body on success and a message otherwise.
 */
package com.ixlevio.landing.updater

import com.ixlevio.landing.updater.model.UpdateResponse
import com.ixlevio.network.api.ApiService
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the server which version comes after the installed one.
 */
class UpdateHttpApiService @Inject constructor(private val httpApiService: ApiService) {

    fun checkForUpdate(versionCode: Int, callback: UpdateCallback<UpdateResponse>) {
        httpApiService.getVersionInfo(versionCode).enqueue(object : Callback<UpdateResponse> {
            override fun onResponse(call: Call<UpdateResponse>, response: Response<UpdateResponse>) {
                val body = response.body()
                // Retrofit gives no body for non-2xx responses, so those, like an empty body, are
                // reported as failures with the HTTP status message.
                if (body != null) callback.onResponse(body) else callback.onFailure(response.message())
            }

            // A throwable without a message is reported as an empty string.
            override fun onFailure(call: Call<UpdateResponse>, t: Throwable) = callback.onFailure(t.message.orEmpty())
        })
    }
}
