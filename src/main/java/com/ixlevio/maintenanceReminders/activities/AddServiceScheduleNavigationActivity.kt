/*
 * Hosts the multi-step flow for adding or editing a maintenance service schedule. A navigation
 * host moves through service selection, schedule setup and recipient selection, and a three-item
 * stepper shows progress. The shared AddServiceScheduleViewModel holds the schedule being built:
 * EventBus events fill in task ids and the vehicle, and the recipients step hands notifications
 * back through the RecipientSelectionHost methods. Saving submits the schedule and shows a
 * confirmation dialog; later created or updated events post refresh events and close the activity.
 * In edit mode the menu's delete action removes the schedule after confirmation.
 */
package com.ixlevio.maintenanceReminders.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.R
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.common.selectRecipient.RecipientSelectionHost
import com.ixlevio.common.selectRecipient.SelectRecipientsFragment
import com.ixlevio.common.widget.dialog.ConfirmationAlertDialog
import com.ixlevio.common.widget.dialog.DialogActionListener
import com.ixlevio.common.widget.stepperProgress.StepperItem
import com.ixlevio.core.ApiResult
import com.ixlevio.core.extensions.capitalizeFirst
import com.ixlevio.core.view.registerEventBus
import com.ixlevio.core.view.setVisible
import com.ixlevio.core.view.unregisterEventBus
import com.ixlevio.util.ToastUtils
import com.ixlevio.binding.ActivityAddServiceScheduleNavigationBinding
import com.ixlevio.initlializer.notify.VehicleManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.maintenanceReminders.fragments.ServiceScheduleCreatedDialog
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.Notification
import com.ixlevio.maintenanceReminders.models.ScheduleDetailEvent
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import com.ixlevio.maintenanceReminders.models.ServiceScheduleEvent
import com.ixlevio.maintenanceReminders.viewModel.AddServiceScheduleViewModel
import com.ixlevio.permissions.manager.AccessControlManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddServiceScheduleNavigationActivity : ToolbarActivity(), RecipientSelectionHost {


    /**
     * Assigned in onCreate before any other member uses it.
     */
    lateinit var binding: ActivityAddServiceScheduleNavigationBinding

    val viewModel: AddServiceScheduleViewModel by viewModels()

    /**
     * Resolved on first use, which must come after setContentView has added the nav host fragment;
     * setupNavGraph is that first use.
     */
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_add_service_fragment) as NavHostFragment).navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddServiceScheduleNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with unregisterEventBus in onDestroy, so the subscriber methods below receive
        // events for the activity's lifetime.
        registerEventBus()
        setupToolbar(getString(R.string.add_schedule), true)
        setupNavGraph()
        observeStepperVisibility()
        observeLoader()
        setupStepper()
    }

    private fun setupStepper() {
        // Ids 0 to 2 follow the step order; moveBack and resetProgress move through this list.
        binding.stepperProgressView.setList(
            arrayListOf(
                StepperItem(0, getString(R.string.select_service)),
                StepperItem(1, getString(R.string.set_schedule)),
                StepperItem(2, getString(R.string.select_recipients))
            )
        )
    }

    private fun observeLoader() {
        val showLoader = viewModel.showLoaderLiveData
        // Registration is skipped when the LiveData already has an observer, so repeated calls do
        // not attach duplicates.
        if (!showLoader.hasObservers()) {
            showLoader.observe(this) { isShow -> updateLoaderVisibility(isShow) }
        }
    }

    private fun observeStepperVisibility() {
        val stepperVisibility = viewModel.stepperVisibility()
        if (!stepperVisibility.hasObservers()) {
            stepperVisibility.observe(this) { isShow -> updateStepperVisibility(isShow) }
        }
    }

    private fun updateLoaderVisibility(isShow: Boolean) {
        binding.progressView.llLoader.setVisible(isShow)
    }

    private fun updateStepperVisibility(isShow: Boolean) {
        binding.stepperCv.setVisible(isShow)
    }

    private fun setupNavGraph() {
        val navGraph = navController.navInflater.inflate(
            intent?.extras?.getInt(
                "nav_graph_res",
                R.navigation.nav_graph_add_service_schedule
            ) ?: R.navigation.nav_graph_add_service_schedule
        )
        // The start destination is forced to the service-selection step whatever the inflated
        // graph declares, and the intent extras become that step's arguments.
        navGraph.startDestination = R.id.addScheduleSelectServiceFragment
        navController.setGraph(navGraph, intent.extras)
    }

    private fun showDeleteDialog() {
        // The dialog has no title; only onConfirm starts the deletion.
        ConfirmationAlertDialog(
            this,
            "",
            getString(R.string.delete_schedule_message),
            getString(R.string.delete), getString(R.string.cancel_text).capitalizeFirst(),
            object : DialogActionListener {
                override fun onCancel() {}

                override fun onConfirm() {
                    observeScheduleResult()
                }
            })
    }

    private fun observeScheduleResult() {
        // Shows the loader before the request; the result observer hides it again.
        viewModel.showLoaderLiveData.postValue(true)
        val deleteResult = viewModel.deleteSchedule()
        // A null result attaches no observer; the hasObservers check keeps a repeated confirm from
        // adding a second one.
        if (deleteResult != null && !deleteResult.hasObservers()) {
            deleteResult.observe(this) { result ->
                viewModel.showLoaderLiveData.postValue(false)
                // Runs for success and failure alike: the schedule list refresh is posted, result
                // code 100 is set and the activity finishes before any error toast.
                EventBus.getDefault().post(ScheduleDetailEvent("update_schedule_list"))
                setResult(100)
                finish()
                result.error?.let { error ->
                    viewModel.showLoaderLiveData.postValue(false)
                    ToastUtils.showShortToast(error.message)
                }
            }
        }

    }

    override fun getNoteText(): String {
        return getString(R.string.reminder_3rd_screen_note)
    }

    /**
     * Returns null when the view model has no schedule.
     */
    override fun getNotifications(): ArrayList<Notification>? {
        return viewModel.serviceSchedule()?.notifications
    }

    override fun setNotifications(list: ArrayList<Notification>?) {
        viewModel.updateNotifications(list)
    }

    fun showTitle(title: String) {
        setToolbarTitle(title)
    }

    fun resetStepper() {
        binding.stepperProgressView.resetProgress()
    }

    fun moveStepperBack() {
        binding.stepperProgressView.moveBack()
    }


    /**
     * Stores the notifications first so the submitted schedule includes them.
     */
    override fun saveNotifications(list: ArrayList<Notification>?) {
        setNotifications(list)
        val submitResult = viewModel.submitSchedule()
        // Null results are skipped, and the observer check keeps repeated saves from handling one
        // result twice.
        if (submitResult != null && !submitResult.hasObservers()) {
            submitResult.observe(this) {
                handleCreateResult(it)
            }
        }
    }

    /**
     * A non-null data value opens the created dialog, flagged with edit mode; otherwise the error
     * message, which may be null, is toasted.
     */
    private fun handleCreateResult(result: ApiResult<ServiceSchedule>) {
        viewModel.showLoaderLiveData.postValue(false)
        result.data?.let {
            ServiceScheduleCreatedDialog.newInstance(viewModel.isEditMode())
                .show(supportFragmentManager, "service_schedule_created_dialog")
        } ?: run {
            ToastUtils.showShortToast(result.error?.message)

        }
    }

    // On the recipients step, collect the selected recipients and go back to the schedule step manually
    override fun onBackPressed() {
        // Only the recipients step is intercepted; every other destination uses the default back
        // behaviour.
        if (navController.currentDestination?.id == R.id.reminderSelectRecipientsFragment) {

            val fragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_add_service_fragment)
            val fragmentBackStack =
                (fragment as NavHostFragment).childFragmentManager.fragments
            // Treats the last child fragment of the nav host as the visible screen; if it is not
            // SelectRecipientsFragment, back does nothing.
            if (fragmentBackStack.last() is SelectRecipientsFragment) {
                (fragmentBackStack.last() as SelectRecipientsFragment).collectRecipients()
                // The stepper moves back together with the navigation so the progress matches the
                // schedule step.
                moveStepperBack()
                (fragmentBackStack.last() as SelectRecipientsFragment).navigateTo(R.id.action_reminderSelectRecipientsFragment_to_addScheduleSetScheduleFragment)
            }
            // Returning without super keeps the activity open.
            return
        }
        super.onBackPressed()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated only when maintenance reminder permissions are writable, and edit
        // is always removed, so delete is the only item that can remain.
        if (AccessControlManager.PermissionChecker.maintenanceReminderPermissions()?.isWritable() == true) {
            menuInflater.inflate(R.menu.menu_document_detail, menu)
            menu?.removeItem(R.id.edit)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up button goes through the same back handling, including the
                // recipients-step interception.
                onBackPressed()
                true
            }
            R.id.delete -> {
                showDeleteDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.removeItem(R.id.edit)
        // Delete stays only while editing an existing schedule.
        if (!viewModel.isEditMode()) {
            menu.removeItem(R.id.delete)
        }


        return super.onPrepareOptionsMenu(menu)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun serviceScheduleEvent(scheduleEvent: ServiceScheduleEvent) {
        // Messages must match these strings exactly; any other message is ignored.
        when (scheduleEvent.message) {
            "SCHEDULE_CREATED_SUCCESS" -> {
                // A new schedule refreshes the schedule list and the maintenance-fragment
                // reminders.
                EventBus.getDefault().post(ScheduleDetailEvent("update_schedule_list"))
                EventBus.getDefault().post(
                    MaintenanceReminderEvent(
                        "update_reminder_list",
                        null,
                        MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT
                    )
                )
                finish()
            }
            "SCHEDULE_UPDATED_SUCCESS" -> {
                EventBus.getDefault().post(ScheduleDetailEvent("update_schedule_list"))
                EventBus.getDefault().post(
                    MaintenanceReminderEvent(
                        "update_reminder_list",
                        null,
                        MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT
                    )
                )
                // An update also refreshes reminders for the schedule-details source.
                EventBus.getDefault().post(
                    MaintenanceReminderEvent(
                        "update_reminder_list",
                        null,
                        MaintenanceReminderEvent.ReminderSource.SCHEDULE_DETAILS
                    )
                )
                finish()

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun vehicleUpdateEvent(events: VehicleManagerNotifier) {

        // The vehicle's uniqueId is parsed as a Long, giving a null truckId when it is not
        // numeric; posting selectedVehicle updates the screens that observe it.
        if (events.getMessage() == "notify_single_vehicle_updated_success") {
            (events.getObject() as? Vehicle)?.let {
                viewModel.serviceSchedule()?.truckId = it.uniqueId?.toLongOrNull()
                viewModel.selectedVehicle().postValue(it)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun maintenanceEventReceived(event: MaintenanceReminderEvent) {
        when (event.message) {
            "SERVICE_TASK_SELECTED_LIST_RECEIVED" -> {
                // The safe cast checks only that the object is an ArrayList, not its element type;
                // any other object sets taskIds to null.
                viewModel.serviceSchedule()?.taskIds =
                    event.`object` as? ArrayList<Int>
            }
            "SELECTED_VEHICLE_RECEIVED" -> {

                // truckId becomes null when the object is not a Vehicle or its uniqueId is not
                // numeric. The first step shows the vehicle it observes.
                viewModel.serviceSchedule()?.truckId = (event.`object` as? Vehicle)?.uniqueId?.toLongOrNull()
                (event.`object` as? Vehicle)?.let { viewModel.selectedVehicle().postValue(it) }
            }

        }
    }

}
