/*
 * Builds an alert from the ServiceReminder passed through newInstance, with the vehicle number,
 * due date and task names in one formatted message. Task names are looked up in
 * VendorSelectionStore, so ids that are not cached there are left out of the list. The positive
 * button opens the service record screen in ACTION_SERVICE_REMINDER_DETAILS mode, where
 * ServiceRecordFragment builds a record for this reminder.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixlevio.R
import com.ixlevio.inject.InstanceProvider
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.repository.VendorSelectionStore
import com.ixlevio.permissions.manager.AccessControlManager.PermissionChecker
import com.ixlevio.util.DateTimeUtils

/**
 * A service reminder that is not done yet: what is due, for which vehicle and when, with the way
 * to record it as done.
 */
class ServiceReminderDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments are set only by newInstance; if the key is missing or holds another type, this
        // cast throws.
        val reminder = requireArguments().getSerializable(KEY_REMINDER) as ServiceReminder
        val tasks = reminder.taskIds.orEmpty().mapNotNull { VendorSelectionStore.getInstance().getTaskName(it) }
        // dueDate is in seconds and is multiplied by 1000, so 1,700,000,000 becomes
        // 1,700,000,000,000 ms; missing fields become empty strings.
        val message = getString(
            R.string.service_reminder_details,
            reminder.vehicleNumber.orEmpty(),
            reminder.dueDate?.let { DateTimeUtils.formatDayOrdinal(it * 1000) }.orEmpty(),
            tasks.joinToString()
        )
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(reminder.title)
            .setMessage(message)
            .setNegativeButton(R.string.close, null)
        // The button appears only with write access and a reminder id; null permissions count as
        // no access.
        if (PermissionChecker.maintenanceReminderPermissions()?.isWritable() == true && reminder.id != null) {
            builder.setPositiveButton(R.string.mark_as_complete) { _, _ ->
                InstanceProvider.getInstance().get().navigateToServiceRecord(
                    requireContext(),
                    Bundle().apply {
                        putString("category", getString(R.string.service_record))
                        putString("entry_source", "SOURCE_DASHBOARD_SERVICE_REMINDER_ITEM")
                        putString("KEY_ACTION", "ACTION_SERVICE_REMINDER_DETAILS")
                        // The Long id is narrowed to Int to match the int extra that
                        // ServiceRecordFragment reads.
                        putInt("key_service_reminder_id", reminder.id.toInt())
                    }
                )
            }
        }
        return builder.create()
    }

    companion object {
        private const val KEY_REMINDER = "reminder"

        fun newInstance(reminder: ServiceReminder) = ServiceReminderDialog().apply {
            arguments = Bundle().apply { putSerializable(KEY_REMINDER, reminder) }
        }
    }
}
