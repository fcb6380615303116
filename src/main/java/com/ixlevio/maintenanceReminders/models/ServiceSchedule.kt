package com.ixlevio.maintenanceReminders.models

import com.google.gson.annotations.SerializedName

/**
 * A vehicle's recurring service: its tasks, when it falls due (every so many days, kilometres or
 * engine hours, whichever comes first) and who is told.
 */
data class ServiceSchedule(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("truck_id") var truckId: Long? = null,
    @SerializedName("vehicle_number") var vehicleNumber: String? = null,
    @SerializedName("task_ids") var taskIds: ArrayList<Int>? = null,
    @SerializedName("time_interval_days") var timeIntervalDays: Int? = null,
    @SerializedName("distance_interval") var distanceInterval: Int? = null,
    @SerializedName("engine_hours_interval") var engineHoursInterval: Int? = null,
    @SerializedName("notifications") var notifications: ArrayList<Notification>? = null
)
