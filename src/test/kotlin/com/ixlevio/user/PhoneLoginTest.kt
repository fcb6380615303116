/*
 * Tests the phone-number sign-in against the stub backend. `requestOtp` walks from the login
 * screen's mobile-number link through the number screen to the OTP screen and returns it;
 * `enterOtp` submits a code there. The tests cover a known number signing in, an unknown number
 * signing up and storing its regions, a wrong code followed by a resend, and a short number that
 * never leaves the device. Outcomes are read from preferences, `SessionManager` and the backend's
 * request log.
 */
package com.ixlevio.user

import android.app.Activity
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.lastToast
import com.ixlevio.testing.leave
import com.ixlevio.testing.startLauncher
import com.ixlevio.testing.startNext
import com.ixlevio.testing.waitUntil
import com.ixlevio.user.data.EnterOtpActivityLight
import com.ixlevio.util.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    @get:Rule
    val backendRule = BackendRule()

    /** From the login screen's mobile-number link to the OTP screen for the number, the number screen left meanwhile if told. */
    private fun requestOtp(number: String, leaveWhileChecked: Boolean = false): EnterOtpActivityLight {
        val login = startLauncher()
        login.findViewById<TextView>(R.id.open_mobile_number)!!.performClick()
        val numberScreen = startNext<Activity>()
        // The country code showing marks the number screen as ready for input.
        waitUntil { numberScreen.findViewById<TextView>(R.id.country_code)!!.text == "+91" }
        numberScreen.findViewById<TextView>(R.id.et_number)!!.text = number
        numberScreen.findViewById<TextView>(R.id.btn_next)!!.performClick()
        // `peek` leaves the started intent queued, so `startNext` below can still take it.
        val checked = { shadowOf(numberScreen).peekNextStartedActivity() != null }
        // Both branches wait on the same condition: the number was accepted and the next screen
        // started.
        if (leaveWhileChecked) leave(numberScreen, checked) else waitUntil(condition = checked)
        // The type to start is inferred from the return type.
        return startNext()
    }

    private fun enterOtp(otpScreen: Activity, otp: String) {
        // Fills the code and submits at once.
        otpScreen.findViewById<TextView>(R.id.et_otp)!!.text = otp
        otpScreen.findViewById<TextView>(R.id.btn_verify)!!.performClick()
    }

    @Test
    fun rightOtpSignsInAndOpensTheDashboard() {
        val otpScreen = requestOtp("9876543210")
        // The code the stub issued for id 501, which is the known number's case here.
        enterOtp(otpScreen, backendRule.backend.lastOtp(501)!!)
        // Signing in must hand over to the landing dashboard.
        waitUntil { shadowOf(otpScreen).nextStartedActivity?.component?.className == LandingActivity::class.java.name }
        assertEquals("fleet@ixlevio.example", PrefsManager.getDefault().getString("username", ""))
        assertTrue(SessionManager.getAuthToken().isNotEmpty())
    }

    @Test
    fun newNumberSignsUpAndStoresTheRegions() {
        val otpScreen = requestOtp("9123456780")
        // The OTP screen carries the phone id it was opened for. If the extra is missing it reads
        // as 0, and then `lastOtp` finds nothing.
        val phoneId = otpScreen.intent.getLongExtra("phone_id", 0)
        enterOtp(otpScreen, backendRule.backend.lastOtp(phoneId)!!)
        waitUntil { shadowOf(otpScreen).nextStartedActivity != null }
        // The flag and the stored regions tell a sign-up apart from a plain sign-in.
        assertTrue(PrefsManager.getDefault().getBoolean("IS_SIGN_UP", false))
        assertEquals(3, SessionManager.getRegions()!!.size)
    }

    @Test
    fun wrongOtpShowsTheErrorAndResendAsksAgain() {
        val otpScreen = requestOtp("9876543210", leaveWhileChecked = true)
        val first = backendRule.backend.lastOtp(501)
        // Always sends a wrong code: "000000", unless that is the real one, in which case `takeIf`
        // gives null and "111111" is sent.
        enterOtp(otpScreen, "000000".takeIf { it != first } ?: "111111")
        waitUntil { lastToast() == "Invalid OTP" }
        // A rejected code must leave no token behind.
        assertFalse(SessionManager.getAuthToken().isNotEmpty())
        otpScreen.findViewById<TextView>(R.id.tv_resend_otp)!!.performClick()
        // The count must reach exactly 1, so the first OTP was requested some other way and only
        // the resend uses this endpoint.
        waitUntil { backendRule.backend.requests.count { it == "POST v2/otp/send" } == 1 }
    }

    @Test
    fun shortNumberIsNotSent() {
        val login = startLauncher()
        login.findViewById<TextView>(R.id.open_mobile_number)!!.performClick()
        val numberScreen = startNext<Activity>()
        waitUntil { numberScreen.findViewById<TextView>(R.id.country_code)!!.text == "+91" }
        // Only five digits, too short to submit.
        numberScreen.findViewById<TextView>(R.id.et_number)!!.text = "98765"
        numberScreen.findViewById<TextView>(R.id.btn_next)!!.performClick()
        // The condition holds at once, so this gives only one pass of whatever `waitUntil` runs
        // before the log is checked.
        waitUntil { true }
        assertFalse(backendRule.backend.requests.contains("POST v2/validate_number"))
    }
}
