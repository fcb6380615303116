/*
 * Robolectric tests cover maintenance reminders and service schedules against the BackendRule fake
 * backend. They list and filter reminders on the maintenance tab, open a reminder's popup menu,
 * add a schedule in three steps, edit and then delete a saved schedule, and close a reminder with
 * a new vendor. Every test first starts LandingActivity with the sign-in intent, then reaches
 * MaintenanceFragment inside it or starts a maintenance activity with an intent. Steps wait on
 * views, texts, toasts and dialogs, and results are checked both on screen and in the backend's
 * recorded requests and stored JSON arrays.
 */
package com.ixlevio.maintenance

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import com.ixlevio.menu.PowerMenuItem
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.maintenanceReminders.activities.AddServiceScheduleNavigationActivity
import com.ixlevio.maintenanceReminders.activities.ServiceRecordActivity
import com.ixlevio.maintenanceReminders.activities.ServiceScheduleActivity
import com.ixlevio.testing.allFragments
import com.ixlevio.testing.app
import com.ixlevio.testing.clickText
import com.ixlevio.testing.lastToast
import com.ixlevio.testing.startNext
import com.ixlevio.testing.withText
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import com.ixlevio.testing.confirmShownDialog
import com.ixlevio.maintenanceReminders.fragments.MaintenanceFragment
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {
    /**
     * Each test gets a fresh backend, so indexes such as service_schedules[0] refer to seeded data
     * plus only this test's changes.
     */
    @get:Rule
    val backendRule = BackendRule()

    /**
     * find() searches all fragments again on each check, because the maintenance tab may be
     * created only after the activity starts, and the fragment is returned only once it has a
     * view.
     */
    private fun maintenanceTab(landing: LandingActivity): MaintenanceFragment {
        fun find() = allFragments(landing).firstNotNullOfOrNull { it as? MaintenanceFragment }
        waitUntil { find()?.view != null }
        return find()!!
    }

    @Test
    fun remindersAreListedAndFilteredByStatus() {
        val landing = start<LandingActivity>(signIn())
        val tab = maintenanceTab(landing)
        waitUntil { screenTexts(tab.requireView()).containsAll(listOf("Oil change every 90 days", "Brake check")) }
        // The overdue label must include a count of 1 before filtering, so the filter is tested on
        // a loaded list.
        waitUntil { screenTexts(tab.requireView()).any { it.startsWith("Overdue") && it.contains("1") } }

        // Selecting tab 4 refilters the list; the wait for the oil change reminder to vanish lets
        // the assertions see the filtered result.
        tab.onTabSelected(4)
        waitUntil { !screenTexts(tab.requireView()).contains("Oil change every 90 days") }
        assertTrue(screenTexts(tab.requireView()).contains("Brake check"))
        assertTrue(backendRule.backend.requests.any { it == "GET v5/vehicle_service/reminders" })
        assertFalse(screenTexts(tab.requireView()).contains("Oil change every 90 days"))
    }

    /** The items of the menu that a reminder's ⋮ opens. */
    private fun openMenu(tab: MaintenanceFragment, title: String): ListView {
        // Walking up from the title to the first ancestor holding a reminder_menu button finds
        // that reminder's own row, so another row's menu is never opened.
        var row: View? = tab.requireView().withText(title)
        while (row != null && row.findViewById<View>(R.id.reminder_menu) == null) row = row.parent as? View
        row!!.findViewById<View>(R.id.reminder_menu)!!.performClick()
        // The menu shows as a popup window, and its list adapter holds PowerMenuItem entries whose
        // titles the tests compare.
        return shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.power_menu_listView)!!
    }

    @Test
    fun reminderMenuOffersWhatTheReminderHas() {
        val tab = maintenanceTab(start<LandingActivity>(signIn()))
        waitUntil { screenTexts(tab.requireView()).containsAll(listOf("Oil change every 90 days", "Brake check")) }
        val scheduled = openMenu(tab, "Oil change every 90 days")
        assertEquals(listOf("View details", "Mark as complete", "View schedule"), (0 until scheduled.adapter.count).map { (scheduled.adapter.getItem(it) as PowerMenuItem).title })
        // the details list the reminder's tasks by name
        scheduled.performItemClick(null, 0, 0)
        // Item 0 opens an AppCompat alert dialog, and the message is read only once that dialog is
        // showing.
        waitUntil { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        val details = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The whole details text is passed as the assertion message, so a failure prints it.
        assertTrue(details, details.endsWith("Tasks: Oil change"))

        val unscheduled = openMenu(tab, "Brake check")
        // Unlike the oil change reminder, Brake check must not offer View schedule.
        assertFalse((0 until unscheduled.adapter.count).any { (unscheduled.adapter.getItem(it) as PowerMenuItem).title == "View schedule" })
    }

    /**
     * Opens the schedule list directly after sign-in and returns once the seeded oil change
     * schedule is shown.
     */
    private fun schedules(): ServiceScheduleActivity {
        start<LandingActivity>(signIn())
        val list = start<ServiceScheduleActivity>(Intent(app, ServiceScheduleActivity::class.java))
        waitUntil { screenTexts(list.window.decorView).contains("Oil change every 90 days") }
        return list
    }

    @Test
    fun scheduleAddedInThreeStepsReachesItsRecipientsAndIsListed() {
        val list = schedules()
        shadowOf(app).clearNextStartedActivities()
        list.findViewById<View>(R.id.add_schedule)!!.performClick()
        // The add flow is taken from the recorded intent, which is why the recorded starts were
        // cleared before the click.
        val add = startNext<AddServiceScheduleNavigationActivity>()
        val screen = add.window.decorView
        add.findViewById<EditText>(R.id.et_service_title)!!.apply { requestFocus(); setText("Tyre rotation") }
        add.findViewById<View>(R.id.vehicle_search)!!.performClick()
        waitUntil { screen.withText("MH12CD5678") != null }
        // Choosing a vehicle in the search closes the picker and returns to the first step.
        screen.clickText("MH12CD5678")
        // back on the first step, the picked vehicle stays in its field
        waitUntil { add.findViewById<EditText>(R.id.et_editable_vehicle)?.text.toString() == "MH12CD5678" }
        add.findViewById<View>(R.id.add_tasks)!!.performClick()
        // The title field has to be gone too, because it already holds the text Tyre rotation and
        // would match withText before the task picker appears.
        waitUntil { screen.withText("Tyre rotation") != null && add.findViewById<View>(R.id.et_service_title) == null }
        screen.clickText("Tyre rotation")
        // action_button applies the picked tasks, and continue is clicked only once it becomes
        // enabled.
        add.findViewById<View>(R.id.action_button)!!.performClick()
        waitUntil { add.findViewById<View>(R.id.continue_btn)?.isEnabled == true }
        add.findViewById<View>(R.id.continue_btn)!!.performClick()

        waitUntil { add.findViewById<View>(R.id.condition_by_time) != null }
        add.findViewById<View>(R.id.condition_by_time)!!.apply {
            // Ticking the time condition with 30 is what the backend later stores as
            // time_interval_days of 30.
            findViewById<CompoundButton>(R.id.condition_check)!!.isChecked = true
            findViewById<EditText>(R.id.condition_value)!!.setText("30")
        }
        add.findViewById<View>(R.id.continue_button)!!.performClick()

        // email on with no address is refused; with one it is sent with the schedule
        waitUntil { add.findViewById<View>(R.id.submit) != null }
        add.findViewById<View>(R.id.email_toggle)!!.performClick()
        add.findViewById<View>(R.id.submit)!!.performClick()
        // With email on and no address added, submit gives this validation toast instead of
        // saving.
        waitUntil { lastToast() == app.getString(R.string.validation_schedule_recipient_email_error) }
        add.findViewById<EditText>(R.id.email)!!.setText("ops@ixlevio.example")
        // Typing an address is not enough: email_add puts it in the recipient list that submit
        // sends.
        add.findViewById<View>(R.id.email_add)!!.performClick()
        add.findViewById<View>(R.id.submit)!!.performClick()

        // Saving asks for confirmation, and the flow ends only after it is accepted.
        confirmShownDialog()
        // Waiting for the list to show the new title as well shows that the list reloads after the
        // add flow finishes.
        waitUntil { add.isFinishing && screenTexts(list.window.decorView).contains("Tyre rotation") }
        // The newly added schedule is the last element of the backend array.
        val saved = backendRule.backend.array("service_schedules").last().asJsonObject
        // 102 is the id that this vehicle picker sent for MH12CD5678.
        assertEquals(102L, saved.get("truck_id").asLong)
        assertEquals(30, saved.get("time_interval_days").asInt)
        // Task ids serialise as a JSON array, so the single picked task gives [2].
        assertEquals("[2]", saved.get("task_ids").toString())
        // A missing value and a JSON null value both map to Kotlin null, so the set compares as
        // the email address plus one notification without an address, whatever the order or
        // duplicates.
        assertEquals(setOf("ops@ixlevio.example", null), saved.getAsJsonArray("notifications").map { n -> n.asJsonObject.get("value")?.takeUnless { it.isJsonNull }?.asString }.toSet())
    }

    @Test
    fun savedScheduleIsEditedThenDeleted() {
        schedules()
        // schedule_id 401 opens the list screen as the detail view of that one schedule.
        val detail = start<ServiceScheduleActivity>(Intent(app, ServiceScheduleActivity::class.java).putExtra("schedule_id", 401))
        // the schedule lists its own reminders only
        waitUntil { screenTexts(detail.window.decorView).containsAll(listOf("KA01AB1234", "Time", "every 90 days")) }
        assertFalse(screenTexts(detail.window.decorView).any { it.startsWith("MH12CD5678") })
        shadowOf(app).clearNextStartedActivities()
        // Clicking the options item edit records the start of the edit flow, which startNext then
        // launches.
        shadowOf(detail).clickMenuItem(R.id.edit)
        val edit = startNext<AddServiceScheduleNavigationActivity>()
        // The prefilled title and an enabled continue button mark a fully loaded edit screen; the
        // check is reused when the edit screen opens a second time.
        fun loaded(screen: AddServiceScheduleNavigationActivity) = waitUntil {
            screen.findViewById<EditText>(R.id.et_service_title)?.text.toString() == "Oil change every 90 days" && screen.findViewById<View>(R.id.continue_btn)!!.isEnabled
        }
        loaded(edit)
        // a task added on the way shows once beside the saved one, and is saved with it
        val chips = { edit.findViewById<ViewGroup>(R.id.tasks_chip_group)?.let { screenTexts(it) } }
        edit.findViewById<View>(R.id.add_tasks)!!.performClick()
        waitUntil { edit.window.decorView.withText("Tyre rotation") != null && edit.findViewById<View>(R.id.et_service_title) == null }
        edit.window.decorView.clickText("Tyre rotation")
        edit.findViewById<View>(R.id.action_button)!!.performClick()
        // Waiting for the loader to be hidden as well keeps continue from being clicked while the
        // task list is still saving or loading.
        waitUntil { chips() == listOf("Oil change", "Tyre rotation") && !edit.viewModel.showLoaderLiveData.value!! }
        edit.findViewById<View>(R.id.continue_btn)!!.performClick()
        waitUntil { edit.findViewById<View>(R.id.condition_by_time) != null }
        // Changing 90 days to 60 is checked in the stored schedule after saving.
        edit.findViewById<View>(R.id.condition_by_time)!!.findViewById<EditText>(R.id.condition_value)!!.setText("60")
        edit.findViewById<View>(R.id.continue_button)!!.performClick()
        waitUntil { edit.findViewById<View>(R.id.submit) != null }
        edit.findViewById<View>(R.id.submit)!!.performClick()
        // saved: OK on the confirmation ends the flow
        confirmShownDialog()
        waitUntil { edit.isFinishing }
        assertTrue(backendRule.backend.requests.contains("PUT v5/vehicle_service/schedules/401"))
        assertEquals(60, backendRule.backend.array("service_schedules")[0].asJsonObject.get("time_interval_days").asInt)
        // The stored task ids keep the saved task first and the added one after it, with no
        // duplicate.
        assertEquals("[1,2]", backendRule.backend.array("service_schedules")[0].asJsonObject.get("task_ids").toString())

        // opened again from the schedule, it is deleted
        shadowOf(app).clearNextStartedActivities()
        // The detail activity is still alive, so its edit item opens a second edit screen on the
        // same schedule.
        shadowOf(detail).clickMenuItem(R.id.edit)
        val again = startNext<AddServiceScheduleNavigationActivity>()
        loaded(again)
        shadowOf(again).clickMenuItem(R.id.delete)
        // Deleting also asks for confirmation, and only after it does the backend array become
        // empty.
        confirmShownDialog()
        waitUntil { backendRule.backend.array("service_schedules").size() == 0 }
        assertTrue(backendRule.backend.requests.contains("DELETE v5/vehicle_service/schedules/401"))
    }

    @Test
    fun reminderMarkedDoneWithANewVendorIsClosed() {
        start<LandingActivity>(signIn())
        // KEY_ACTION selects the reminder details mode for reminder 501.
        val record = start<ServiceRecordActivity>(Intent(app, ServiceRecordActivity::class.java)
            .putExtra("KEY_ACTION", "ACTION_SERVICE_REMINDER_DETAILS").putExtra("key_service_reminder_id", 501))
        waitUntil { screenTexts(record.window.decorView).contains("Oil change every 90 days") }
        // Saving before choosing a vendor is refused with the select_vendor toast.
        record.findViewById<View>(R.id.save_record)!!.performClick()
        waitUntil { lastToast() == app.getString(R.string.select_vendor) }

        record.findViewById<View>(R.id.add_vendor)!!.performClick()
        waitUntil { record.findViewById<View>(R.id.vendor_name) != null }
        record.findViewById<EditText>(R.id.vendor_name)!!.setText("Kumar Tyres")
        record.findViewById<EditText>(R.id.et_number)!!.setText("9822222222")
        // The add vendor button is clicked only once enabled, after a name and a number have been
        // entered.
        waitUntil { record.findViewById<View>(R.id.add_vendor_button)!!.isEnabled }
        record.findViewById<View>(R.id.add_vendor_button)!!.performClick()
        // The new vendor becomes the record's vendor, which the next save sends.
        waitUntil { record.findViewById<TextView>(R.id.record_vendor)?.text.toString() == "Kumar Tyres" }
        record.findViewById<View>(R.id.save_record)!!.performClick()

        waitUntil { record.isFinishing }
        val reminder = backendRule.backend.array("service_reminders")[0].asJsonObject
        // After saving, the reminder's status is 1 and its service_record carries the new vendor's
        // name.
        assertEquals(1, reminder.get("status").asInt)
        assertEquals("Kumar Tyres", reminder.getAsJsonObject("service_record").get("vendor_name").asString)
    }
}
