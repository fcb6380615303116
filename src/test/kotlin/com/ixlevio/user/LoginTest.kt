/*
 * Drives the login screen started from the launcher against the backend. Right credentials must
 * store a token, close the login and call the user and consent endpoints. A wrong password or a
 * failing server must show the server's own text, and an empty password must be refused before any
 * login request. One test swaps in a local HttpServer that answers 503 to every path.
 */
package com.ixlevio.user

import android.view.View
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.app
import com.ixlevio.testing.lastToast
import com.ixlevio.testing.startLauncher
import com.ixlevio.testing.waitUntil
import com.ixlevio.user.login.SubLoginActivity
import com.ixlevio.util.SessionManager
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @get:Rule
    val backendRule = BackendRule()

    private fun login(loginId: String, password: String): SubLoginActivity {
        // The cast fails if the launcher opens anything but SubLoginActivity.
        val activity = startLauncher() as SubLoginActivity
        activity.findViewById<TextView>(R.id.username_input)!!.text = loginId
        activity.findViewById<TextView>(R.id.password_input)!!.text = password
        activity.findViewById<TextView>(R.id.login)!!.performClick()
        return activity
    }

    @Test
    fun rightCredentialsOpenTheDashboard() {
        val activity = login("fleet@ixlevio.example", "Secret123")
        // nextStartedActivity removes each intent it reads, so polling goes through the queue
        // until the landing screen's intent turns up.
        waitUntil { shadowOf(activity).nextStartedActivity?.component?.className == LandingActivity::class.java.name }
        assertTrue(SessionManager.getAuthToken().isNotEmpty())
        assertTrue(activity.isFinishing)
        // requests holds "METHOD path" strings, so both calls must have been made, in any order.
        assertTrue(backendRule.backend.requests.containsAll(listOf("GET v2/user", "POST v5/legal/consent")))
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        val activity = login("fleet@ixlevio.example", "wrong")
        waitUntil { lastToast() != null }
        assertEquals("Invalid login ID or password", lastToast())
        // After a failed login the "login" preference must not read "true"; a missing key defaults
        // to "false".
        assertFalse(app.getSharedPreferences("MyPrefs", 0).getString("login", "false") == "true")

        // the eye shows the password typed
        activity.findViewById<View>(R.id.show_password)!!.performClick()
        // A null transformation method means the password is shown as typed.
        assertNull(activity.findViewById<TextView>(R.id.password_input)!!.transformationMethod)
    }

    @Test
    fun serverDownShowsItsText() {
        // Port 0 lets the system pick a free port, which is read back from down.address.
        val down = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        down.createContext("/") { exchange ->
            val text = "Down for maintenance".toByteArray()
            exchange.sendResponseHeaders(503, text.size.toLong())
            exchange.responseBody.use { it.write(text) }
        }
        down.start()
        try {
            // Writing the endpoint alone is not enough: the DI component is reset so the network
            // client is built again against this server.
            PrefsManager.getDefault().putString("base_server_endpoint", "http://127.0.0.1:${down.address.port}/")
            AppComponentHolder.getInstance().reset()
            login("fleet@ixlevio.example", "Secret123")
            waitUntil { lastToast() != null }
            assertEquals("Down for maintenance", lastToast())
        } finally {
            // Stopping with delay 0 ends the server at once, even when an assertion has failed.
            down.stop(0)
        }
    }

    @Test
    fun emptyPasswordAsksToFillTheFields() {
        login("fleet@ixlevio.example", "")
        waitUntil { lastToast() != null }
        assertEquals(app.getString(R.string.fill_empty_fields), lastToast())
        // No login request reaches the backend, so the empty field is caught in the app.
        assertFalse(backendRule.backend.requests.contains("POST v2/login"))
    }
}
