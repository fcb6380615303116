/*
 * Loads the offered languages into a new LiveData per call, and sends the device's saved locale to
 * the server for a signed-in user. The language list is read through LiveData, while the locale
 * update reports nothing back.
 */
package com.ixlevio.language.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.base.api.ApiCallback
import com.ixlevio.core.ApiResult
import com.ixlevio.core.util.LanguageUtils
import com.ixlevio.language.model.LanguageResponseModel
import com.ixlevio.language.model.UserLanguageModel
import com.ixlevio.network.api.ApiService
import com.ixlevio.util.SessionManager
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * The languages the app offers, and the signed-in user's choice among them on the server.
 */
class LanguageRepository(
    private val context: Context,
    private val httpApiService: ApiService,
    private val sessionManager: SessionManager
) {

    fun getLanguages(): LiveData<ApiResult<List<LanguageResponseModel>>> {
        val liveData = MutableLiveData<ApiResult<List<LanguageResponseModel>>>()
        httpApiService.locales.enqueue(object : ApiCallback<List<LanguageResponseModel>>() {
            override fun handleSuccess(call: Call<List<LanguageResponseModel>>, response: Response<List<LanguageResponseModel>>) {
                // A success with no body gives an empty list, so on success data is never null.
                liveData.value = ApiResult<List<LanguageResponseModel>>().apply { data = response.body() ?: emptyList() }
            }

            override fun handleFailure(call: Call<List<LanguageResponseModel>>, t: Throwable) {
                // On failure only error is set, and data stays null.
                liveData.value = ApiResult<List<LanguageResponseModel>>().apply { error = t }
            }
        })
        return liveData
    }

    /**
     * Tells the server the language now saved on the device, when a user is signed in.
     */
    fun refresh() {
        // When no one is signed in, nothing is sent.
        if (!sessionManager.isLoggedIn()) return
        // The locale is read when refresh is called. Both outcomes are ignored, so callers are not
        // told whether the server took it.
        httpApiService.updateUserLanguage(UserLanguageModel(LanguageUtils.getSavedLocale(context)))
            .enqueue(object : ApiCallback<ResponseBody>() {
                override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {}
                override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {}
            })
    }
}
