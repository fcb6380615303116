/*
 * Covers reminders on a vehicle's documents, opened through NavGraphActivity with the document
 * templates nav graph. A reminder is set on the insurance document by picking a due date and going
 * through Next, Continue and Submit. An existing reminder on the pollution certificate is loaded,
 * then either updated through the same steps or deleted from the menu. Each test signs in on the
 * landing screen first and checks both the requests the backend logged and the document JSON it
 * keeps.
 */
package com.ixlevio.documents

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.ixlevio.R
import com.ixlevio.common.activity.NavGraphActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.allFragments
import com.ixlevio.testing.app
import com.ixlevio.testing.confirmShownDialog
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.waitUntil
import com.ixlevio.testing.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentReminderTest {
    @get:Rule
    val backendRule = BackendRule()

    @Test
    fun reminderSetOnADocumentIsSavedWithItsDueDate() {
        start<LandingActivity>(signIn())
        // These extras name the nav graph and the vehicle's insurance type. The test then finds
        // Set reminder among the screen's texts.
        val screen = start<NavGraphActivity>(Intent(app, NavGraphActivity::class.java).putExtras(Bundle().apply {
            putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
            putString("document_type_id", "1")
            putString("template_name", "Insurance")
            putString("entity_type", "vehicle")
            putString("entity_id", "101")
        }))
        val setReminder = app.getString(R.string.set_reminder)
        waitUntil { screen.window.decorView.withText(setReminder) != null }
        screen.window.decorView.withText(setReminder)!!.performClick()

        waitUntil { screen.findViewById<View>(R.id.due_date_input) != null }
        screen.findViewById<View>(R.id.due_date_input)!!.performClick()
        waitUntil { allFragments(screen).any { it.tag == "date_picker" && (it as DialogFragment).dialog != null } }
        val picker = allFragments(screen).first { it.tag == "date_picker" } as DialogFragment
        // Confirming without choosing a day keeps the picker's preselected day, which is enough
        // for a due date above zero.
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
        waitUntil { screen.findViewById<View>(R.id.next_button)!!.isEnabled }
        screen.findViewById<View>(R.id.next_button)!!.performClick()

        waitUntil { screen.findViewById<View>(R.id.continue_button)?.isEnabled == true }
        screen.findViewById<View>(R.id.continue_button)!!.performClick()
        waitUntil { screen.findViewById<View>(R.id.submit) != null }
        screen.findViewById<View>(R.id.submit)!!.performClick()

        // 7001 is the insurance document's id in the backend data, and the request log shows the
        // reminder was posted for it.
        waitUntil { backendRule.backend.requests.contains("POST v5/documents/7001/reminder") }
        val document = backendRule.backend.array("documents")[0].asJsonObject
        waitUntil { document.has("reminder") }
        assertTrue(document.getAsJsonObject("reminder").get("due_date").asLong > 0)
        // The posted reminder names the same document.
        assertEquals(7001, document.getAsJsonObject("reminder_full").get("document_id").asInt)
    }

    /**
     * Opens the pollution certificate, which already has a reminder, and returns the screen once
     * Edit reminder has fetched reminder 8801 of document 7002.
     */
    private fun openSavedReminder(): NavGraphActivity {
        start<LandingActivity>(signIn())
        val screen = start<NavGraphActivity>(Intent(app, NavGraphActivity::class.java).putExtras(Bundle().apply {
            putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
            putString("document_type_id", "2")
            putString("template_name", "Pollution certificate")
            putString("entity_type", "vehicle")
            putString("entity_id", "101")
        }))
        val editReminder = app.getString(R.string.edit_reminder)
        waitUntil { screen.window.decorView.withText(editReminder) != null }
        screen.window.decorView.withText(editReminder)!!.performClick()
        // the saved reminder has loaded once its due date enables Next
        waitUntil { screen.findViewById<View>(R.id.next_button)?.isEnabled == true }
        assertTrue(backendRule.backend.requests.contains("GET v5/documents/7002/reminder/8801"))
        return screen
    }

    @Test
    fun savedReminderIsUpdatedThroughTheSameSteps() {
        val screen = openSavedReminder()
        screen.findViewById<View>(R.id.next_button)!!.performClick()
        waitUntil { screen.findViewById<View>(R.id.continue_button)?.isEnabled == true }
        screen.findViewById<View>(R.id.continue_button)!!.performClick()
        waitUntil { screen.findViewById<View>(R.id.submit) != null }
        screen.findViewById<View>(R.id.submit)!!.performClick()
        waitUntil { backendRule.backend.requests.contains("PUT v5/documents/7002/reminder/8801") }
        // The update must not add a reminder: still only one document carries one.
        assertEquals(1, backendRule.backend.array("documents").count { it.asJsonObject.has("reminder") })
    }

    @Test
    fun savedReminderIsDeletedFromItsScreen() {
        val screen = openSavedReminder()
        // clickMenuItem fires the delete item directly, and confirmShownDialog accepts the
        // confirmation it shows.
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.delete)
        confirmShownDialog()
        // documents[1] is 7002, whose reminder the delete removes.
        waitUntil { !backendRule.backend.array("documents")[1].asJsonObject.has("reminder") }
        assertTrue(backendRule.backend.requests.contains("DELETE v5/documents/7002/reminder/8801"))
    }
}
