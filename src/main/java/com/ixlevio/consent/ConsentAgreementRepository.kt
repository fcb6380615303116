/*
 * Sends two consent requests through ApiService, and each reports its result in a different way.
 * The show-dialog request posts a ConsentEvent on the default EventBus. The consent submission
 * returns a StateFlow, and its callback fills that flow later. Both requests are queued with
 * enqueue, so each method returns before any response arrives. A successful response with a null
 * body is dropped silently by both callbacks.
 */
package com.ixlevio.consent

import com.ixlevio.base.api.ApiCallback
import com.ixlevio.consent.model.ConsentRequest
import com.ixlevio.consent.model.ConsentResponse
import com.ixlevio.consent.model.ShowDialogResponse
import com.ixlevio.core.ApiResult
import com.ixlevio.network.api.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class ConsentAgreementRepository(val httpApiService: ApiService) {

    fun getShowDialog() {
        val serviceMethod = httpApiService.getLegalAgreement()
        val callback = ShowDialogCallback()
        // There is no return value, so subscribers to ConsentEvent on the default EventBus receive
        // the result, success or failure.
        serviceMethod.enqueue(callback)
    }

    // The returned flow receives the result once the request completes.
    suspend fun postUserConsent(): StateFlow<ApiResult<ConsentResponse>> {
        // The flow starts with an empty ApiResult, so collectors see that default value first and
        // then whatever the callback emits.
        val consentFlow = MutableStateFlow(ApiResult<ConsentResponse>())
        // Each call makes a new scope on Dispatchers.Default, and the callback's emits run as
        // coroutines in that scope rather than on the network callback thread.
        val coroutineScope = CoroutineScope(context = Dispatchers.Default)
        val serviceMethod = httpApiService.submitLegalConsent(ConsentRequest())
        val callback = PostConsentCallback(coroutineScope, consentFlow)
        serviceMethod.enqueue(callback)

        return consentFlow
    }

    class PostConsentCallback(
        private val coroutineScope: CoroutineScope,
        private val consentFlow: MutableStateFlow<ApiResult<ConsentResponse>>
    ) : ApiCallback<ConsentResponse>() {

        /**
         * A failure result carries only the throwable, and its data field is left unset.
         */
        override fun handleFailure(call: Call<ConsentResponse>?, t: Throwable?) {
            coroutineScope.launch {
                val apiResult = ApiResult<ConsentResponse>()
                apiResult.error = t
                consentFlow.emit(apiResult)
            }
        }

        override fun handleSuccess(
            call: Call<ConsentResponse>?,
            response: Response<ConsentResponse>?
        ) {
            val consentResponse = response?.body()
            // If the body is null, nothing is emitted, so the flow keeps its initial empty
            // ApiResult.
            if (consentResponse != null) {
                coroutineScope.launch {
                    val apiResult = ApiResult<ConsentResponse>()
                    apiResult.data = consentResponse
                    consentFlow.emit(apiResult)
                }
            }
        }
    }

    class ShowDialogCallback : ApiCallback<ShowDialogResponse>() {

        override fun handleFailure(call: Call<ShowDialogResponse>?, t: Throwable?) {
            // The throwable is sent as the event data and may be null.
            EventBus.getDefault().post(ConsentEvent("response_failure_get_show_dialog", t))
        }

        override fun handleSuccess(
            call: Call<ShowDialogResponse>?,
            response: Response<ShowDialogResponse>?
        ) {
            val showDialog = response?.body()
            // If the body is null, no event is posted, so subscribers get nothing for that
            // response.
            if (showDialog != null) {
                EventBus.getDefault().post(ConsentEvent("response_success_get_show_dialog", showDialog))
            }
        }
    }
}
