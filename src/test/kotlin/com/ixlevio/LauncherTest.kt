/*
 * Checks that starting the app with no signed-in session lands on SubLoginActivity with
 * LoginFragment in its container, and that the sign-in form's texts are on screen.
 */
package com.ixlevio

import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.startLauncher
import com.ixlevio.user.login.LoginFragment
import com.ixlevio.user.login.SubLoginActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    @get:Rule
    val backendRule = BackendRule()

    @Test
    fun startWithoutSessionShowsLoginScreen() {
        val activity = startLauncher() as SubLoginActivity
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frame_container) is LoginFragment)
        val texts = screenTexts(activity.window.decorView)
        // The screen's texts are the failure message, so a miss shows what the screen did contain.
        assertTrue(texts.toString(), texts.containsAll(listOf("Sign in", "[Login ID]", "[Password]", "Login")))
    }
}
