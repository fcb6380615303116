/*
 * Gson model of one reminder recipient entry, with an id, kind, key and value.
 */
package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/**
 * One way a reminder is sent: a push notification, or an SMS or email to the value; key is the
 * contact's name when there is one. A destroyed entry is removed by the server.
 */
data class Notification(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("key") val key: String? = null,
    @SerializedName("value") val value: String? = null
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode and copy, and it starts false on
     * each new instance.
     */
    @SerializedName("_destroy")
    var destroy: Boolean = false
}
