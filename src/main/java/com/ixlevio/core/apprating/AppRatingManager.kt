/*
 * Posts ratings without reading the reply, and keeps three preference values: a rated flag, when
 * the prompt was last closed, and a token for the prompt's analytics. isRatingDue combines the
 * first two.
 */
package com.ixlevio.core.apprating

import com.ixlevio.common.model.RatingPostReqModel
import com.ixlevio.common.model.RatingPostResModel
import com.ixlevio.network.api.ApiService
import com.ixlevio.prefs.PrefsManager
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the user's app rating and decides when to ask for one: never again once rated, and not
 * within a week of the prompt being closed.
 */
class AppRatingManager @Inject constructor(private val httpApiService: ApiService) {

    fun postRating(request: RatingPostReqModel) {
        // Both the reply and any failure are ignored, so a lost request is not retried.
        httpApiService.postRating(request).enqueue(object : Callback<RatingPostResModel> {
            override fun onResponse(call: Call<RatingPostResModel>, response: Response<RatingPostResModel>) {}

            override fun onFailure(call: Call<RatingPostResModel>, t: Throwable) {}
        })
    }

    companion object {
        private const val KEY_RATED = "app_rating_submitted"
        private const val KEY_CLOSED_AT = "app_rating_closed_at"
        private const val KEY_TOKEN = "app_rating_token"
        /**
         * Seven days in milliseconds: 604,800,000.
         */
        private val REMIND_AFTER = TimeUnit.DAYS.toMillis(7)

        /** The id that ties the analytics of one rating prompt together. */
        @JvmStatic
        fun getToken(): String {
            val prefs = PrefsManager.getNonDeleting()
            // The id is made once and stored, so every later call returns the same id.
            return prefs.getString(KEY_TOKEN, null) ?: UUID.randomUUID().toString().also { prefs.putString(KEY_TOKEN, it) }
        }

        @JvmStatic
        fun onRatingSubmitted() {
            PrefsManager.getNonDeleting().putBoolean(KEY_RATED, true)
        }

        @JvmStatic
        fun onRatingClosed() {
            PrefsManager.getNonDeleting().putLong(KEY_CLOSED_AT, System.currentTimeMillis())
        }

        @JvmStatic
        fun isRatingDue(): Boolean {
            val prefs = PrefsManager.getNonDeleting()
            // A prompt that was never closed reads as closed at 0, so a rating is due unless one
            // was already submitted. If the prompt was closed 6 days ago a rating is not due; at 7
            // days it is.
            return !prefs.getBoolean(KEY_RATED, false) &&
                System.currentTimeMillis() - prefs.getLong(KEY_CLOSED_AT, 0L) >= REMIND_AFTER
        }
    }
}
