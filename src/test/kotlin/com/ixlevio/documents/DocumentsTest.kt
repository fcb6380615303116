/*
 * Exercises the documents feature under Robolectric: finding a vehicle's templates from the
 * landing screen, creating and editing documents with text and date fields, attaching a PDF and a
 * picture and viewing them, adding drivers, users and vehicles from the entity search, deleting
 * documents, and sorting a template's documents. Screens are opened directly through
 * NavGraphActivity, with extras that choose the nav graph, entity and mode, after signing in on
 * the landing screen. Helpers find fields by their position in the template, type dates into the
 * material picker, and supply files through a content provider registered on the shadow resolver.
 */
package com.ixlevio.documents

import android.app.Activity
import android.content.Intent
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowContentResolver
import android.widget.EditText
import com.ixlevio.R
import com.ixlevio.common.activity.NavGraphActivity
import com.ixlevio.testing.lastToast
import com.ixlevio.testing.recreate
import com.ixlevio.testing.withText
import org.junit.Assert.assertEquals
import android.view.View
import com.ixlevio.util.DateTimeUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.allFragments
import com.ixlevio.testing.app
import com.ixlevio.testing.clickText
import com.ixlevio.testing.confirmShownDialog
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startNext
import com.ixlevio.testing.typeDays
import com.ixlevio.testing.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    @get:Rule
    val backendRule = BackendRule()

    /**
     * Taps the view showing the text the way a user reaches it. Inside an AdapterView, it finds
     * the row under that list and fires the list's item click, because such rows answer through
     * the list's listener. Elsewhere it clicks the nearest ancestor with a click listener, and it
     * fails on the null assertion if there is none.
     */
    private fun click(activity: Activity, text: String) {
        waitUntil { activity.window.decorView.withText(text) != null }
        val view = activity.window.decorView.withText(text)!!
        // Walks up the parents of the text's view and takes the nearest AdapterView, or null when
        // the text is not inside one.
        val list = generateSequence(view.parent as? View) { it.parent as? View }.firstOrNull { it is android.widget.AdapterView<*> }
        if (list is android.widget.AdapterView<*>) {
            var row: View = view
            // Climbs to the list's direct child, because getPositionForView and performItemClick
            // work on the list's own rows.
            while (row.parent !== list) row = row.parent as View
            list.performItemClick(row, list.getPositionForView(row), 0)
        } else {
            var target: View? = view
            while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
            target!!.performClick()
        }
    }

    @Test
    fun vehicleDocumentsAreFoundThroughTheDocumentsTab() {
        val landing = start<LandingActivity>(signIn())
        shadowOf(app).clearNextStartedActivities()
        // The landing entry counting the two vehicles in the backend data.
        click(landing, "Vehicles (2)")
        val screen = startNext<Activity>()
        click(screen, "KA01AB1234")
        waitUntil { screenTexts(screen.window.decorView).any { it.contains("Insurance") } }
        assertTrue(backendRule.backend.requests.contains("GET v5/documents/vehicle/101/templates"))
        assertTrue(screenTexts(screen.window.decorView).containsAll(listOf("Insurance", "1", "Pollution certificate")))
    }

    /**
     * Opens the create form for an insurance of vehicle 101, and returns once its first text field
     * is laid out.
     */
    private fun openNewInsurance(): NavGraphActivity {
        start<LandingActivity>(signIn())
        val screen = start<NavGraphActivity>(Intent(app, NavGraphActivity::class.java).putExtras(Bundle().apply {
            putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
            putString("open_details_type", "create_document")
            putString("document_type_id", "1")
            putString("template_name", "Insurance")
            putString("entity_type", "vehicle")
            putString("entity_id", "101")
            putString("entity_value", "KA01AB1234")
        }))
        waitUntil { screen.findViewById<EditText>(R.id.input_et) != null }
        return screen
    }

    /** The field of the document's screen, by its place in the template. */
    private fun field(screen: NavGraphActivity, position: Int): EditText =
        screen.findViewById<RecyclerView>(R.id.recycler)!!.getChildAt(position).findViewById(R.id.input_et)!!

    /** Picks the day in a date field's picker, typed into its text input. */
    private fun pickDate(screen: NavGraphActivity, day: LocalDate) {
        // Position 1 is the template's date field, and clicking it opens the picker tagged
        // date_picker.
        field(screen, 1).performClick()
        var picker: android.app.Dialog? = null
        waitUntil { picker = (allFragments(screen).firstOrNull { it.tag == "date_picker" } as? DialogFragment)?.dialog; picker != null }
        typeDays(picker!!, com.google.android.material.R.id.mtrl_picker_text_input_date to day)
    }

    /** The day as the document's screens show it, and its midnight in milliseconds. */
    private fun shown(day: LocalDate) = day.format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
    /**
     * Uses UTC rather than the device zone, so the expected millisecond value does not depend on
     * where the test runs.
     */
    private fun millis(day: LocalDate) = day.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()

    @Test
    fun newDocumentIsSavedWithItsFields() {
        val screen = openNewInsurance()
        val input = screen.findViewById<EditText>(R.id.input_et)!!
        input.requestFocus()
        input.setText("POL-99001")
        // 40 days ahead keeps the expiry in the future whatever day the test runs.
        val expiry = LocalDate.now().plusDays(40)
        pickDate(screen, expiry)
        screen.findViewById<View>(R.id.save_button)!!.performClick()
        // The backend starts with two documents, so a third means the save went through, and the
        // new one is last.
        waitUntil { backendRule.backend.array("documents").size() == 3 }
        val created = backendRule.backend.array("documents")[2].asJsonObject
        assertEquals(101L, created.get("entity_id").asLong)
        assertEquals("POL-99001", created.getAsJsonArray("document_fields")[0].asJsonObject.get("value").asString)
        // the expiry, sent in seconds, is kept and shown as that day
        assertEquals(millis(expiry), created.get("expiry_date").asLong)
        // Reopens the saved document from the server and reads its date field in the dd MMM yyyy
        // form.
        val details = documentDetails(created.get("id").asString)
        assertEquals(shown(expiry), field(details, 1).text.toString())
    }

    /** Adds the file at the uri through the selector's add button, as the file picker hands it back. */
    private fun attach(screen: NavGraphActivity, uri: Uri) {
        screen.window.decorView.clickText(app.getString(R.string.add_attachment))
        var source: androidx.appcompat.app.AlertDialog? = null
        // The source chooser is the last AlertDialog still showing among those Robolectric
        // recorded.
        waitUntil { source = org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } as? androidx.appcompat.app.AlertDialog; source != null }
        // Row 1 of the chooser is the option that starts the file picker for a result.
        source!!.listView.performItemClick(null, 1, 1)
        val picker = shadowOf(screen).nextStartedActivityForResult
        // Answers that launch with RESULT_OK and the file's uri as data.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun attachmentsAreSavedAndPreviewed() {
        // a PDF and a picture in the device's files, as the picker's provider hands them out
        ShadowContentResolver.registerProviderInternal("com.example.files", object : ContentProvider() {
            override fun onCreate() = true
            // The MIME type comes from the path's extension alone: .pdf gives application/pdf, and
            // anything else gives image/png.
            override fun getType(uri: Uri) = if (uri.path!!.endsWith(".pdf")) "application/pdf" else "image/png"
            // The provider has no rows and no writes, so the files are described only by their
            // type and the bytes streamed below.
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
            override fun insert(uri: Uri, values: ContentValues?) = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        })
        // Both uris use the authority registered above, so the resolver routes them to that
        // provider.
        val pdf = Uri.parse("content://com.example.files/policy.pdf")
        val photo = Uri.parse("content://com.example.files/rc_photo.png")
        // a picture of its own size, so that the viewer is seen to show it and not a placeholder
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(37, 23, 1), "png", it) }.toByteArray()
        // Each read gets a fresh stream from its supplier, so the app can open the same file more
        // than once.
        shadowOf(app.contentResolver).registerInputStreamSupplier(pdf) { "%PDF-1.4 policy".byteInputStream() }
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { png.inputStream() }
        // Granted up front so reading the picked uris does not wait on a permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)

        val screen = openNewInsurance()
        screen.findViewById<EditText>(R.id.input_et)!!.apply { requestFocus(); setText("POL-99002") }
        attach(screen, pdf)
        attach(screen, photo)
        // the picture goes through the crop screen first
        val crop = start<Activity>(shadowOf(screen).nextStartedActivityForResult.intent)
        // Passes the crop screen's own result back unchanged, as its finishing would.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        screen.findViewById<View>(R.id.save_button)!!.performClick()
        waitUntil { backendRule.backend.array("documents").size() == 3 }
        val created = backendRule.backend.array("documents")[2].asJsonObject
        // In attach order, the PDF keeps its type and the cropped picture is saved as jpg.
        assertEquals(listOf("pdf", "jpg"), created.getAsJsonArray("attachments").map { it.asJsonObject.get("file_type").asString })

        // the saved document's attachments open in the viewer, each from the server
        val details = start<NavGraphActivity>(Intent(app, NavGraphActivity::class.java).putExtras(Bundle().apply {
            putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
            putString("open_details_type", "show_document")
            putString("document_type_id", "1")
            putString("document_id", created.get("id").asString)
            putString("template_name", "Insurance")
            putString("entity_type", "vehicle")
            putString("entity_id", "101")
        }))
        val files = details.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Waits for three items for the two attachments, and for the second row to be laid out,
        // before either is tapped.
        waitUntil { files.adapter!!.itemCount == 3 && files.getChildAt(1) != null }
        shadowOf(app).clearNextStartedActivities()
        files.getChildAt(0).performClick()
        val pdfViewer = startNext<Activity>()
        // The PDF viewer is ready once the file's name shows.
        waitUntil { pdfViewer.window.decorView.withText("policy.pdf") != null }
        files.getChildAt(1).performClick()
        val photoViewer = startNext<Activity>()
        // the picture is scaled to the view: its sides keep the uploaded one's ratio
        fun showsThePicture(image: android.widget.ImageView?) = (image?.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { Math.abs(it.width * 23 - it.height * 37) < 37 } == true
        waitUntil { showsThePicture(photoViewer.findViewById(R.id.document_attachment_image_view)) }
        // a tap shows the picture full size
        photoViewer.findViewById<View>(R.id.document_attachment_image_view)!!.performClick()
        var full: View? = null
        // The full-size view is a DialogFragment tagged image_display, and its view appears once
        // it is shown.
        waitUntil { full = ((photoViewer as FragmentActivity).supportFragmentManager.findFragmentByTag("image_display") as? DialogFragment)?.view; full != null }
        waitUntil { showsThePicture(full!!.findViewById(R.id.image_display_iv)) }
    }

    @Test
    fun untouchedMandatoryFieldIsRefusedByName() {
        val screen = openNewInsurance()
        screen.findViewById<View>(R.id.save_button)!!.performClick()
        waitUntil { lastToast() != null }
        // The message names the mandatory field by its label in the template.
        assertEquals("Policy number is required", lastToast())
        // Nothing is saved, so the backend still has its two documents.
        assertEquals(2, backendRule.backend.array("documents").size())
    }

    /**
     * Opens the template screen with only an entity type, where the search for that type offers
     * Add new.
     */
    private fun openSearch(entityType: String): NavGraphActivity {
        start<LandingActivity>(signIn())
        return start(Intent(app, NavGraphActivity::class.java).putExtras(Bundle().apply {
            putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
            putString("entity_type", entityType)
        }))
    }

    @Test
    fun driverAddedFromTheSearchGetsItsTemplates() {
        val screen = openSearch("driver")
        click(screen, app.getString(R.string.add_new))
        waitUntil { screen.findViewById<View>(R.id.driver_name_et) != null }
        // Submitting the empty form first checks that a missing name is refused.
        screen.findViewById<View>(R.id.submit_btn)!!.performClick()
        waitUntil { lastToast() == app.getString(R.string.entity_name_error) }

        // the phone number is checked against its country once the country codes have loaded
        waitUntil { screen.findViewById<android.widget.TextView>(R.id.country_code)!!.text == "+91" }
        screen.findViewById<EditText>(R.id.driver_name_et)!!.setText("Mohan")
        screen.findViewById<EditText>(R.id.et_number)!!.setText("9833333333")
        screen.findViewById<View>(R.id.submit_btn)!!.performClick()
        waitUntil { screenTexts(screen.window.decorView).contains("Driving licence") }
        // The added driver is last in the backend's list, and its templates are then fetched by
        // its new id.
        val driver = backendRule.backend.array("drivers").last().asJsonObject
        assertEquals("Mohan", driver.get("name").asString)
        assertTrue(backendRule.backend.requests.contains("GET v5/documents/driver/${driver.get("id").asLong}/templates"))
    }

    @Test
    fun userAddedFromTheSearchNeedsMatchingPasswords() {
        val screen = openSearch("user")
        click(screen, app.getString(R.string.add_new))
        waitUntil { screen.findViewById<android.widget.TextView>(R.id.country_code)?.text == "+91" }
        screen.findViewById<EditText>(R.id.edt_user_name)!!.setText("Kiran")
        screen.findViewById<EditText>(R.id.edt_email)!!.setText("kiran@ixlevio.example")
        screen.findViewById<EditText>(R.id.et_number)!!.setText("9844444444")
        screen.findViewById<EditText>(R.id.edt_password)!!.setText("Secret123")
        // The confirmation differs only in its last character, which is enough to be refused as a
        // mismatch.
        screen.findViewById<EditText>(R.id.edt_cnf_pass)!!.setText("Secret124")
        screen.findViewById<View>(R.id.btn_add_user)!!.performClick()
        waitUntil { lastToast() == app.getString(R.string.passwords_do_not_match) }
        screen.findViewById<EditText>(R.id.edt_cnf_pass)!!.setText("Secret123")
        screen.findViewById<View>(R.id.btn_add_user)!!.performClick()
        waitUntil { backendRule.backend.array("team_users").any { it.asJsonObject.get("name")?.asString == "Kiran" } }
    }

    @Test
    fun vehicleNumberTakenAlreadyIsRefused() {
        val screen = openSearch("vehicle")
        click(screen, app.getString(R.string.add_new))
        waitUntil { screen.findViewById<View>(R.id.edt_vehicle_number) != null }
        // Given in lower case, yet refused as the existing KA01AB1234, so the number is matched
        // regardless of case.
        screen.findViewById<EditText>(R.id.edt_vehicle_number)!!.setText("ka01ab1234")
        screen.findViewById<View>(R.id.btn_add_vehicle)!!.performClick()
        waitUntil { lastToast() == "Vehicle number has already been taken" }
        // No vehicle is added, so the backend keeps its two.
        assertEquals(2, backendRule.backend.array("vehicles").size())
    }

    private fun openDocument(): NavGraphActivity {
        start<LandingActivity>(signIn())
        return documentDetails()
    }

    /**
     * Opens the details of the document with this id; the default, 7001, is the truck's insurance.
     */
    private fun documentDetails(id: String = "7001"): NavGraphActivity {
        val screen = start<NavGraphActivity>(Intent(app, NavGraphActivity::class.java).putExtras(Bundle().apply {
            putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
            putString("open_details_type", "show_document")
            putString("document_type_id", "1")
            putString("document_id", id)
            putString("template_name", "Insurance")
            putString("entity_type", "vehicle")
            putString("entity_id", "101")
        }))
        // the details screen enables its menu once the document's field values have loaded, and
        // lays out their rows
        waitUntil {
            allFragments(screen).any { it is com.ixlevio.documents.fragments.DocumentDetailsFragment && it.hasOptionsMenu() } &&
                (screen.findViewById<RecyclerView>(R.id.recycler)?.childCount ?: 0) > 1
        }
        return screen
    }

    @Test
    fun documentEditedFromItsDetailsIsSaved() {
        val screen = openDocument()
        // the header names the vehicle the document is filed under
        assertEquals("KA01AB1234", screen.findViewById<android.widget.TextView>(R.id.entity_value)!!.text.toString())
        assertEquals("01 Jan 2027", field(screen, 1).text.toString())
        shadowOf(screen).clickMenuItem(R.id.edit)
        waitUntil { screen.findViewById<View>(R.id.save_button)?.isShown == true && screen.findViewById<EditText>(R.id.input_et)?.isEnabled == true }
        screen.findViewById<EditText>(R.id.input_et)!!.apply { requestFocus(); setText("POL-55121") }
        val expiry = LocalDate.now().plusDays(40)
        pickDate(screen, expiry)
        screen.findViewById<View>(R.id.save_button)!!.performClick()
        val document = backendRule.backend.array("documents")[0].asJsonObject
        val fields = document.getAsJsonArray("document_fields")
        waitUntil { fields[0].asJsonObject.get("value").asString == "POL-55121" }
        // The date field's value is stored as the millisecond string, and the document's
        // expiry_date holds the same number.
        assertEquals(millis(expiry).toString(), fields[1].asJsonObject.get("value").asString)
        assertEquals(millis(expiry), document.get("expiry_date").asLong)
        // shown again from the server
        val again = documentDetails()
        waitUntil { screenTexts(again.window.decorView).contains("POL-55121") }
        assertEquals(shown(expiry), field(again, 1).text.toString())

        // the list shows the new expiry, and a reminder set from it is due that day
        val list = templateDocuments()
        // Builds the expected line from expiring_on and DateTimeUtils as the list does, so the
        // check is that the new expiry date appears.
        waitUntil { screenTexts(list.window.decorView).contains(String.format(app.getString(R.string.expiring_on), DateTimeUtils.formatTimestamp(millis(expiry)))) }
        click(list, app.getString(R.string.set_reminder))
        // The reminder form opens with its due date at the document's new expiry.
        waitUntil { list.findViewById<EditText>(R.id.due_date_input)?.text?.toString() == shown(expiry) }
    }

    @Test
    fun documentDeletedFromItsDetails() {
        val screen = openDocument()
        shadowOf(screen).clickMenuItem(R.id.delete)
        confirmShownDialog()
        // Only 7002 remains once 7001 is deleted.
        waitUntil { backendRule.backend.array("documents").map { it.asJsonObject.get("id").asInt } == listOf(7002) }
        // The delete uses the vehicle-scoped path with the entity id and the document id.
        assertTrue(backendRule.backend.requests.contains("DELETE v5/documents/vehicle/101/7001"))
    }

    /** The truck's insurance documents. */
    private fun templateDocuments() = start<NavGraphActivity>(Intent(app, NavGraphActivity::class.java).putExtras(Bundle().apply {
        putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
        putString("document_type_id", "1")
        putString("template_name", "Insurance")
        putString("entity_type", "vehicle")
        putString("entity_id", "101")
    }))

    @Test
    fun templateDocumentsAreSortedAsChosen() {
        // a second insurance of the truck: modified earlier, expiring later (1 Mar 2027)
        val documents = backendRule.backend.array("documents")
        // A copy of 7001 with its own id, updated_at and expiry_date, under the same vehicle and
        // template.
        documents.add(documents[0].deepCopy().asJsonObject.apply {
            addProperty("id", 7003); addProperty("updated_at", 1764000000000); addProperty("expiry_date", 1803859200000)
        })
        start<LandingActivity>(signIn())
        val screen = templateDocuments()
        // Reads each Expiring on line and keeps the date before the comma, so the order on screen
        // can be compared.
        fun expiries() = screenTexts(screen.window.decorView).filter { it.startsWith("Expiring on") }.map { it.removePrefix("Expiring on ").substringBefore(",") }
        // Opens the sort options from the menu, and clicks the label once the document_sort dialog
        // shows it.
        fun sortBy(label: String) {
            shadowOf(screen).clickMenuItem(R.id.action_sort)
            var dialog: View? = null
            waitUntil {
                dialog = (allFragments(screen).firstOrNull { it.tag == "document_sort" } as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView
                dialog?.withText(label) != null
            }
            dialog!!.clickText(label)
        }
        // The first load comes in last-modified order, which puts 7001, modified later, first.
        waitUntil { expiries() == listOf("1 Jan 2027", "1 Mar 2027") }
        // dates in milliseconds: added last year, expiring next year; named by the vehicle
        val texts = screenTexts(screen.window.decorView)
        assertTrue(texts.any { it.startsWith("Added on ") && it.endsWith("6 Dec 2025") })
        // Both documents name the vehicle, so its number shows once per row.
        assertEquals(2, texts.count { it == "KA01AB1234" })

        sortBy(app.getString(R.string.expiring_date))
        // Expiry order puts the later expiry, 1 Mar 2027, first.
        waitUntil { expiries() == listOf("1 Mar 2027", "1 Jan 2027") }
        sortBy(app.getString(R.string.last_modified))
        waitUntil { expiries() == listOf("1 Jan 2027", "1 Mar 2027") }

        // a rotation with the options open brings the list back
        shadowOf(screen).clickMenuItem(R.id.action_sort)
        waitUntil { allFragments(screen).any { it.tag == "document_sort" } }
        val rotated = recreate(screen)
        // The list is back after the rotation, with both documents showing again.
        waitUntil { screenTexts(rotated.window.decorView).count { it.startsWith("Expiring on") } == 2 }
    }
}
