/*
 * Delete response; success is null when the server omits it.
 */
package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

class DeleteRecordResponse(@SerializedName("success") val success: Boolean? = null)
