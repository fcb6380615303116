/*
 * Runs the profile screen end to end against the backend held by BackendRule. Each test signs in,
 * opens the profile from the landing menu, changes one thing, and checks both the shown text and
 * the record the backend keeps for user 101. Unit and timezone go through a result activity and a
 * list dialog, while geofences go through a form inside the same activity. The last tests cover
 * the profile deep link and the update check run by AppUpdateIntentService.
 */
package com.ixlevio.profile

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import com.ixlevio.profile.unit.SelectUnitActivity
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.testing.clickText
import com.ixlevio.testing.screenTexts
import com.ixlevio.R
import com.ixlevio.common.activity.AppUpdateActivity
import com.ixlevio.common.async.AppUpdateIntentService
import com.ixlevio.landing.updater.UpdateCallback
import com.ixlevio.landing.updater.model.UpdateResponse
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.util.AppUtils
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.app
import com.ixlevio.testing.lastToast
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startNext
import com.ixlevio.testing.waitUntil
import com.ixlevio.user.data.UserPropertyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val backendRule = BackendRule()

    /**
     * A getter, so each use looks the user up again and sees what the app's requests have saved by
     * then.
     */
    private val user get() = backendRule.backend.userById(101)!!

    private fun openProfile(): UserPropertyActivity {
        val landing = start<LandingActivity>(signIn())
        shadowOf(landing).clickMenuItem(R.id.menu_profile)
        val profile = startNext<UserPropertyActivity>()
        // Waiting for the seeded name shows the user request has answered, so no test edits a
        // half-loaded screen.
        waitUntil { profile.findViewById<TextView>(R.id.profile_name)?.text == "Asha Rao" }
        return profile
    }

    @Test
    fun editedNameIsSavedAndShown() {
        val profile = openProfile()
        profile.findViewById<TextView>(R.id.action_edit_profile)!!.performClick()
        // The edit form appears only after the click is handled on the main looper, so the field
        // is looked up once waitUntil finds it.
        waitUntil { profile.findViewById<TextView>(R.id.edit_name) != null }
        profile.findViewById<TextView>(R.id.edit_name)!!.text = "Asha R. Rao"
        profile.findViewById<TextView>(R.id.save_profile)!!.performClick()
        waitUntil { profile.findViewById<TextView>(R.id.profile_name)?.text == "Asha R. Rao" }
        assertEquals("Asha R. Rao", user.get("name").asString)
    }

    @Test
    fun blankNameAsksToFillTheFields() {
        val profile = openProfile()
        profile.findViewById<TextView>(R.id.action_edit_profile)!!.performClick()
        waitUntil { profile.findViewById<TextView>(R.id.edit_name) != null }
        // A single space must still count as empty: the test expects the fill-fields toast and the
        // stored name left as it was.
        profile.findViewById<TextView>(R.id.edit_name)!!.text = " "
        profile.findViewById<TextView>(R.id.save_profile)!!.performClick()
        waitUntil { lastToast() != null }
        assertEquals(app.getString(R.string.fill_empty_fields), lastToast())
        assertEquals("Asha Rao", user.get("name").asString)
    }

    @Test
    fun chosenDistanceUnitAndTimezoneAreStoredAndShown() {
        val profile = openProfile()
        profile.findViewById<TextView>(R.id.action_unit)!!.performClick()
        // The unit picker is started for a result, and Robolectric does not run it. So the request
        // is taken from the shadow and the picker is started by hand with its intent.
        val request = shadowOf(profile).nextStartedActivityForResult
        val units = start<SelectUnitActivity>(request.intent)
        val list = units.findViewById<RecyclerView>(R.id.rv_units)!!
        waitUntil { list.childCount == 2 }
        // Only the first row starts checked, matching the stored unit before the change.
        assertEquals(listOf(true, false), (0..1).map { (list.getChildAt(it) as CheckedTextView).isChecked })
        list.getChildAt(1).performClick()
        waitUntil { units.isFinishing }
        // Delivers the picker's result code to the profile by hand with no data intent; the
        // profile's unit text changes only after this.
        shadowOf(profile).receiveResult(request.intent, shadowOf(units).resultCode, null)
        waitUntil { profile.findViewById<TextView>(R.id.profile_unit)!!.text == "miles" }
        assertEquals("miles", user.get("distance_unit").asString)

        profile.findViewById<TextView>(R.id.action_timezone)!!.performClick()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        // clickOnItem(1) picks the second entry of the dialog's list, which the test expects to be
        // Asia/Dubai.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1)
        waitUntil { profile.findViewById<TextView>(R.id.profile_timezone)!!.text == "Asia/Dubai" }
        assertEquals("Asia/Dubai", user.get("timezone").asString)
    }

    /**
     * Waits for the save button first, because the form shows only after the add or row click is
     * handled; then it fills all four fields and saves.
     */
    private fun UserPropertyActivity.saveGeofence(name: String, lat: String, lng: String, radius: String) {
        waitUntil { findViewById<View>(R.id.save_geofence) != null }
        findViewById<TextView>(R.id.geofence_name)!!.text = name
        findViewById<TextView>(R.id.geofence_lat)!!.text = lat
        findViewById<TextView>(R.id.geofence_lng)!!.text = lng
        findViewById<TextView>(R.id.geofence_radius)!!.text = radius
        findViewById<View>(R.id.save_geofence)!!.performClick()
    }

    /**
     * Gives an empty list while the geofence list is not on screen, so waitUntil conditions can
     * call it before the list appears.
     */
    private fun UserPropertyActivity.geofenceRows() = findViewById<RecyclerView>(R.id.geofence_list)?.let { screenTexts(it) }.orEmpty()

    @Test
    fun geofencesAreAddedListedAndEdited() {
        val profile = openProfile()
        profile.findViewById<View>(R.id.action_geofences)!!.performClick()
        waitUntil { profile.geofenceRows().containsAll(listOf("Tumkur depot", "500 m")) }

        profile.findViewById<View>(R.id.add_geofence)!!.performClick()
        // A blank name is tried first and must be refused with the fill-fields toast. Only then is
        // the valid entry saved with the same coordinates.
        profile.saveGeofence(" ", "12.7409", "77.8253", "400")
        waitUntil { lastToast() == app.getString(R.string.fill_empty_fields) }
        profile.saveGeofence("Hosur depot", "12.7409", "77.8253", "400")
        waitUntil { profile.geofenceRows().containsAll(listOf("Hosur depot", "400 m")) }
        profile.findViewById<View>(R.id.add_geofence)!!.performClick()
        profile.saveGeofence("Bidadi yard", "12.7977", "77.4226", "250")
        waitUntil { profile.geofenceRows().containsAll(listOf("Tumkur depot", "Hosur depot", "Bidadi yard", "250 m")) }

        // the one edited keeps its change, the others stay as they were
        profile.findViewById<RecyclerView>(R.id.geofence_list)!!.clickText("Hosur depot")
        profile.saveGeofence("Hosur depot", "12.7409", "77.8253", "450")
        // After the radius is edited to 450, the other rows keep 500 m and 250 m. The backend also
        // still holds three geofences, so an edit replaces the record rather than adding one.
        waitUntil { profile.geofenceRows().containsAll(listOf("Hosur depot", "450 m", "500 m", "250 m")) }
        assertEquals(3, backendRule.backend.array("geofences").size())
    }

    @Test
    fun selectIconOpensOnTheSavedIcon() {
        val profile = openProfile()
        fun openIcons(): RecyclerView {
            // Clearing earlier queued intents makes startNext pick up the icon screen from this
            // click, not a leftover intent.
            shadowOf(app).clearNextStartedActivities()
            profile.findViewById<View>(R.id.action_vehicle_icon)!!.performClick()
            val screen = startNext<UserPropertyActivity>()
            val grid = screen.findViewById<RecyclerView>(R.id.icon_grid)!!
            waitUntil { grid.childCount == 3 }
            return grid
        }
        val icons = openIcons()
        // On first open only the first icon is selected. After the second is saved, reopening must
        // show the second selected, so the screen starts from the saved icon.
        assertEquals(listOf(true, false, false), (0..2).map { icons.getChildAt(it).isSelected })
        icons.getChildAt(1).performClick()
        (icons.parent as View).rootView.findViewById<View>(R.id.save_icon)!!.performClick()
        waitUntil { lastToast() == app.getString(R.string.icon_saved) }
        assertEquals(listOf(false, true, false), (0..2).map { openIcons().getChildAt(it).isSelected })
    }

    @Test
    fun profileLinkOpensTheProfile() {
        start<LandingActivity>(signIn())
        // Builds a browsable https view intent on the app's deep link host with the /profile path;
        // the manifest must resolve it to UserPropertyActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://${app.getString(R.string.ixlevio_deeplink_host)}/profile")).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(UserPropertyActivity::class.java.name, target.name)
        val profile = start<UserPropertyActivity>(link.setClassName(app, target.name))
        waitUntil { profile.findViewById<TextView>(R.id.profile_name)?.text == "Asha Rao" }

        // opened with no screen named, back leaves it
        val bare = start<UserPropertyActivity>(Intent(app, UserPropertyActivity::class.java))
        bare.onBackPressed()
        assertTrue(bare.isFinishing)
    }

    @Test
    fun newerServerVersionOpensTheUpdateScreen() {
        // Setting next_version in the backend state makes the check see a newer version than the
        // app's.
        backendRule.backend.state.getAsJsonObject("version_info").addProperty("next_version", 5)
        val service = Robolectric.buildService(AppUpdateIntentService::class.java).create().get()
        // onHandleWork is called by reflection with an empty intent to run one update check
        // directly on the test thread.
        AppUpdateIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent())
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(AppUpdateActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // the same answer again opens nothing
        var answered = false
        // Runs a second check through the same callback type. The wrapper sets answered on either
        // outcome, so the wait also ends on failure.
        val check = AppUpdateIntentService.AppUpdateCallback(AppUtils.getVersionCode(), PrefsManager.getNonDeleting(), service)
        service.updateHttpApiService.checkForUpdate(AppUtils.getVersionCode(), object : UpdateCallback<UpdateResponse> {
            override fun onResponse(response: UpdateResponse) = check.onResponse(response).also { answered = true }
            override fun onFailure(message: String) = check.onFailure(message).also { answered = true }
        })
        waitUntil { answered }
        // The update screen's intent was already taken off the queue above, so null here means the
        // second answer started nothing.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
