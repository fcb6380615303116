/*
 * Drives the password flows end to end with Robolectric against the stub backend that
 * `BackendRule` sets up for each test. The flows are a forgotten password reset through an emailed
 * OTP, email validation, a change from the profile with a wrong and then a right current password,
 * and the local checks on a new password. The `type`, `tap` and `dialog` helpers act on real views
 * and fragment tags. Each test checks the screens and also the backend's recorded state: the
 * stored password, the request log, and which tokens it still accepts. The logout-other-sessions
 * offer always comes in two steps: OK on the reset screen's dialog, then a confirmation dialog on
 * the screen that opened it.
 */
package com.ixlevio.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.ixlevio.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.app
import com.ixlevio.testing.lastToast
import com.ixlevio.testing.recreate
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startLauncher
import com.ixlevio.testing.startNext
import com.ixlevio.testing.waitUntil
import com.ixlevio.user.data.UserPropertyActivity
import com.ixlevio.user.login.SubLoginActivity
import com.ixlevio.user.resetPassword.ResetPasswordActivity
import com.ixlevio.util.SessionManager
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PasswordTest {
    /**
     * The annotation targets the getter because JUnit reads rules from public members, and a
     * Kotlin property's backing field is private.
     */
    @get:Rule
    val backendRule = BackendRule()

    /**
     * Sets the text directly, with no key events. The `!!` fails the test at once if the id is
     * missing from the current layout.
     */
    private fun Activity.type(id: Int, text: String) {
        findViewById<TextView>(id)!!.text = text
    }

    /**
     * Any clickable view with a `TextView` subclass works, such as a `Button`. `performClick` runs
     * the listener synchronously.
     */
    private fun Activity.tap(id: Int) {
        findViewById<TextView>(id)!!.performClick()
    }

    /**
     * Looks only at the top-level fragments and one level of their children, in that order, and
     * returns the first with the tag. A dialog nested deeper, or a fragment with the tag that is
     * not a `DialogFragment`, gives null.
     */
    private fun dialog(activity: AppCompatActivity, tag: String): DialogFragment? =
        activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .firstOrNull { it.tag == tag } as? DialogFragment

    @Test
    fun forgotPasswordSetsANewOneThatSignsIn() {
        // The cast fails the test unless the launcher, with no session, lands on
        // `SubLoginActivity`. That instance is reused later because the final confirmation appears
        // on it.
        val login = startLauncher() as SubLoginActivity
        login.tap(R.id.forgot_password)
        var reset = startNext<ResetPasswordActivity>()
        reset.type(R.id.et_login_id, "fleet@ixlevio.example")
        reset.tap(R.id.btn_submit)
        // The verify button exists only once the OTP request has succeeded, so its appearance
        // marks the step change.
        waitUntil { reset.findViewById<TextView>(R.id.btn_verify) != null }
        // Requesting the OTP must leave the stored server endpoint pointing at the stub.
        assertEquals(backendRule.backend.baseUrl, PrefsManager.getDefault().getString("base_server_endpoint", null))
        // Reads back the OTP the stub generated for id 501. The `!!` fails if none was issued.
        reset.type(R.id.et_otp, backendRule.backend.lastOtp(501)!!)
        reset.tap(R.id.btn_verify)
        // The confirm-password field appears only after the OTP is accepted.
        waitUntil { reset.findViewById<TextView>(R.id.et_confirm_password) != null }
        reset.type(R.id.et_new_password, "NewSecret9")
        reset.type(R.id.et_confirm_password, "NewSecret9")
        reset.tap(R.id.btn_submit)
        // The dialog is first awaited as merely present, then the screen is recreated. The
        // recreated screen must restore it and show it again, so the offer survives a
        // configuration change.
        waitUntil { dialog(reset, "logout_other_accounts") != null }
        // The old instance is destroyed, so every later lookup must use the returned one.
        reset = recreate(reset)
        waitUntil { dialog(reset, "logout_other_accounts")?.dialog?.isShowing == true }
        // OK on the success dialog offers the login screen to log out the other sessions
        dialog(reset, "logout_other_accounts")!!.requireDialog().findViewById<TextView>(R.id.button_ok)!!.performClick()
        // The confirmation opens on the login screen started at the beginning, not on the reset
        // screen.
        waitUntil { dialog(login, "logout_change_password_dialog_tag") != null }
        // Captured before the click, so a new token proves a fresh sign-in happened.
        val tokenBefore = SessionManager.getAuthToken()
        dialog(login, "logout_change_password_dialog_tag")!!.requireDialog().findViewById<TextView>(R.id.button_confirm)!!.performClick()
        waitUntil { SessionManager.getAuthToken() != tokenBefore }
        // Only the backend's stored value proves the reset reached the server.
        assertEquals("NewSecret9", backendRule.backend.userById(101)!!.get("password").asString)
    }

    @Test
    fun badEmailIsRefused() {
        val login = startLauncher()
        login.tap(R.id.forgot_password)
        val reset = startNext<ResetPasswordActivity>()
        // Has no "@", so it must fail the screen's own email check.
        reset.type(R.id.et_login_id, "not-an-email")
        reset.tap(R.id.btn_submit)
        waitUntil { lastToast() != null }
        assertEquals(app.getString(R.string.invalid_email), lastToast())
        // Matches by substring, so any request path containing generate_otp counts as a failure.
        assertFalse(backendRule.backend.requests.any { it.contains("generate_otp") })
    }

    /** The answer the stub backend gives to a request signed with the token. */
    private fun statusWith(token: String) =
        (URL(backendRule.backend.baseUrl + "v2/user").openConnection() as HttpURLConnection).run { setRequestProperty("Authorization", token); responseCode }

    /** The profile, once its password is changed and OK has brought up its offer to log out the other sessions. */
    private fun changePasswordFromTheProfile(): UserPropertyActivity {
        // `signIn()` returns the intent the landing screen is started with.
        val landing = start<LandingActivity>(signIn())
        // Fires the options-menu item as if tapped, which starts the profile screen.
        shadowOf(landing).clickMenuItem(R.id.menu_profile)
        val profile = startNext<UserPropertyActivity>()
        // The change-password action exists only once the profile has loaded.
        waitUntil { profile.findViewById<View>(R.id.action_change_password) != null }
        profile.findViewById<View>(R.id.action_change_password)!!.performClick()
        val screen = startNext<ResetPasswordActivity>()
        screen.type(R.id.et_current_password, "wrong")
        screen.type(R.id.et_new_password, "Another77")
        screen.type(R.id.et_confirm_password, "Another77")
        screen.tap(R.id.btn_submit)
        // The wrong current password must be turned away with this exact toast before anything is
        // stored.
        waitUntil { lastToast() == "Current password is wrong" }
        // Only the current password is retyped; the new and confirm fields keep their earlier
        // values.
        screen.type(R.id.et_current_password, "Secret123")
        screen.tap(R.id.btn_submit)
        waitUntil { dialog(screen, "logout_other_accounts") != null }
        // The new password is already stored before OK is pressed on the dialog.
        assertEquals("Another77", backendRule.backend.userById(101)!!.get("password").asString)

        // OK offers the profile's confirmation to log out the other sessions
        dialog(screen, "logout_other_accounts")!!.requireDialog().findViewById<TextView>(R.id.button_ok)!!.performClick()
        // Waits for the profile's confirmation to be actually showing, not merely added, so the
        // callers can click it or recreate the screen.
        waitUntil { dialog(profile, "logout_change_password_dialog_tag")?.dialog?.isShowing == true }
        return profile
    }

    @Test
    fun passwordChangedFromTheProfileLogsOutTheOtherSessions() {
        // Issued before the change, this second session's token must stop working once the other
        // sessions are logged out.
        val otherDevice = backendRule.backend.issueToken(101)
        val profile = changePasswordFromTheProfile()
        val tokenBefore = SessionManager.getAuthToken()
        dialog(profile, "logout_change_password_dialog_tag")!!.requireDialog().findViewById<TextView>(R.id.button_confirm)!!.performClick()
        waitUntil { SessionManager.getAuthToken() != tokenBefore }
        // A 401 shows the stub now rejects the other session's token, while the freshly issued
        // token still gets a 200.
        assertEquals(401, statusWith(otherDevice))
        assertEquals(200, statusWith(SessionManager.getAuthToken()))
    }

    @Test
    fun rotationWithTheLogoutOfferUpShowsTheProfileAgain() {
        // Recreates the profile while its logout confirmation is up. The profile name must load
        // again, so the dialog does not block the screen's own loading.
        val rotated = recreate(changePasswordFromTheProfile())
        waitUntil { rotated.findViewById<TextView>(R.id.profile_name)?.text == "Asha Rao" }
    }

    @Test
    fun newPasswordMustDifferAndMatch() {
        signIn()
        // Opens the screen straight in change-password mode through the "screen" extra, skipping
        // the profile.
        val screen = start<ResetPasswordActivity>(Intent(app, ResetPasswordActivity::class.java).putExtra("screen", "change_password"))
        screen.type(R.id.et_current_password, "Secret123")
        screen.type(R.id.et_new_password, "Secret123")
        screen.type(R.id.et_confirm_password, "Secret123")
        screen.tap(R.id.btn_submit)
        // Same as current is checked first; the new and confirm values agree here, so only that
        // rule can fire.
        waitUntil { lastToast() != null }
        assertEquals(app.getString(R.string.new_password_same_as_current), lastToast())
        // Two values that differ from the current one but not from each other leave only the match
        // rule to fire.
        screen.type(R.id.et_new_password, "Another77")
        screen.type(R.id.et_confirm_password, "Another78")
        screen.tap(R.id.btn_submit)
        waitUntil { lastToast() == app.getString(R.string.passwords_do_not_match) }
        // Exact match on the request log: neither refusal may reach the server.
        assertFalse(backendRule.backend.requests.contains("PUT v5/users/change_password"))
    }
}
