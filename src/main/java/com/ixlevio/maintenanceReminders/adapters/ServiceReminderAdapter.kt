/*
 * Paged list of reminders. setItems starts a fresh list, addItems appends a page, and
 * lastPageLoaded tells the caller to stop asking for more. Each bound row sends its tap and its
 * menu button to the constructor callbacks.
 */
package com.ixlevio.maintenanceReminders.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.binding.ItemServiceReminderBinding
import com.ixlevio.maintenanceReminders.models.ReminderStatus
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.util.DateTimeUtils

/**
 * Service reminders in pages: title, vehicle and status with due date; a row's tap and its menu
 * button are handed to the callbacks.
 */
class ServiceReminderAdapter(
    private val onReminderClick: (ServiceReminder) -> Unit,
    private val onMenuClick: (ServiceReminder, View) -> Unit
) : RecyclerView.Adapter<ServiceReminderAdapter.ReminderViewHolder>() {
    /**
     * A private copy, so later changes to the caller's lists do not affect the adapter.
     */
    private val items = ArrayList<ServiceReminder>()
    /**
     * Set only by onLastPageLoaded and cleared by setItems, so it describes only the current list.
     */
    var lastPageLoaded = false
        private set

    inner class ReminderViewHolder(val binding: ItemServiceReminderBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(reminders: List<ServiceReminder>) {
        items.clear()
        items.addAll(reminders)
        /**
         * A new first page means more pages may follow again.
         */
        lastPageLoaded = false
        notifyDataSetChanged()
    }

    fun addItems(reminders: List<ServiceReminder>) {
        val start = items.size
        items.addAll(reminders)
        // Only the appended range is announced, starting at the old size; for example, 20 rows
        // plus 10 notifies positions 20 to 29.
        notifyItemRangeInserted(start, reminders.size)
    }

    fun onLastPageLoaded() {
        lastPageLoaded = true
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ReminderViewHolder(ItemServiceReminderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        val reminder = items[position]
        val context = holder.itemView.context
        holder.binding.reminderTitle.text = reminder.title
        holder.binding.reminderVehicle.text = reminder.vehicleNumber
        // Any status other than completed or overdue, including null, shows as upcoming.
        val status = when (reminder.status) {
            ReminderStatus.COMPLETED.value -> R.string.completed
            ReminderStatus.OVERDUE.value -> R.string.overdue
            else -> R.string.upcoming
        }
        // Seconds to milliseconds; a null due date leaves the date part empty.
        val due = reminder.dueDate?.let { DateTimeUtils.formatDayOrdinal(it * 1000) } ?: ""
        holder.binding.reminderStatus.text = context.getString(R.string.reminder_status_due, context.getString(status), due)
        // Listeners are reset on every bind, so a recycled row reports the reminder it currently
        // shows.
        holder.binding.root.setOnClickListener { onReminderClick(reminder) }
        holder.binding.reminderMenu.setOnClickListener { onMenuClick(reminder, it) }
    }
}
