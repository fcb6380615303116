/*
 * Tests the vehicle detail screens against the stub backend: the live view with its tracked
 * position, drivers, passbook sheet, sharing and ETA; the vehicle-details editor for the display
 * number and icon; the history tab's route, player and day ranges; documents; vehicle switching;
 * deep links; and renewal requests. `openVehicle` signs in, waits for the vehicle list, optionally
 * edits the backend, then opens the detail screen the navigator starts. `historyTab` and
 * `findInDialogs` reach the history fragment and the views of shown dialogs. Many tests edit
 * `backend.array("vehicles")` by index, so index 0 and 1 must match the order the stub seeds.
 */
package com.ixlevio.vehicle

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.vehicle1.history.HistoryFragment
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import android.widget.AutoCompleteTextView
import com.ixlevio.testing.allFragments
import com.ixlevio.testing.startNext
import com.ixlevio.vehicle1.location.fragment.LocationFragment
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixlevio.testing.clickText
import com.ixlevio.testing.onUtcDevice
import com.ixlevio.testing.pickDays
import com.ixlevio.testing.withText
import com.ixlevio.R
import com.ixlevio.data.vehicle.repository.VehicleRepository
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.testing.BackendRule
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.testing.app
import com.ixlevio.testing.confirmShownDialog
import com.ixlevio.testing.lastToast
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.waitUntil
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import com.ixlevio.vehicle1.activity.VehicleIconDetailActivity
import com.ixlevio.vehicle1.model.VehicleDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VehicleDetailTest {
    @get:Rule
    val backendRule = BackendRule()

    /**
     * A getter, so the backend is read from the rule on each use rather than once when the test
     * object is created.
     */
    private val backend get() = backendRule.backend

    /**
     * `afterListLoaded` runs after the list has been fetched, so its backend edits are seen only
     * by later requests. The intent the navigator started is what gets launched; if it started
     * nothing, `nextStartedActivity` is null and the start fails.
     */
    private fun openVehicle(id: Long, afterListLoaded: () -> Unit = {}): VehicleDetailActivity {
        val landing = start<LandingActivity>(signIn())
        waitUntil { VehicleRepository.getInstance().getVehicleById(id) != null }
        afterListLoaded()
        shadowOf(app).clearNextStartedActivities()
        ActivityNavigator().openVehicleDetail(landing, id)
        return start(shadowOf(app).nextStartedActivity)
    }

    /** The truck's details screen, as its detail's menu opens it. */
    private fun openVehicleDetails(): VehicleIconDetailActivity {
        // The vehicle's detail is opened first, then the details screen is started with the extras
        // its menu would pass.
        openVehicle(101)
        return start(
            Intent(app, VehicleIconDetailActivity::class.java).putExtra("vehicle_id", 101L)
                .putExtra("vehicle_icon_details", VehicleDetails(101, "truck", "KA01AB1234"))
        )
    }

    @Test
    fun liveViewShowsTheVehiclesTrackedPosition() {
        // the vehicle moves after the list was loaded: the live view asks where it is now
        val detail = openVehicle(101) {
            // Changes only the first seeded vehicle's address, after the list already holds the
            // old one.
            backend.array("vehicles")[0].asJsonObject.getAsJsonObject("location").addProperty("address", "Hosur Road, Bengaluru")
        }
        waitUntil {
            // The new address can only come from the live track request.
            backend.requests.contains("GET v2/vehicle/101/track") && screenTexts(detail.window.decorView).any { it.contains("Hosur Road, Bengaluru") }
        }
        // stopped since the seeded moment, 2 hours 5 minutes before the backend started
        waitUntil { screenTexts(detail.window.decorView).any { it.trim().matches(Regex("Stopped since 2 Hours [5-9] Minutes")) } }
        // today's report brings the drivers card: a leading number first, by its value, then names
        waitUntil { screenTexts(detail.window.decorView).any { it.startsWith("9 Ravi") } }
        val drivers = screenTexts(detail.window.decorView).first { it.startsWith("9 Ravi") }
        // Each line is cut at its first " ·". Numbered names must come first, ordered by number,
        // with the unnumbered name last.
        assertEquals(listOf("9 Ravi", "10 Suresh", "Anil"), drivers.lines().map { it.substringBefore(" ·") })
        // the expanded sheet lists today's drives and the stop between them
        (allFragments(detail).first { it is LocationFragment } as LocationFragment).expandBottomSheet()
        waitUntil { screenTexts(detail.window.decorView).count { it.startsWith("Yeshwanthpur, Bengaluru") } == 2 }
        // The stop between the drives shows its place and distance.
        assertTrue(screenTexts(detail.window.decorView).any { it.startsWith("MG Road, Bengaluru · 14 km") })
        // the passbook's shortcut opens the truck's movement report
        detail.window.decorView.clickText("Movement report")
        startNext<Activity>()
        // The report screen must ask for this truck's trip report.
        waitUntil { backend.requests.contains("GET v2/vehicle/101/report/trip_report") }
    }

    @Test
    fun displayNumberEditedInVehicleDetailsIsSavedAndHandedBack() {
        val details = openVehicleDetails()
        // The serial number appearing shows the details have loaded.
        waitUntil { details.findViewById<TextView>(R.id.serial_number_et)!!.text.toString() == "SN-440021" }
        // Editing has to be switched on before the field is typed into.
        details.findViewById<android.view.View>(R.id.edit_display_number_iv)!!.performClick()
        details.findViewById<TextView>(R.id.display_number_et)!!.text = "Blue truck"
        // back while editing asks first; No closes the question and stays
        @Suppress("DEPRECATION") details.onBackPressed()
        // The negative button must dismiss the question and keep the screen open with the edit.
        confirmShownDialog(android.app.AlertDialog.BUTTON_NEGATIVE)
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(details.isFinishing)
        details.findViewById<TextView>(R.id.save_button)!!.performClick()
        // The edit must reach the stub's first vehicle.
        waitUntil { backend.array("vehicles")[0].asJsonObject.get("display_number").asString == "Blue truck" }
        // the screen takes the saved number from the answer
        waitUntil { details.supportActionBar?.title?.contains("Blue truck") == true }
        // After a save, back finishes the screen with `RESULT_OK` and hands the new name back
        // under the key `VehicleDetailActivity` defines.
        @Suppress("DEPRECATION") details.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        assertEquals("Blue truck", shadowOf(details).resultIntent.getStringExtra(VehicleDetailActivity.getDisplayNameKey()))
    }

    @Test
    fun liveViewSharesTheVehicleAndWorksOutTheEta() {
        val detail = openVehicle(101)
        waitUntil { detail.findViewById<View>(R.id.share_location)?.isShown == true }
        detail.findViewById<View>(R.id.share_location)!!.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Picks the second option of the share dialog's list.
        shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).clickOnItem(1)
        waitUntil { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        // The chooser wraps the share intent, and the link is that inner intent's text.
        val link = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The link is also the failure message.
        assertTrue(link, link.contains("/live/KA01AB1234?"))

        // a place picked: the further one is further and later
        fun eta(lat: String, lng: String): List<String> {
            detail.findViewById<View>(R.id.eta)!!.performClick()
            val request = shadowOf(detail).nextStartedActivityForResult
            val picker = start<Activity>(request.intent)
            picker.findViewById<TextView>(R.id.place_address)!!.text = "Depot"
            picker.findViewById<TextView>(R.id.place_lat)!!.text = lat
            picker.findViewById<TextView>(R.id.place_lng)!!.text = lng
            picker.findViewById<View>(R.id.place_done)!!.performClick()
            shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
            val screen = startNext<Activity>()
            waitUntil { screen.findViewById<TextView>(R.id.eta_distance)?.text?.isNotEmpty() == true }
            return listOf(screen.findViewById<TextView>(R.id.eta_distance)!!.text.toString(), screen.findViewById<TextView>(R.id.eta_time)!!.text.toString())
        }
        assertEquals(listOf("36 km", "53 min"), eta("12.7409", "77.8253"))
        // The second place is further, so both its distance and its time must be larger.
        assertEquals(listOf("70 km", "104 min"), eta("12.5218", "77.1496"))
    }

    private fun historyTab(detail: VehicleDetailActivity): HistoryFragment {
        detail.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.history
        // The history tab is usable only once its map exists.
        waitUntil { allFragments(detail).any { it is HistoryFragment && it.getGoogleMap() != null } }
        return allFragments(detail).first { it is HistoryFragment } as HistoryFragment
    }

    @Test
    fun historyDrawsTheRouteOfTheDayPickedAndPlaysIt() {
        val history = historyTab(openVehicle(101))
        val map = history.getGoogleMap()!!
        val route = backend.array("vehicles")[0].asJsonObject.getAsJsonArray("route").map { it.asJsonObject }
        // `subList` is half-open, so `positions(0, 3)` gives the route's first three points.
        fun positions(from: Int, to: Int) = route.subList(from, to).map { LatLng(it.get("lat").asDouble, it.get("long").asDouble) }
        // today's drive, with its start and end
        waitUntil { map.polylines.singleOrNull()?.points == positions(0, 3) }
        // Start and end markers sit on the drive's first and last points.
        assertTrue(map.markers.map { it.position }.containsAll(positions(0, 3).let { listOf(it.first(), it.last()) }))

        // Yesterday in the account's zone, picked as a one-day range.
        LocalDate.now(ZoneId.of("Asia/Kolkata")).minusDays(1).let { pickDays(history.requireView(), it, it) }
        waitUntil { map.polylines.singleOrNull()?.points == positions(3, 5) }

        // the player runs to the end, and tells where and how fast the vehicle was there
        history.requireView().findViewById<View>(R.id.play_button)!!.performClick()
        // Each check moves the main looper's clock forward by 500 ms so the player advances.
        // Progress 1 is the second of the day's two points.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); history.requireView().findViewById<SeekBar>(R.id.seek_bar)!!.progress == 1 }
        // The last marker is the player's position, on the day's final point.
        assertEquals(positions(4, 5).single(), map.markers.last().position)
        history.requireView().findViewById<View>(R.id.info_button)!!.performClick()
        var info: View? = null
        // The info dialog is a child fragment of the history fragment, so it is looked up there.
        waitUntil { info = (history.childFragmentManager.findFragmentByTag("coordinate_dialog") as? DialogFragment)?.view; info != null }
        assertEquals("44 km/h", info!!.findViewById<TextView>(R.id.tv_cordinate_dailog_location_speed_value)!!.text.toString())
        // Coordinates are shown to five decimal places.
        assertEquals("12.84560, 77.66030", info!!.findViewById<TextView>(R.id.tv_cordinate_dailog_location_add)!!.text.toString())
        val travelled = info!!.findViewById<TextView>(R.id.tv_cordinate_dailog_location_trv_time_value)!!.text.toString()
        // One or two number-and-unit pairs, such as "12 Minutes" or "1 Hour 5 Minutes".
        assertTrue(travelled, travelled.trim().matches(Regex("\\d+ [A-Za-z]+( \\d+ [A-Za-z]+)?")))

        // a day with no drive
        LocalDate.now(ZoneId.of("Asia/Kolkata")).minusDays(5).let { pickDays(history.requireView(), it, it) }
        // A day with no route shows the error text and clears the polyline.
        waitUntil { history.requireView().findViewById<TextView>(R.id.text_error_string)!!.isShown }
        assertTrue(map.polylines.isEmpty())
    }

    @Test
    fun pickedDayRunsFromTheAccountsMidnight() = onUtcDevice {
        val history = historyTab(openVehicle(101))
        // A fixed day, so the expected text never changes with the date the test runs.
        pickDays(history.requireView(), LocalDate.of(2026, 12, 14), LocalDate.of(2026, 12, 14))
        // the range is shown in the account's zone (Asia/Kolkata): its midnights, not the device's
        val shown = history.requireView().findViewById<TextView>(R.id.date_range_text)!!
        waitUntil { shown.text.toString() == "14 Dec 2026, 12:00 AM – 14 Dec 2026, 11:59 PM" }
    }

    @Test
    fun vehicleDocumentsTabListsItsTemplates() {
        val detail = openVehicle(101)
        detail.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.documents
        // The documents tab must list these templates.
        waitUntil { screenTexts(detail.window.decorView).containsAll(listOf("Insurance", "Pollution certificate")) }
    }

    @Test
    fun switchedVehicleIsFollowedByItsHistory() {
        // The second seeded vehicle is made unexpired after the list loads, so it can be switched
        // to.
        val detail = openVehicle(101) { backend.array("vehicles")[1].asJsonObject.addProperty("expired", false) }
        historyTab(detail)
        // The first vehicle's route request must go out before switching.
        waitUntil { backend.requests.contains("GET v2/vehicle/101/trace_route") }
        switchVehicle(detail, "MH12")
        historyTab(detail)
        // After the switch, the history tab must ask for vehicle 102's route.
        waitUntil { backend.requests.contains("GET v2/vehicle/102/trace_route") }
    }

    @Test
    fun vehicleLinksOpenTheVehicleAlone() {
        start<LandingActivity>(signIn())
        waitUntil { VehicleRepository.getInstance().getVehicleById(102) != null }
        // Builds a browsable https link on the host from the app's string resource, as a browser
        // would send it.
        fun link(path: String) = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://${app.getString(R.string.ixlevio_deeplink_host)}$path")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Returns the activities the manifest resolves for the link.
        fun targets(path: String) = app.packageManager.queryIntentActivities(link(path), 0).map { it.activityInfo.name }
        fun open(path: String): VehicleDetailActivity {
            // Only the detail screen may claim vehicle links; the intent is then started on it
            // directly.
            assertEquals(listOf(VehicleDetailActivity::class.java.name), targets(path))
            return start(link(path).setClassName(app, VehicleDetailActivity::class.java.name))
        }
        // The profile link resolves to the profile screen instead.
        assertEquals(listOf(com.ixlevio.user.data.UserPropertyActivity::class.java.name), targets("/profile"))

        // the passbook link: the truck's live view, its passbook sheet expanded after its 2 s
        val live = open("/vehicle_passbook?vehicle_id=101")
        waitUntil {
            // Moving the clock forward in each check carries it past the sheet's delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            screenTexts(live.window.decorView).count { it.startsWith("Yeshwanthpur, Bengaluru") } == 2
        }
        assertEquals("KA01AB1234", live.findViewById<TextView>(R.id.vehicle_number)!!.text.toString())

        // the history link: the other truck's History, its route asked for
        val history = open("/history_passbook?vehicle_id=102")
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // The screen must land on a resumed History tab and ask for vehicle 102's route.
            allFragments(history).any { it is HistoryFragment && it.isResumed } && backend.requests.contains("GET v2/vehicle/102/trace_route")
        }
        assertEquals("MH12CD5678", history.findViewById<TextView>(R.id.vehicle_number)!!.text.toString())

        // A non-numeric vehicle id makes the screen finish.
        assertTrue(open("/vehicle_passbook?vehicle_id=KA01").isFinishing)
    }

    @Test
    fun pickedIconIsConfirmedAndSaved() {
        val details = openVehicleDetails()
        val icons = details.findViewById<RecyclerView>(R.id.icon_recycler_view)!!
        // Three icons must be offered.
        waitUntil { icons.adapter?.itemCount == 3 }
        // Measured and laid out by hand so the `RecyclerView` creates child views; otherwise
        // `getChildAt(1)` is null.
        icons.measure(0, 0); icons.layout(0, 0, 1000, 300)
        icons.getChildAt(1).performClick()
        // Accepts the confirmation with its default button.
        confirmShownDialog()
        // The second icon must be saved on the backend as "car".
        waitUntil { backend.array("vehicles")[0].asJsonObject.get("icon_kind").asString == "car" }
    }

    @Test
    fun expiredVehicleSendsOneRenewalRequest() {
        val detail = openVehicle(102)
        // Vehicle 102 is the seeded expired one, so its renew action appears.
        waitUntil { detail.findViewById<TextView>(R.id.vehicle_state_renew) != null }
        detail.findViewById<TextView>(R.id.vehicle_state_renew)!!.performClick()
        waitUntil { detail.window.decorView.rootView.let { true } && findInDialogs(R.id.renewal_name) != null }
        (findInDialogs(R.id.renewal_name) as TextView).text = "Asha Rao"
        (findInDialogs(R.id.renewal_phone) as TextView).text = "9876543210"
        (findInDialogs(R.id.tv_confirm) as TextView).performClick()
        // Exactly one request must be stored, with the vehicle's id and the phone number typed.
        waitUntil { backend.array("renewal_requests").size() == 1 }
        val request = backend.array("renewal_requests")[0].asJsonObject
        assertEquals(102L, request.get("vehicle_id").asLong)
        assertEquals("9876543210", request.get("phone_number").asString)
    }

    @Test
    fun renewalWithoutContactDetailsAsksForThem() {
        val detail = openVehicle(102)
        waitUntil { detail.findViewById<TextView>(R.id.vehicle_state_renew) != null }
        detail.findViewById<TextView>(R.id.vehicle_state_renew)!!.performClick()
        waitUntil { findInDialogs(R.id.tv_confirm) != null && findInDialogs(R.id.renewal_name) != null }
        (findInDialogs(R.id.tv_confirm) as TextView).performClick()
        waitUntil { lastToast() != null }
        assertEquals(app.getString(R.string.fill_empty_fields), lastToast())
        // An incomplete form must not store any request.
        assertEquals(0, backend.array("renewal_requests").size())
    }

    /**
     * Looks through the shown dialogs from the latest back, and returns the first view with the
     * id, or null.
     */
    private fun findInDialogs(id: Int): android.view.View? =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().asReversed().firstNotNullOfOrNull { it.window?.decorView?.findViewById(id) }
}

/** Switches the screen to the one truck that the toolbar's search offers for what is typed. */
internal fun switchVehicle(detail: VehicleDetailActivity, typed: String) {
    detail.findViewById<View>(R.id.spinner_toolbar)!!.performClick()
    val search = detail.findViewById<AutoCompleteTextView>(R.id.vehicle_search)!!
    search.setText(typed)
    // Exactly one suggestion with its popup showing, so the choice is unambiguous.
    waitUntil { search.adapter.count == 1 && search.isPopupShowing }
    // Selects the only suggestion, then completes with it as if it were tapped.
    search.listSelection = 0
    search.performCompletion()
}
