package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/** A kind of service work, such as an oil change. */
data class ServiceTask(@SerializedName("id") val id: Int? = null, @SerializedName("name") val name: String? = null)
