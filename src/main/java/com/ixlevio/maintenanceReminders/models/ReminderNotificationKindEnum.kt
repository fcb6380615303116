/*
 * Notification kinds, with their wire strings held in enumValue.
 */
package com.ixlevio.maintenanceReminders.models

enum class ReminderNotificationKindEnum(val enumValue: String) {
    PUSH_NOTIFICATION("push_notification"),
    SMS("sms"),
    EMAIL("email")
}
