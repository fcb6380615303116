/*
 * The check runs when a receiver calls isRatingDue, not when the event is posted.
 */
package com.ixlevio.core.events

import com.ixlevio.core.apprating.AppRatingManager
import com.ixlevio.core.event.BaseEvent

/**
 * Tells the screens that the rating prompt may be due.
 */
class RatingEvent(message: String) : BaseEvent(message) {
    fun isRatingDue(): Boolean = AppRatingManager.isRatingDue()
}
