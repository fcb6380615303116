/*
 * One notification event, sent to the server through Gson. uniqueId is a Kotlin @Transient field,
 * which Gson skips by default, so it never goes to the server; the DAO fills it from the row's
 * uniqueId column.
 */
package com.ixlevio.notification.model

import com.google.gson.annotations.SerializedName

/**
 * What happened to one notification: its id, its state, why it failed, and when.
 */
data class NotificationEvent(
    @SerializedName("id") val id: Long,
    @SerializedName("state") val state: Int?,
    @SerializedName("failure_reason") val failureReason: String?,
    @SerializedName("ts") val ts: Long
) {
    @Transient
    var uniqueId: Long = 0
}
