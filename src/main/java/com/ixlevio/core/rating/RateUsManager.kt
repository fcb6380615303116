/*
 * Each screen passes its own name; only the name set by setCurrentScreen shows the prompt.
 */
package com.ixlevio.core.rating

import androidx.fragment.app.FragmentActivity
import com.ixlevio.core.apprating.AppRatingManager
import com.ixlevio.rating.RatingDialog

/**
 * Shows the rating prompt on the screen whose turn it is, when a rating is due. The prompt first
 * waits for the vehicle detail; a long enough visit there hands it to the landing screen.
 */
object RateUsManager {
    private var currentScreen = "VEHICLE_DETAIL"

    @JvmStatic
    fun setCurrentScreen(screen: String) {
        currentScreen = screen
    }

    @JvmStatic
    fun showRateUsIfNeeded(activity: FragmentActivity, screen: String) {
        // A dialog shown after the state is saved would throw, so the prompt waits for a later
        // call.
        if (screen != currentScreen || !AppRatingManager.isRatingDue() || activity.supportFragmentManager.isStateSaved) return
        // The tag check keeps repeated calls from stacking a second prompt.
        if (activity.supportFragmentManager.findFragmentByTag(RatingDialog.TAG) == null) {
            RatingDialog().show(activity.supportFragmentManager, RatingDialog.TAG)
        }
    }
}
