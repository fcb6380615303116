/*
 * Works in two modes chosen by the "schedule_id" extra. With 0 it lists schedules and offers to
 * add one. With another value it shows that schedule's header, its due conditions and its
 * reminders, and it offers Edit. load fills the list for the current mode and runs again when bus
 * events report changes. Writing, meaning add and edit, needs the maintenance-reminder write
 * permission.
 */
package com.ixlevio.maintenanceReminders.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.SimpleAdapter
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlevio.R
import com.ixlevio.binding.ActivityServiceScheduleBinding
import com.ixlevio.binding.ConditionMessageBinding
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.core.view.registerEventBus
import com.ixlevio.core.view.unregisterEventBus
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ScheduleDetailEvent
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.ixlevio.maintenanceReminders.repository.MaintenanceReminderRepository
import com.ixlevio.network.api.ApiService
import com.ixlevio.permissions.manager.AccessControlManager.PermissionChecker
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.util.ToastUtils
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The service schedules, from which one is added or opened; with a "schedule_id" extra, that one
 * schedule with its reminders, from which it is edited.
 */
class ServiceScheduleActivity : ToolbarActivity() {
    /**
     * Injected in onCreate, before the lazy repository is first used in load.
     */
    @Inject
    lateinit var httpApiService: ApiService

    private lateinit var binding: ActivityServiceScheduleBinding
    private val repository by lazy { MaintenanceReminderRepository(httpApiService) }
    /**
     * Read from the intent each time; 0, the default when the extra is missing, means list mode.
     */
    private val scheduleId get() = intent.getIntExtra("schedule_id", 0)
    /**
     * Missing permissions count as not writable.
     */
    private val writable get() = PermissionChecker.maintenanceReminderPermissions()?.isWritable() == true
    /**
     * Result launchers must be registered before the activity starts, hence a field initializer.
     * Result code 100 from the edit screen also closes this screen, and any other code leaves it
     * open.
     */
    private val editLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == 100) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        binding = ActivityServiceScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(intent.getStringExtra("category") ?: getString(R.string.service_schedule), true)
        // The add button appears only in list mode and only with write permission.
        ViewUtils.setViewVisibility(binding.addSchedule, scheduleId == 0 && writable)
        binding.addSchedule.setOnClickListener {
            startActivity(Intent(this, AddServiceScheduleNavigationActivity::class.java).putExtra("entry_source", "SOURCE_SERVICE_SCHEDULE_ADD_SCHEDULE"))
        }
        // Paired with the unregister in onDestroy; while registered, the change events can trigger
        // load.
        registerEventBus()
        load()
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    private fun load() {
        // The loader is hidden only in show, so in detail mode it stays up until the reminders
        // arrive, whatever the schedule request does.
        ViewUtils.show(binding.progressView.llLoader)
        if (scheduleId == 0) {
            // Requests the first page of up to PAGE_SIZE schedules; later pages are not fetched.
            repository.fetchSchedules(0, PAGE_SIZE, "", null, null, true) { schedules -> showSchedules(schedules) }
        } else {
            // The schedule and its reminders are two independent requests that fill different
            // views.
            repository.fetchServiceSchedule(scheduleId).observe(this) { result ->
                result.data?.let {
                    binding.scheduleHeader.text = it.vehicleNumber
                    showConditions(it)
                } ?: ToastUtils.showShortToast(result.error?.message)
                // The header is hidden whenever the schedule failed to load.
                ViewUtils.setViewVisibility(binding.scheduleHeader, result.data != null)
            }
            repository.fetchReminders(0, PAGE_SIZE, scheduleId, null, null, null, null, true) { reminders -> showReminders(reminders) }
        }
    }

    private fun showSchedules(schedules: List<ServiceSchedule>?) {
        // A null list is treated as empty and shows the no-schedules message.
        val list = schedules.orEmpty()
        show(list.map { mapOf(LINE_1 to it.title.orEmpty(), LINE_2 to describe(it)) }, R.string.no_schedules)
        binding.scheduleList.setOnItemClickListener { _, _, position, _ ->
            val schedule = list[position]
            // Reopens this same activity in detail mode for the tapped schedule.
            startActivity(
                Intent(this, ServiceScheduleActivity::class.java)
                    .putExtra("category", getString(R.string.service_schedule))
                    .putExtra("entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_DETAILS")
                    .putExtra("schedule_id", schedule.id?.toInt() ?: 0)
                    .putExtra("truck_id", schedule.truckId ?: 0L)
            )
        }
    }

    private fun showReminders(reminders: List<ServiceReminder>?) {
        show(reminders.orEmpty().map {
            // dueDate is in seconds and is multiplied by 1000 for milliseconds, so 1,700,000,000
            // becomes 1,700,000,000,000; a null due date leaves the second line blank.
            mapOf(LINE_1 to it.title.orEmpty(), LINE_2 to it.dueDate?.let { due -> DateTimeUtils.formatDayOrdinal(due * 1000) }.orEmpty())
        }, R.string.no_reminder_found)
    }

    private fun show(rows: List<Map<String, String>>, empty: Int) {
        ViewUtils.hide(binding.progressView.llLoader)
        // A new two-line adapter replaces the old one on every load; the LINE_1 and LINE_2 keys
        // map the row values to text1 and text2.
        binding.scheduleList.adapter = SimpleAdapter(
            this, rows, android.R.layout.simple_list_item_2, arrayOf(LINE_1, LINE_2), intArrayOf(android.R.id.text1, android.R.id.text2)
        )
        binding.scheduleEmpty.setText(empty)
        // The empty message shows only when there are no rows.
        ViewUtils.setViewVisibility(binding.scheduleEmpty, rows.isEmpty())
    }

    /** When the schedule falls due, by what: every so many days, km or engine hours. */
    private fun conditions(schedule: ServiceSchedule) = listOfNotNull(
        schedule.timeIntervalDays?.let { R.string.condition_time to getString(R.string.every_days, it) },
        schedule.distanceInterval?.let { R.string.condition_distance to getString(R.string.every_km, it) },
        schedule.engineHoursInterval?.let { R.string.condition_engine_hours to getString(R.string.every_engine_hours, it) }
    )

    /** The vehicle, and when the schedule falls due. */
    private fun describe(schedule: ServiceSchedule): String =
        listOfNotNull(schedule.vehicleNumber, conditions(schedule).joinToString(getString(R.string.or_separator)) { it.second }).joinToString(" · ")

    /** A row per condition, "or" between them; the last says that the first one reached counts. */
    private fun showConditions(schedule: ServiceSchedule) {
        val conditions = conditions(schedule)
        // Old rows are cleared first, so a reload does not duplicate them.
        binding.scheduleConditions.removeAllViews()
        conditions.forEachIndexed { index, (name, condition) ->
            val row = ConditionMessageBinding.bind(layoutInflater.inflate(R.layout.item_condition_message, binding.scheduleConditions, false))
            row.conditionName.setText(name)
            row.condition.text = condition
            val last = index == conditions.lastIndex
            // Every row but the last shows "or" below it. With three conditions, rows 0 and 1 show
            // "or" and row 2 shows the message.
            ViewUtils.setViewVisibility(row.orText, !last)
            // The due-first message appears only under the last row and only when there are at
            // least two conditions; a single condition shows neither.
            ViewUtils.setViewVisibility(row.conditionMessage, last && conditions.size > 1)
            row.conditionMessage.setText(R.string.schedule_due_first)
            binding.scheduleConditions.addView(row.root)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Edit is added only in detail mode with write permission, checked when the menu is
        // created.
        if (scheduleId != 0 && writable) menu.add(0, R.id.edit, 0, R.string.edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only Edit is handled here; every other item goes to the superclass.
        if (item.itemId != R.id.edit) return super.onOptionsItemSelected(item)
        editLauncher.launch(
            Intent(this, AddServiceScheduleNavigationActivity::class.java)
                .putExtra("entry_source", "SOURCE_SERVICE_SCHEDULE_EDIT_SCHEDULE")
                .putExtra("schedule_id", scheduleId)
        )
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScheduleChanged(event: ScheduleDetailEvent) {
        // Reloads the current mode when the schedule list is reported changed.
        if (event.message == "update_schedule_list") load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemindersChanged(event: MaintenanceReminderEvent) {
        // Reloads only for reminder changes that come from the schedule-details source.
        if (event.message == "update_reminder_list" && event.source == MaintenanceReminderEvent.ReminderSource.SCHEDULE_DETAILS) load()
    }

    private companion object {
        /**
         * Both modes fetch only the first page of this size.
         */
        const val PAGE_SIZE = 50
        const val LINE_1 = "line1"
        const val LINE_2 = "line2"
    }
}
