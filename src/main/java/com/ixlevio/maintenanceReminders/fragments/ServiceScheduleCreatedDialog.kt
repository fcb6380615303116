/*
 * Shows a created or an updated message, chosen by the flag set in newInstance, and posts a
 * ServiceScheduleEvent when OK is tapped. The event's message tells listeners which of the two
 * happened.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixlevio.R
import com.ixlevio.maintenanceReminders.models.ServiceScheduleEvent
import org.greenrobot.eventbus.EventBus

/** Tells that the service schedule was saved; closing it ends the schedule flow. */
class ServiceScheduleCreatedDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val isEdit = requireArguments().getBoolean(KEY_IS_EDIT)
        // Since the dialog cannot be cancelled, OK is the only way out, and the event is always
        // posted.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setMessage(if (isEdit) R.string.schedule_updated else R.string.schedule_created)
            .setPositiveButton(R.string.ok) { _, _ ->
                EventBus.getDefault().post(ServiceScheduleEvent(if (isEdit) "SCHEDULE_UPDATED_SUCCESS" else "SCHEDULE_CREATED_SUCCESS"))
            }
            .create()
    }

    companion object {
        private const val KEY_IS_EDIT = "is_edit"

        /**
         * Without this factory's argument, getBoolean would read false and the dialog would report
         * a new schedule.
         */
        fun newInstance(isEdit: Boolean) = ServiceScheduleCreatedDialog().apply {
            arguments = Bundle().apply { putBoolean(KEY_IS_EDIT, isEdit) }
        }
    }
}
