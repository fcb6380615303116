/*
 * Reminder states, each with an integer code held in value.
 */
package com.ixlevio.maintenanceReminders.models

enum class ReminderStatus(val value: Int) {
    COMPLETED(1),
    UPCOMING(2),
    OVERDUE(3)
}
