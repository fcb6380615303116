package com.ixlevio.alertsAndSubscriptions.model

import com.google.gson.annotations.SerializedName
import com.ixlevio.model.BaseDataModel
import com.ixlevio.common.base.Searchable
import com.ixlevio.core.utils.normalize

/**
 * Alert model that is used when this class is used for parsing JSON data of Alert
 *
 * @param alertId --> Unique ID for each Alert
 * @param alertName --> Name of the Alert
 * @param latestAlertEpoch --> Date and time of the latest Alert
 */

data class Alert(
        @SerializedName("id") val alertId: Long? = null,
        @SerializedName("name") val alertName: String? = null,
        @SerializedName("latest_alert_epoch") val latestAlertEpoch : Long? = null,
        var isNew: Boolean = false
):Searchable,BaseDataModel() {

    /**
     * When the cached row stops being current, in epoch milliseconds.
     */
    var dataExpiryTime: Long = 0

    /**
     * A null alertId gives the string "null", not null, so every alert without an id shares that
     * same uniqueId.
     */
    override fun getUniqueId(): String? =
        alertId.toString()

    override fun doesSearchPresent(query: String?): Boolean {
        // A null query or an alert with no name never matches; both sides are normalized before
        // the substring check.
        return query != null && alertName
            ?.normalize()
            ?.contains(query.normalize())
            ?: false
    }
}
