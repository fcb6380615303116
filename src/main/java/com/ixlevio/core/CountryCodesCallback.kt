/*
 * Relays the country-code response over EventBus as an AlertEvent. A non-null body is posted with
 * the message success, while a null body or a failed call posts failure with no data.
 */
package com.ixlevio.core

import com.ixlevio.common.model.CountryCodesModel
import com.ixlevio.events.AlertEvent
import com.ixlevio.base.api.ApiCallback
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class CountryCodesCallback : ApiCallback<List<CountryCodesModel>>() {
    override fun handleSuccess(call: Call<List<CountryCodesModel>>?, response: Response<List<CountryCodesModel>>?) {
        val codeWithMinAndMaxDigitsList = response?.body()
        // An empty list still counts as success; only a null body counts as failure.
        if (codeWithMinAndMaxDigitsList != null) {
            EventBus.getDefault().post(AlertEvent("success", codeWithMinAndMaxDigitsList))
        } else
            EventBus.getDefault().post(AlertEvent("failure", null))
    }

    override fun handleFailure(call: Call<List<CountryCodesModel>>?, tr: Throwable?) {
        EventBus.getDefault().post(AlertEvent("failure", null))
    }
}
