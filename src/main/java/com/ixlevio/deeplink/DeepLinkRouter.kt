/*
 * Posts one event per opened link, choosing its message by whether the link has a vehicle_id query
 * parameter.
 */
package com.ixlevio.deeplink

import android.content.Intent
import org.greenrobot.eventbus.EventBus

/**
 * Hands the deep link an activity was opened with to its subscribers as a DeepLinkEvent:
 * "vehicle_detail" for a link that names a vehicle, else "profile".
 */
object DeepLinkRouter {
    @JvmStatic
    fun handle(intent: Intent?) {
        // No intent, or an intent with no data, posts nothing.
        intent?.data?.let {
            EventBus.getDefault().post(DeepLinkEvent(if (it.getQueryParameter("vehicle_id") != null) "vehicle_detail" else "profile", it))
        }
    }
}
