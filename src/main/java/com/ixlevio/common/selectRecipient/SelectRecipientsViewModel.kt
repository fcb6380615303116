/*
 * Keeps the picker's list and edit flag in a ViewModel, so they survive configuration changes of
 * the screen that uses it.
 */
package com.ixlevio.common.selectRecipient

import androidx.lifecycle.ViewModel
import com.ixlevio.maintenanceReminders.models.Notification

/** The recipients being picked, and whether they edit recipients already saved. */
class SelectRecipientsViewModel : ViewModel() {
    private var editable = false
    private var notifications: ArrayList<Notification>? = null

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    fun isEditing() = editable

    fun setNotifications(list: ArrayList<Notification>?) {
        // Stores the caller's list reference, so later changes to that list show here too.
        notifications = list
    }

    fun getNotifications() = notifications
}
