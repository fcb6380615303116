package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One service due for a vehicle, made from a service schedule; done once a record closes it. */
data class ServiceReminder(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("truck_id") val truckId: Long? = null,
    @SerializedName("vehicle_number") val vehicleNumber: String? = null,
    @SerializedName("service_schedule_id") val serviceScheduleId: Long? = null,
    @SerializedName("due_date") val dueDate: Long? = null,
    @SerializedName("task_ids") val taskIds: List<Int>? = null,
    @SerializedName("service_record") val serviceRecord: ServiceRecordModel? = null
) : Serializable
