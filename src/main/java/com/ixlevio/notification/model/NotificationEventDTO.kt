package com.ixlevio.notification.model

import com.google.gson.annotations.SerializedName

/**
 * The body of POST v2/notifications/track: the app version and the events.
 */
data class NotificationEventDTO(
    @SerializedName("app_version") val version: Int,
    @SerializedName("events") val events: List<NotificationEvent>
)
