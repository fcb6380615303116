/*
 * Count response; count is null when the server omits it.
 */
package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

class CountModel(@SerializedName("count") val count: Long? = null)
