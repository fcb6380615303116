package com.ixlevio.maintenanceReminders.models

import com.ixlevio.core.event.AlertFilter2

/** News of the maintenance screens; the source says which screen a list or update is for. */
class MaintenanceReminderEvent @JvmOverloads constructor(
    message: String,
    data: Any?,
    val source: ReminderSource? = null
) : AlertFilter2(message, data) {
    enum class ReminderSource { MAINTENANCE_FRAGMENT, SCHEDULE_DETAILS }
}

/** The service schedules changed. */
class ScheduleDetailEvent(message: String) : AlertFilter2(message, null)

/** A service schedule was created or updated. */
class ServiceScheduleEvent(message: String) : AlertFilter2(message, null)
