/*
 * Gson models for a document's reminders: a DocumentReminder holds the due date, its conditions
 * and its notifications, and each condition pairs a kind with a count of days. The kind string
 * holds an enumValue of DocumentReminderConditionKindEnum. isCurrentlyValid is transient, so Gson
 * leaves it out of both parsing and writing.
 */
package com.ixlevio.documentReminder.models

import com.google.gson.annotations.SerializedName
import com.ixlevio.maintenanceReminders.models.Notification

/** When a document falls due, the days around it to be reminded on, and who is told. */
class DocumentReminder(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("document_id") var documentId: Int? = null,
    @SerializedName("due_date") var dueDate: Long? = null,
    @SerializedName("reminder_conditions") var reminderConditions: ArrayList<DocumentReminderCondition>? = null,
    @SerializedName("reminder_notifications") var reminderNotifications: ArrayList<Notification>? = null
)

/**
 * A reminder day: so many days before the due date (IN_ADVANCE) or after it (AFTER_DUE_DATE). A
 * destroyed condition is removed by the server.
 */
class DocumentReminderCondition(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("kind") var kind: String? = null,
    @SerializedName("value") var value: Int? = null
) {
    /**
     * Gson omits null fields by default, so this flag reaches the JSON only once it is set.
     */
    @SerializedName("_destroy")
    var isDestroy: Boolean? = null

    /** Whether the day it names is still to come; the screen sets it as it checks the rows. */
    @Transient
    var isCurrentlyValid: Boolean? = null
}

/**
 * Compare kind with enumValue, not with the constant's name: "in_advance", not "IN_ADVANCE".
 */
enum class DocumentReminderConditionKindEnum(val enumValue: String) {
    IN_ADVANCE("in_advance"),
    AFTER_DUE_DATE("after_due_date")
}

/** A document's reminder as lists show it: its id and due date. */
class DocumentReminderListItem(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("due_date") val overDueDate: Long? = null
)
