/*
 * Drives the wallet screens under Robolectric against the stub backend of BackendRule. Each test
 * signs in, opens a passbook from a wallet card on the landing screen, and acts on it through its
 * visible texts. openPassbook and the dialog helper poll with waitUntil, because the screens fill
 * in from backend calls that finish later. Results are checked both on screen and in the backend's
 * request log and stored state.
 */
package com.ixlevio.wallet

import android.app.DownloadManager
import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.common.activity.FragmentHostActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.allFragments
import com.ixlevio.testing.app
import com.ixlevio.testing.clickText
import com.ixlevio.testing.lastToast
import com.ixlevio.testing.recreate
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

    /** The passbook that the wallet card reading the label opens, once it holds that many rows. */
    private fun openPassbook(label: String, rows: Int): FragmentHostActivity {
        val landing = start<LandingActivity>(signIn())
        waitUntil { landing.window.decorView.withText(label) != null }
        // Forgets the activities started so far, so the next one recorded is the one the click
        // opens.
        shadowOf(app).clearNextStartedActivities()
        landing.window.decorView.clickText(label)
        val passbook = startNext<FragmentHostActivity>()
        // Waits for the row count rather than for the screen itself, because the rows arrive from
        // a backend call after the screen starts.
        waitUntil { passbook.findViewById<RecyclerView>(R.id.passbook_list)?.adapter?.itemCount == rows }
        return passbook
    }

    /**
     * Passbook rows are told apart from the screen's other texts by the rupee sign they carry.
     */
    private fun rows(passbook: FragmentHostActivity) = screenTexts(passbook.window.decorView).filter { it.contains("₹") }

    private fun FragmentHostActivity.dialog(tag: String): View {
        var window: View? = null
        // Polls until a dialog fragment with that tag is added and has built its dialog, since the
        // fragment can exist a moment before its window does.
        waitUntil {
            val fragment = allFragments(this).firstOrNull { it.tag == tag }
            window = (fragment as? DialogFragment)?.dialog?.window?.decorView
            window != null
        }
        return window!!
    }

    @Test
    fun passbookFromTheWalletCardIsFilteredByType() {
        val passbook = openPassbook("Prepaid wallet", 3)
        assertTrue(rows(passbook).first().startsWith("Fuel - Indian Oil, Hosur Road  -₹ 2500.0"))
        // the report is the account wallet's: none is offered here
        assertFalse(passbook.findViewById<View>(R.id.passbook_download_button)!!.isShown)

        passbook.window.decorView.clickText(app.getString(R.string.filters))
        val filters = passbook.dialog("passbook_filter")
        filters.clickText("Transaction type")
        waitUntil { filters.withText("Credit") != null }
        filters.clickText("Credit")
        filters.clickText(app.getString(R.string.apply))
        waitUntil { rows(passbook).size == 1 }
        assertTrue(rows(passbook).single().startsWith("Top-up  +₹ 5000.0"))
    }

    @Test
    fun passbookIsPagedAsItIsScrolled() {
        val txns = backendRule.backend.array("wallet_txns")
        // Adds 57 copies of the first seeded row, each with its own id and a time one second
        // earlier than the one before. With the three seeded rows the wallet then holds 60.
        repeat(57) { i -> txns.add(txns[0].deepCopy().apply { asJsonObject.addProperty("id", 900 + i); asJsonObject.addProperty("txn_time", 1765000000L - i) }) }
        val list = openPassbook("Prepaid wallet", 50).findViewById<RecyclerView>(R.id.passbook_list)!!
        // Scrolls again on every poll, because the first page holds only 50 rows and the remaining
        // 10 are asked for by scrolling toward its end.
        waitUntil { list.scrollBy(0, 5000); list.adapter!!.itemCount == 60 }
        assertTrue(backendRule.backend.requests.count { it == "GET v2/expense_engine/wallet/1/txns" } == 2)
    }

    @Test
    fun accountPassbookReportIsEmailed() {
        val passbook = openPassbook("Account balance", 2)
        passbook.window.decorView.clickText(app.getString(R.string.download_button_text))
        val report = passbook.dialog("passbook_download")
        report.clickText(app.getString(R.string.email_text))
        report.findViewById<EditText>(R.id.email_input)!!.setText("ops")
        report.clickText(app.getString(R.string.send_button_text))
        // An address without a domain is refused on the device, so no report request reaches the
        // backend.
        assertTrue(report.findViewById<View>(R.id.tv_invalid_email)!!.visibility == View.VISIBLE)
        assertFalse(backendRule.backend.requests.any { it.endsWith("/txns/download") })

        report.findViewById<EditText>(R.id.email_input)!!.setText("ops@ixlevio.example")
        report.clickText(app.getString(R.string.send_button_text))
        waitUntil { lastToast() == app.getString(R.string.report_sent_on_email) }
        assertEquals("ops@ixlevio.example", backendRule.backend.wallet.emailed.single().first)
    }

    @Test
    fun accountPassbookReportIsDownloaded() {
        var passbook = openPassbook("Account balance", 2)
        passbook.window.decorView.clickText(app.getString(R.string.download_button_text))
        // Waits until the dialog is shown before recreating, so there is a dialog fragment to be
        // restored.
        passbook.dialog("passbook_download")
        // rebuilt after a rotation, the dialog still asks its screen for the report
        passbook = recreate(passbook)
        val report = passbook.dialog("passbook_download")
        report.findViewById<View>(R.id.submit_button)!!.performClick()
        // Peeks first, so the wait does not consume the service intent that the next line takes.
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        val token = intent.getStringExtra("DOWNLOAD_TOKEN")!!

        // Robolectric records started services without running them, so the service is built from
        // that intent and its start command is run here.
        Robolectric.buildService(PassbookDownloadService::class.java, intent).create().startCommand(0, 1)
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        waitUntil { downloads.requestCount == 1 }
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().endsWith("files/passbook/$token"))
    }
}
