/*
 * Starts the passbook network calls and reports each result as a PassbookDownloadEvent on the
 * default EventBus rather than returning it. Each public method enqueues one Retrofit call with
 * its own callback class, so it returns at once and the result arrives later through handleSuccess
 * or handleFailure. Subscribers such as PassbookDownloadDialog tell the outcomes apart by the
 * message string. Failure events carry the throwable's message, and success events carry a field
 * of the body or the whole body.
 */
package com.ixlevio.wallet

import com.ixlevio.consent.model.ConsentResponse
import com.ixlevio.base.api.ApiCallback
import com.ixlevio.network.api.ApiService
import com.ixlevio.wallet.event.PassbookDownloadEvent
import com.ixlevio.wallet.model.PassbookDownloadUrlResponse
import com.ixlevio.wallet.model.PassbookReportResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import java.util.HashMap

class PassbookRepository(private val httpApiService: ApiService) {
    fun fetchPassbookUrl(token: String) {
        httpApiService.getPassbookDownloadUrl(token).enqueue(
            PassbookUrlCallback()
        )
    }

    fun createPassbookReport(filters: HashMap<String, String>, vehicleIds: List<String>?) {
        httpApiService.downloadPassbookReport(filters, vehicleIds).enqueue(
            PassbookReportCallback()
        )
    }

    fun sendPassbookEmail(token: String, url: String?) {
        // A null url ends the call silently: no request is sent and no event is posted, so a
        // subscriber waiting for an email result hears nothing.
        if (url == null) return
        httpApiService.sendPassbookReport(token, url).enqueue(PassbookEmailCallback())
    }

    /**
     * Its messages are response_success_get_passbook_url and response_failure_get_passbook_url.
     */
    private class PassbookUrlCallback :
        ApiCallback<PassbookDownloadUrlResponse>() {
        override fun handleFailure(
            call: Call<PassbookDownloadUrlResponse>?,
            t: Throwable?
        ) {
            EventBus.getDefault().post(
                PassbookDownloadEvent(
                    "response_failure_get_passbook_url",
                    t?.message
                )
            )
        }

        override fun handleSuccess(
            call: Call<PassbookDownloadUrlResponse>?,
            response: Response<PassbookDownloadUrlResponse>?
        ) {
            // Only a body with performed true posts an event; a null body or any other performed
            // value posts nothing.
            response?.body()?.let {
                if (it.performed == true) {
                    EventBus.getDefault()
                        .post(
                            PassbookDownloadEvent(
                                "response_success_get_passbook_url",
                                it.url
                            )
                        )
                }
            }
        }
    }

    private class PassbookReportCallback :
        ApiCallback<PassbookReportResponse>() {
        override fun handleFailure(call: Call<PassbookReportResponse>?, t: Throwable?) {
            EventBus.getDefault().post(
                PassbookDownloadEvent(
                    "response_failure_create_passbook_report",
                    t?.message
                )
            )
        }

        override fun handleSuccess(
            call: Call<PassbookReportResponse>?,
            response: Response<PassbookReportResponse>?
        ) {
            response?.body()?.let {
                // scheduled true gives the success message with the token; false or null gives the
                // partial failure message carrying errors.
                if (it.scheduled == true)
                    EventBus.getDefault()
                        .post(
                            PassbookDownloadEvent(
                                "response_success_create_passbook_report",
                                it.token
                            )
                        )
                else
                    EventBus.getDefault()
                        .post(
                            PassbookDownloadEvent(
                                "response_partial_failure_create_passbook_report",
                                it.errors
                            )
                        )
            }
        }
    }

    private class PassbookEmailCallback :
        ApiCallback<ConsentResponse>() {
        override fun handleFailure(call: Call<ConsentResponse>?, t: Throwable?) {
            EventBus.getDefault().post(
                PassbookDownloadEvent(
                    "response_failure_send_passbook_email",
                    t?.message
                )
            )
        }

        override fun handleSuccess(
            call: Call<ConsentResponse>?,
            response: Response<ConsentResponse>?
        ) {
            // The whole ConsentResponse body is the payload; a null body posts nothing.
            response?.body()?.let {
                EventBus.getDefault()
                    .post(
                        PassbookDownloadEvent(
                            "response_success_send_passbook_email",
                            it
                        )
                    )
            }
        }
    }
}
