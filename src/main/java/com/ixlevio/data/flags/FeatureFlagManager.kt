/*
 * Keeps the names of the account's switched-on features as one comma-joined string in the default
 * prefs. refresh injects the ApiService, fetches the list and overwrites that string only when a
 * body with features arrives. isEnabled reads the string back on every call, so it answers from
 * the last successful fetch, even after a restart, and needs no injection first.
 */
package com.ixlevio.data.flags

import com.google.gson.annotations.SerializedName
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.network.api.ApiService
import com.ixlevio.prefs.PrefsManager
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The features switched on for the account, as GET v5/users/feature_gates lists them; kept in the
 * session prefs so they hold until the next fetch.
 */
class FeatureFlagManager private constructor() {
    @Inject
    lateinit var httpApiService: ApiService

    /**
     * Matches one whole comma-separated entry: after ["a", "b"] is stored as "a,b", isEnabled("b")
     * is true and isEnabled("a,b") is false.
     */
    fun isEnabled(feature: String): Boolean =
        PrefsManager.getDefault().getString(KEY, "")?.split(",")?.contains(feature) == true

    /**
     * Fetches the features, then calls back whatever the outcome.
     */
    fun refresh(onDone: () -> Unit) {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        httpApiService.featureGatingDetails.enqueue(object : Callback<com.ixlevio.landing.dashboard.model.FeatureGatingResponse> {
            override fun onResponse(
                call: Call<com.ixlevio.landing.dashboard.model.FeatureGatingResponse>,
                response: Response<com.ixlevio.landing.dashboard.model.FeatureGatingResponse>
            ) {
                // A null body or a null features list keeps the flags stored before.
                response.body()?.features?.let { PrefsManager.getDefault().putString(KEY, it.joinToString(",")) }
                onDone()
            }

            override fun onFailure(call: Call<com.ixlevio.landing.dashboard.model.FeatureGatingResponse>, t: Throwable) = onDone()
        })
    }

    companion object {
        private const val KEY = "feature_gates"
        private val instance = FeatureFlagManager()

        @JvmStatic
        fun getInstance(): FeatureFlagManager = instance
    }
}
