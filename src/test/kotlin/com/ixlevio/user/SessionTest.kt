/*
 * Covers the session's lifecycle: signing in stores the endpoint and login flag, logging out
 * clears the token and returns to login, an added phone number is verified through its OTP, and a
 * raised agreement version is accepted from a consent dialog on the landing screen. State is read
 * from `PrefsManager`, `SessionManager` and the stub backend, which the tests also edit to set up
 * a case.
 */
package com.ixlevio.user

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.app
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startNext
import android.content.Intent
import com.ixlevio.testing.waitUntil
import com.ixlevio.user.login.SubLoginActivity
import com.ixlevio.util.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.ixlevio.splash.SplashActivity
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule
    val backendRule = BackendRule()

    @Test
    fun loginSwitchesToTheAccountsCluster() {
        signIn()
        assertEquals(backendRule.backend.baseUrl, PrefsManager.getDefault().getString("base_server_endpoint", null))
        // The login flag is stored as the string "true", not as a boolean.
        assertEquals("true", PrefsManager.getDefault().getString("login", null))
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToLogin() {
        signIn()
        // The splash screen is built and set up only to obtain its `sessionManager` instance.
        val sessionManager = Robolectric.buildActivity(SplashActivity::class.java).setup().get().sessionManager
        // Drops anything the splash screen started, so the next started activity is the one
        // `logout` causes.
        shadowOf(app).clearNextStartedActivities()
        assertTrue(sessionManager.logout())
        val next = shadowOf(app).nextStartedActivity
        // Logging out must start the login screen.
        assertEquals(SubLoginActivity::class.java.name, next.component!!.className)
        waitUntil { !sessionManager.isLoggedIn() }
        // The token after logout is the empty string, not null.
        assertEquals("", SessionManager.getAuthToken())
    }

    @Test
    fun verifyAddedPhoneNumberWithItsOtp() {
        signIn()
        // the login screen's "change number" link, with the session in place
        val login = start<SubLoginActivity>(Intent(app, SubLoginActivity::class.java).putExtra("sub_login_fragments", "username_login"))
        // The "change number" link opens the number screen.
        login.findViewById<TextView>(R.id.change_tv)!!.performClick()
        val screen = startNext<Activity>()
        // The default country code showing marks the screen as ready.
        waitUntil { screen.findViewById<TextView>(R.id.country_code)!!.text == "+91" }
        screen.findViewById<TextView>(R.id.et_number)!!.text = "9000011111"
        screen.findViewById<TextView>(R.id.btn_send_otp)!!.performClick()
        // Peeking leaves the intent for `startNext`.
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val otpScreen = startNext<Activity>()
        // The source extra puts the OTP screen in verify-number mode rather than sign-in mode.
        assertEquals("verify_phone_num", otpScreen.intent.getStringExtra("source"))
        // Defaults to 0 if the extra is missing, and no OTP exists for that id.
        val phoneId = otpScreen.intent.getLongExtra("phone_id", 0)
        otpScreen.findViewById<TextView>(R.id.et_otp)!!.text = backendRule.backend.lastOtp(phoneId)
        otpScreen.findViewById<TextView>(R.id.btn_verify)!!.performClick()
        waitUntil { shadowOf(otpScreen).nextStartedActivity?.component?.className == LandingActivity::class.java.name }
        // Verification must set the verified flag and store the number exactly as typed.
        assertTrue(PrefsManager.getDefault().getBoolean("is_phone_no_verified", false))
        assertEquals("9000011111", PrefsManager.getDefault().getString("user_number", null))
    }

    @Test
    fun raisedAgreementVersionIsAcceptedOnTheLanding() {
        // The landing intent is kept so the landing screen starts only after the version is
        // raised, and its check then sees version 4.
        val landingIntent = signIn()
        // Edits the stub's state directly; the app learns of it only through its next request.
        backendRule.backend.state.getAsJsonObject("legal").addProperty("agreement_version", 4)
        val landing = start<LandingActivity>(landingIntent)
        var dialog: DialogFragment? = null
        // The assignment inside the condition keeps the latest lookup. The wait ends only once the
        // dialog's view has been created.
        waitUntil { dialog = landing.supportFragmentManager.findFragmentByTag("consent_agreement") as? DialogFragment; dialog?.view != null }
        // The cast requires the agreement text to carry spans.
        val text = dialog!!.requireView().findViewById<TextView>(R.id.agreement_text)!!.text as Spanned
        // Collects the text covered by each clickable span, in the order `getSpans` returns them.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
        // Exactly three links, with these labels in this order and nothing else clickable.
        assertEquals(listOf(R.string.terms_of_use, R.string.privacy_policy, R.string.service_agreement).map { app.getString(it) }, links)

        dialog!!.requireView().findViewById<View>(R.id.accept_button)!!.performClick()
        // `!= true` also holds once the dialog is gone and `dialog` is null.
        waitUntil { dialog!!.dialog?.isShowing != true }
        // Accepting must record version 4 on the backend for user 101.
        assertEquals(4, backendRule.backend.userById(101)!!.get("consented_version").asInt)
        // Accepting must leave the landing screen open.
        assertTrue(!landing.isFinishing)
    }
}
