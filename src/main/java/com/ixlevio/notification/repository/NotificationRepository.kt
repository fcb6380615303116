/*
 * Posts the queued notification events through ApiService and keeps two times in the preferences.
 * The last sync time lives in the default preferences and clear removes it; the logout time lives
 * in the non-deleting preferences and clear leaves it.
 */
package com.ixlevio.notification.repository

import com.ixlevio.network.api.ApiService
import com.ixlevio.notification.model.NotificationEventDTO
import com.ixlevio.prefs.PrefsManager
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the recorded notification events and keeps the notification sync times.
 */
class NotificationRepository(private val httpApiService: ApiService) {

    fun setLastSyncedAt(timeMillis: Long) {
        PrefsManager.getDefault().putLong("notifications_last_synced_at", timeMillis)
    }

    fun setLogoutTime(timeMillis: Long) {
        PrefsManager.getNonDeleting().putLong("notifications_logout_time", timeMillis)
    }

    /**
     * Posts the events, then runs onSent whatever the outcome; an empty list sends nothing.
     */
    fun sendEvents(onSent: Runnable, events: NotificationEventDTO) {
        // No request is made, but onSent still runs, so the caller's next step never depends on
        // there being events.
        if (events.events.isEmpty()) {
            onSent.run()
            return
        }
        // The call is asynchronous; on Android, Retrofit delivers these callbacks on the main
        // thread.
        httpApiService.trackNotificationEvent(events).enqueue(object : Callback<ResponseBody> {
            // onSent runs on any HTTP response, error codes included, and on failure too, so it
            // cannot tell a delivered batch from a lost one.
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) = onSent.run()
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) = onSent.run()
        })
    }

    /**
     * Only the sync time is removed; the logout time is kept.
     */
    fun clear() {
        PrefsManager.getDefault().remove("notifications_last_synced_at")
    }
}
