/*
 * Backs a rating screen for the app. It builds a lookup from star values 1 to 5 to a drawable, a
 * title and a subtitle taken from resources. It pushes the chosen rating and dismiss requests
 * through SingleLiveEvent fields, and posts a submitted rating through an injected
 * AppRatingManager. Every user action is logged to Analytics with a token read once, lazily, from
 * AppRatingManager. populateRatingData must run before getRatingData returns anything.
 */
package com.ixlevio.rating

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import com.ixlevio.R
import com.ixlevio.common.model.RatingPostReqModel
import com.ixlevio.core.SingleLiveEvent
import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.core.apprating.AppRatingManager
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.AppUtils
import java.util.HashMap
import javax.inject.Inject

class RatingViewModel( application: Application) :
    AndroidViewModel( application) {
    /**
     * Set by the inject call in init, so it is ready before any public method can run.
     */
    @Inject
    lateinit var appRatingManager: AppRatingManager
    /**
     * Keys are the exact float star values 1f to 5f. It stays empty until populateRatingData fills
     * it.
     */
    private val ratingDataMap: HashMap<Float, RatingData> = HashMap()
    val ratingLiveData: SingleLiveEvent<Float> = SingleLiveEvent()
    val dismissLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val ratingOne = 1f
    private val ratingTwo = 2f
    private val ratingThree = 3f
    private val ratingFour = 4f
    private val ratingFive = 5f
    /**
     * TokenSupplier is a () -> String, so it serves directly as the lazy initializer. The first
     * log call fetches the token, and every later event in this ViewModel reuses that same value.
     */
    private val token by lazy(TokenSupplier)

    init {
        // Must stay in init: submitRating relies on appRatingManager, which is lateinit.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun submitFeedback() {
        Analytics.logEvent(
            AnalyticsKeys.submitFeedbackEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.tokenKey(), token)
        )
    }

    fun setRating(rating: Float) {
        ratingLiveData.value = rating
    }

    fun dismiss() {
        dismissLiveData.value = true
    }

    fun submitRating(rating: Float, review: String) {
        val appVersion = AppUtils.getVersionName()
        // toInt truncates, so a rating of 4.5 is posted as 4.
        val ratingPostReqModel = RatingPostReqModel(appVersion, review, rating.toInt())
        appRatingManager.postRating(ratingPostReqModel)
        // The instance posts the rating, then the companion-level hook records that a rating was
        // submitted.
        AppRatingManager.onRatingSubmitted()
    }

    /**
     * Ratings 1 to 3 use the min star graphic and 4 to 5 the max. Ratings 1 and 2 share the
     * subtitle rating_star_1, and 2 and 3 share the "unhappy" title. Calling this again overwrites
     * the same five keys with freshly read strings.
     */
    fun populateRatingData(resources: Resources) {
        val ratingOneData = RatingData(
            ratingOne,
            R.drawable.min_star_graphics,
            resources.getString(R.string.rating_title_sad),
            resources.getString(R.string.rating_star_1)
        )
        val ratingTwoData = RatingData(
            ratingTwo,
            R.drawable.min_star_graphics,
            resources.getString(R.string.rating_title_unhappy),
            resources.getString(R.string.rating_star_1)
        )
        val ratingThreeData = RatingData(
            ratingThree,
            R.drawable.min_star_graphics,
            resources.getString(R.string.rating_title_unhappy),
            resources.getString(R.string.rating_star_3)
        )
        val ratingFourData = RatingData(
            ratingFour,
            R.drawable.max_star_graphics,
            resources.getString(R.string.rating_title_happy),
            resources.getString(R.string.rating_star_4)
        )
        val ratingFiveData = RatingData(
            ratingFive,
            R.drawable.max_star_graphics,
            resources.getString(R.string.rating_title_happy),
            resources.getString(R.string.rating_star_5)
        )
        ratingDataMap[ratingOne] = ratingOneData
        ratingDataMap[ratingTwo] = ratingTwoData
        ratingDataMap[ratingThree] = ratingThreeData
        ratingDataMap[ratingFour] = ratingFourData
        ratingDataMap[ratingFive] = ratingFiveData
    }

    fun onClose() {
        AppRatingManager.onRatingClosed()
    }

    fun getMinRating(): Float {
        return ratingOne
    }

    /**
     * Returns null for any value without an entry, for example 2.5f, or for any value before
     * populateRatingData has run.
     */
    fun getRatingData(rating: Float): RatingData? {
        return ratingDataMap[rating]
    }

    /**
     * Uses exact float equality, matching the map keys: 3f passes, 2.9f fails.
     */
    fun isStarRating(rating: Float): Boolean {
        return rating == ratingOne || rating == ratingTwo || rating == ratingThree || rating == ratingFour || rating == ratingFive
    }

    /**
     * True for anything under 1, such as 0f or 0.5f.
     */
    fun isBelowMinimum(rating: Float): Boolean {
        return rating < ratingOne
    }


    /**
     * drawable holds a drawable resource id. title and subtitle hold already-resolved strings.
     */
    data class RatingData(
        val rating: Float,
        val drawable: Int,
        val title: String,
        val subtitle: String
    )


    /**
     * Like every log method below, it sends the shared lazy token and the rating truncated by
     * toInt, so 3.7 is logged as 3.
     */
    fun logRatingTap(rating: Float) {
        Analytics.logEvent(
            AnalyticsKeys.ratingTapEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.tokenKey(), token)
                .put(AnalyticsKeys.ratingKey(), rating.toInt())
        )
    }

    fun logRatingDismiss(rating: Float) {
        Analytics.logEvent(
            AnalyticsKeys.ratingDismissEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.tokenKey(), token)
                .put(AnalyticsKeys.ratingKey(), rating.toInt())
        )
    }

    fun logRatingLater(rating: Float) {
        Analytics.logEvent(
            AnalyticsKeys.ratingLaterEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.tokenKey(), token)
                .put(AnalyticsKeys.ratingKey(), rating.toInt())
        )
    }

    fun logRatingSkip(rating: Float) {
        Analytics.logEvent(
            AnalyticsKeys.ratingSkipEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.tokenKey(), token)
                .put(AnalyticsKeys.ratingKey(), rating.toInt())
        )
    }

    /**
     * The only event that adds a third value. The comment is passed to put as is, including when
     * it is null.
     */
    fun logRatingComment(rating: Float, comment: String?) {
        Analytics.logEvent(
            AnalyticsKeys.ratingCommentEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.tokenKey(), token)
                .put(AnalyticsKeys.commentKey(), comment)
                .put(AnalyticsKeys.ratingKey(), rating.toInt())
        )
    }
    fun logRatingRemindLater(rating: Float) {
        Analytics.logEvent(
            AnalyticsKeys.ratingRemindLaterEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.tokenKey(), token)
                .put(AnalyticsKeys.ratingKey(), rating.toInt())
        )
    }

    fun logRatingOpened(rating: Float) {
        Analytics.logEvent(
            AnalyticsKeys.ratingOpenedEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.tokenKey(), token)
                .put(AnalyticsKeys.ratingKey(), rating.toInt())
        )
    }

    fun logRatingShown(rating: Float) {
        Analytics.logEvent(
            AnalyticsKeys.ratingShownEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.tokenKey(), token)
                .put(AnalyticsKeys.ratingKey(), rating.toInt())
        )
    }

    fun logRatingClosed(rating: Float) {
        Analytics.logEvent(
            AnalyticsKeys.ratingClosedEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.tokenKey(), token)
                .put(AnalyticsKeys.ratingKey(), rating.toInt())
        )
    }

    fun logRatingRated(rating: Float) {
        Analytics.logEvent(
            AnalyticsKeys.ratingRatedEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.tokenKey(), token)
                .put(AnalyticsKeys.ratingKey(), rating.toInt())
        )
    }

    fun logRatingShared(rating: Float) {
        Analytics.logEvent(
            AnalyticsKeys.ratingSharedEvent(),
            AnalyticsParams()
                .put(AnalyticsKeys.tokenKey(), token)
                .put(AnalyticsKeys.ratingKey(), rating.toInt())
        )
    }

}
