/*
 * Declares storage operations for Alert records (deletes, inserts, updates and lookups), with list
 * reads returned as observable LiveData.
 */
package com.ixlevio.alertsAndSubscriptions.model

import androidx.lifecycle.LiveData

interface AlertsDao {
    fun deleteAllData()

    fun deleteData(data: Alert)

    fun doesTableExists(): Boolean

    /**
     * May return null rather than a LiveData.
     */
    fun getAlertsDataInAscendingOrder(): LiveData<List<Alert>>?

    fun getAllData(): LiveData<List<Alert>>?

    fun getDataById(id: Long?): Alert?

    fun insertAllData(list: List<Alert>)

    fun insertOrUpdateData(vararg data: Alert)

    fun updateData(vararg data: Alert)
}
