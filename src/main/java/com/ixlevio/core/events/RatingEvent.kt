package com.ixlevio.core.events

import com.ixlevio.core.apprating.AppRatingManager
import com.ixlevio.core.event.AlertFilter2

/**
 * Tells the screens that the rating prompt may be due.
 */
class RatingEvent(message: String) : AlertFilter2(message) {
    fun isRatingDue(): Boolean = AppRatingManager.isRatingDue()
}
