/*
 * Events posted on the EventBus by the maintenance screens, each built on BaseEvent from a message
 * string and optional data.
 */
package com.ixlevio.maintenanceReminders.models

import com.ixlevio.core.event.BaseEvent

/** News of the maintenance screens; the source says which screen a list or update is for. */
class MaintenanceReminderEvent @JvmOverloads constructor(
    message: String,
    data: Any?,
    val source: ReminderSource? = null
) : BaseEvent(message, data) {
    /**
     * ServiceRecordFragment uses MAINTENANCE_FRAGMENT when a saved record should reload the
     * maintenance list.
     */
    enum class ReminderSource { MAINTENANCE_FRAGMENT, SCHEDULE_DETAILS }
}

/** The service schedules changed. */
class ScheduleDetailEvent(message: String) : BaseEvent(message, null)

/** A service schedule was created or updated. */
class ServiceScheduleEvent(message: String) : BaseEvent(message, null)
