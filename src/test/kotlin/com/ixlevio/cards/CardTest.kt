/*
 * Drives a card's screens against the backend: money added to and taken from a card through amount
 * dialogs, the card list and detail refreshing after changes, and blocking from settings. The
 * approve helper opens a dialog with its button, waits for it by fragment tag, lets the keyboard
 * delay pass, fills in amount and remarks, and confirms. Checks read both the screen and the
 * backend's JSON, so each verifies what was saved as well as what is shown.
 */
package com.ixlevio.cards

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixlevio.R
import com.ixlevio.common.activity.FragmentHostActivity
import com.ixlevio.common.manager.data.DataManager
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.testing.BackendRule
import com.ixlevio.testing.app
import com.ixlevio.testing.back
import com.ixlevio.testing.clickText
import com.ixlevio.testing.withText
import com.ixlevio.testing.lastToast
import com.ixlevio.testing.screenTexts
import com.ixlevio.testing.signIn
import com.ixlevio.testing.start
import com.ixlevio.testing.startNext
import com.ixlevio.testing.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardTest {
    @get:Rule
    val backendRule = BackendRule()

    private fun FragmentHostActivity.approve(button: Int, tag: String, amount: String) {
        findViewById<View>(button)!!.performClick()
        var dialog: View? = null
        waitUntil { dialog = (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.window?.decorView; dialog != null }
        // the dialog asks for the keyboard 300 ms after it shows; the amount is typed once it is up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Remarks are always Diesel, which the passbook check looks for later.
        dialog!!.findViewById<EditText>(R.id.amount_input)!!.setText(amount)
        dialog!!.findViewById<EditText>(R.id.remarks_input)!!.setText("Diesel")
        dialog!!.findViewById<View>(R.id.confirm_button)!!.performClick()
    }

    @Test
    fun moneyAddedToACardComesFromThePrepaidWallet() {
        val landing = start<LandingActivity>(signIn())
        // Card 601 must be in DataManager before its detail is opened by id.
        waitUntil { DataManager.getInstance().getCard(601) != null }
        shadowOf(app).clearNextStartedActivities()
        ActivityNavigator().openCardDetail(landing, 601)
        val card = startNext<FragmentHostActivity>()
        waitUntil { screenTexts(card.window.decorView).contains("XXXX XXXX 4321") }

        // an amount that is no number is refused as unfilled; a dialog closed at once asks for no keyboard
        card.approve(R.id.add_money, "add_money", ".")
        waitUntil { lastToast() == app.getString(R.string.fill_empty_fields) }
        (card.supportFragmentManager.findFragmentByTag("add_money") as DialogFragment).requireDialog().findViewById<View>(R.id.cancel_button)!!.performClick()
        card.findViewById<View>(R.id.add_money)!!.performClick()
        waitUntil { (card.supportFragmentManager.findFragmentByTag("add_money") as? DialogFragment)?.dialog?.isShowing == true }
        (card.supportFragmentManager.findFragmentByTag("add_money") as DialogFragment).requireDialog().findViewById<View>(R.id.cancel_button)!!.performClick()
        // Idling past the keyboard delay lets any work the cancelled dialog left pending run
        // before the next dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        card.approve(R.id.add_money, "add_money", "500")
        val cards = backendRule.backend.array("cards")
        // 500 added to a card holding 1,500 makes 2000, and the wallet balance shows the money
        // came from there.
        waitUntil { cards[0].asJsonObject.get("balance").asDouble == 2000.0 }
        assertEquals(12000.5, backendRule.backend.array("wallets")[0].asJsonObject.get("balance").asDouble, 0.001)

        // more than the card holds can't be taken from it
        card.approve(R.id.withdraw_money, "remove_money", "5000")
        // 5000 is more than the 2000 now on the card. The generic error shows, and the balance
        // stays as it was.
        waitUntil { lastToast() == app.getString(R.string.something_went_wrong) }
        assertEquals(2000.0, cards[0].asJsonObject.get("balance").asDouble, 0.001)

        shadowOf(app).clearNextStartedActivities()
        card.findViewById<View>(R.id.open_passbook)!!.performClick()
        val passbook = startNext<FragmentHostActivity>()
        // The passbook row starts with the remarks and carries the amount.
        waitUntil { screenTexts(passbook.window.decorView).any { it.startsWith("Diesel") && it.contains("500") } }
    }

    @Test
    fun cardsTabAndDetailAreCurrentWhenShownAgain() {
        val landing = start<LandingActivity>(signIn())
        // ₹ 1,500 is the card's balance on the cards tab before the top-up.
        waitUntil { landing.window.decorView.withText("₹ 1,500") != null }
        // the FASTags are listed with their balance and state, and open nothing
        val tag = landing.window.decorView.withText("FASTag · ₹ 850 · Active")!!
        assertFalse((tag.parent as View).hasOnClickListeners())
        assertTrue(screenTexts(landing.window.decorView).contains("FASTag · ₹ 120 · Blocked"))
        shadowOf(app).clearNextStartedActivities()
        landing.window.decorView.clickText("XXXX XXXX 4321")
        val card = startNext<FragmentHostActivity>()
        card.approve(R.id.add_money, "add_money", "2750")
        // 1,500 plus 2,750 is the ₹ 4,250 the detail shows, and the landing screen must show the
        // same amount after going back.
        waitUntil { screenTexts(card.window.decorView).contains("₹ 4,250") }
        back(card, landing)
        waitUntil { landing.window.decorView.withText("₹ 4,250") != null }

        shadowOf(app).clearNextStartedActivities()
        ActivityNavigator().openCardDetail(landing, 601)
        val detail = startNext<FragmentHostActivity>()
        detail.findViewById<View>(R.id.open_settings)!!.performClick()
        val settings = startNext<FragmentHostActivity>()
        settings.findViewById<View>(R.id.remove_vehicle)!!.performClick()
        waitUntil { settings.findViewById<TextView>(R.id.card_setting_vehicle)!!.text == app.getString(R.string.no_vehicle_linked) }
        // The detail activity was already open, and it must show the unlinked vehicle when it is
        // returned to.
        back(settings, detail)
        assertEquals(app.getString(R.string.no_vehicle_linked), detail.findViewById<TextView>(R.id.card_vehicle)!!.text.toString())
    }

    @Test
    fun cardBlockedFromItsSettings() {
        val landing = start<LandingActivity>(signIn())
        waitUntil { DataManager.getInstance().getCard(601) != null }
        shadowOf(app).clearNextStartedActivities()
        ActivityNavigator().openCardDetail(landing, 601)
        startNext<FragmentHostActivity>().findViewById<View>(R.id.open_settings)!!.performClick()
        val settings = startNext<FragmentHostActivity>()
        waitUntil { settings.findViewById<TextView>(R.id.block_toggle)?.text == app.getString(R.string.block_card) }
        settings.findViewById<View>(R.id.block_toggle)!!.performClick()
        waitUntil { settings.findViewById<TextView>(R.id.card_setting_status)!!.text == app.getString(R.string.card_blocked) }
        // After blocking, the card's stored status is 2.
        assertEquals(2, backendRule.backend.array("cards")[0].asJsonObject.get("status").asInt)
    }
}
