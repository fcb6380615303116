package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A service done on a vehicle: when, at which vendor, for how much, and the reminder it closes. */
data class ServiceRecordModel(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("truck_id") var truckId: Long? = null,
    @SerializedName("service_reminder_id") var serviceReminderId: Long? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("service_date") var serviceDate: Long? = null,
    @SerializedName("vendor_id") var vendorId: Long? = null,
    @SerializedName("vendor_name") var vendorName: String? = null,
    @SerializedName("cost") var cost: Double? = null,
    @SerializedName("notes") var notes: String? = null
) : Serializable
