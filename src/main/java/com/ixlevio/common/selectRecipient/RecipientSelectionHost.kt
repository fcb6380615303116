/*
 * Hosts hand over the working list through get and set and commit it with save. The two defaults
 * supply no note and collect nothing unless a host overrides them.
 */
package com.ixlevio.common.selectRecipient

import com.ixlevio.maintenanceReminders.models.Notification

/**
 * The flow that hosts the recipient picker: it hands over the recipients to start from and the
 * note to show, keeps each selection the picker collects, and saves the one submitted.
 */
interface RecipientSelectionHost {
    fun getNotifications(): ArrayList<Notification>?

    fun setNotifications(list: ArrayList<Notification>?)

    fun saveNotifications(list: ArrayList<Notification>?)

    fun getNoteText(): String? = null

    /** Collects the picker's current selection, when the host leaves the picker. */
    fun collectRecipients() {}
}
