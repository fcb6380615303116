package com.ixlevio.user

import android.app.Activity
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
        assertEquals("true", PrefsManager.getDefault().getString("login", null))
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToLogin() {
        signIn()
        val sessionManager = Robolectric.buildActivity(SplashActivity::class.java).setup().get().sessionManager
        shadowOf(app).clearNextStartedActivities()
        assertTrue(sessionManager.logout())
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SubLoginActivity::class.java.name, next.component!!.className)
        waitUntil { !sessionManager.isLoggedIn() }
        assertEquals("", SessionManager.getAuthToken())
    }

    @Test
    fun verifyAddedPhoneNumberWithItsOtp() {
        signIn()
        // the login screen's "change number" link, with the session in place
        val login = start<SubLoginActivity>(Intent(app, SubLoginActivity::class.java).putExtra("sub_login_fragments", "username_login"))
        login.findViewById<TextView>(R.id.change_tv)!!.performClick()
        val screen = startNext<Activity>()
        waitUntil { screen.findViewById<TextView>(R.id.country_code)!!.text == "+91" }
        screen.findViewById<TextView>(R.id.et_number)!!.text = "9000011111"
        screen.findViewById<TextView>(R.id.btn_send_otp)!!.performClick()
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val otpScreen = startNext<Activity>()
        assertEquals("verify_phone_num", otpScreen.intent.getStringExtra("source"))
        val phoneId = otpScreen.intent.getLongExtra("phone_id", 0)
        otpScreen.findViewById<TextView>(R.id.et_otp)!!.text = backendRule.backend.lastOtp(phoneId)
        otpScreen.findViewById<TextView>(R.id.btn_verify)!!.performClick()
        waitUntil { shadowOf(otpScreen).nextStartedActivity?.component?.className == LandingActivity::class.java.name }
        assertTrue(PrefsManager.getDefault().getBoolean("is_phone_no_verified", false))
        assertEquals("9000011111", PrefsManager.getDefault().getString("user_number", null))
    }
}
