/*
 * Submits a support request asynchronously and reports the outcome on the default EventBus as a
 * SupportEvent. Success posts the success message with no data. Failure posts the declined message
 * with the error text.
 */
package com.ixlevio.support.network

import com.ixlevio.base.api.ApiCallback
import com.ixlevio.network.api.ApiService
import com.ixlevio.support.event.SupportEvent
import com.ixlevio.support.model.SupportRequestModel
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class SupportRequestService(private val httpApiService: ApiService) {

    fun submitSupportRequest(request: SupportRequestModel) {
        val serviceMethod = httpApiService.postSupportRequest(request)
        val supportRequestCallback = SupportRequestCallback()
        serviceMethod.enqueue(supportRequestCallback)
    }

    class SupportRequestCallback : ApiCallback<JSONObject>() {

        override fun handleFailure(call: Call<JSONObject>, t: Throwable) {
            // The two-argument constructor needs non-null data, so a throwable without a message
            // falls back to "Unknown Error".
            EventBus.getDefault().post(SupportEvent(SupportEvent.declinedMessage, t.message ?: "Unknown Error"))
        }

        override fun handleSuccess(
            call: Call<JSONObject>,
            response: Response<JSONObject>
        ) {

            // The response body and status are not inspected, so every success callback posts the
            // same data-less event.
            EventBus.getDefault().post(
                SupportEvent(
                    SupportEvent.successMessage
                )
            )
        }
    }
}
