package com.ixlevio.wallet

import android.app.DownloadManager
import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.ixlevio.R
import com.ixlevio.common.activity.FragmentHostActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.allFragments
import com.ixlevio.testing.app
import com.ixlevio.testing.clickText
import com.ixlevio.testing.lastToast
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startNext
import com.ixlevio.testing.waitUntil
import com.ixlevio.testing.withText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @get:Rule
    val backendRule = BackendRule()

    private fun openPassbook(): FragmentHostActivity {
        val landing = start<LandingActivity>(signIn())
        waitUntil { landing.window.decorView.withText("Prepaid wallet") != null }
        shadowOf(app).clearNextStartedActivities()
        landing.window.decorView.clickText("Prepaid wallet")
        val passbook = startNext<FragmentHostActivity>()
        waitUntil { rows(passbook).size == 3 }
        return passbook
    }

    private fun rows(passbook: FragmentHostActivity) = screenTexts(passbook.window.decorView).filter { it.contains("₹") }

    private fun FragmentHostActivity.dialog(tag: String): View {
        var window: View? = null
        waitUntil {
            val fragment = allFragments(this).firstOrNull { it.tag == tag }
            window = (fragment as? DialogFragment)?.dialog?.window?.decorView
            window != null
        }
        return window!!
    }

    @Test
    fun passbookFromTheWalletCardIsFilteredByTypeAndEmailed() {
        val passbook = openPassbook()
        assertTrue(rows(passbook).first().startsWith("Fuel - Indian Oil, Hosur Road  -₹ 2500.0"))

        passbook.window.decorView.clickText(app.getString(R.string.filters))
        val filters = passbook.dialog("passbook_filter")
        filters.clickText("Transaction type")
        waitUntil { filters.withText("Credit") != null }
        filters.clickText("Credit")
        filters.clickText(app.getString(R.string.apply))
        waitUntil { rows(passbook).size == 1 }
        assertTrue(rows(passbook).single().startsWith("Top-up  +₹ 5000.0"))

        passbook.window.decorView.clickText(app.getString(R.string.download_button_text))
        val report = passbook.dialog("passbook_download")
        report.clickText(app.getString(R.string.email_text))
        report.findViewById<EditText>(R.id.email_input)!!.setText("ops")
        report.clickText(app.getString(R.string.send_button_text))
        assertTrue(report.findViewById<View>(R.id.tv_invalid_email)!!.visibility == View.VISIBLE)
        assertFalse(backendRule.backend.requests.any { it.endsWith("/txns/download") })

        report.findViewById<EditText>(R.id.email_input)!!.setText("ops@ixlevio.example")
        report.clickText(app.getString(R.string.send_button_text))
        waitUntil { lastToast() == app.getString(R.string.report_sent_on_email) }
        assertEquals("ops@ixlevio.example", backendRule.backend.wallet.emailed.single().first)
    }

    @Test
    fun passbookReportIsDownloaded() {
        val passbook = openPassbook()
        passbook.window.decorView.clickText(app.getString(R.string.download_button_text))
        val report = passbook.dialog("passbook_download")
        report.findViewById<View>(R.id.submit_button)!!.performClick()
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        val token = intent.getStringExtra("DOWNLOAD_TOKEN")!!

        Robolectric.buildService(PassbookDownloadService::class.java, intent).create().startCommand(0, 1)
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        waitUntil { downloads.requestCount == 1 }
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().endsWith("files/passbook/$token"))
    }
}
