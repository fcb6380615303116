/*
 * Reads the screen key, the source string and an optional args bundle from the launch intent.
 * screenFor maps the key to a new fragment, which goes into the container through
 * SingleFragmentActivity.navigateTo. An unknown or missing key finishes the activity at once. Only
 * the first creation builds a fragment; after a recreation the fragment manager restores the one
 * already shown.
 */
package com.ixlevio.common.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.assetlocator.AssetLocatorFragment
import com.ixlevio.cards.fragments.CardDetailFragment
import com.ixlevio.cards.fragments.CardPassbookFragment
import com.ixlevio.cards.fragments.CardSettingFragment
import com.ixlevio.common.base.SingleFragmentActivity
import com.ixlevio.landing.dashboard.wallet.WalletFaqFragment
import com.ixlevio.language.ui.LanguageFragment
import com.ixlevio.movementreport.MovementReportFragment
import com.ixlevio.reports.fragment.ReportsFragment
import com.ixlevio.support.helpdesk.SupportFragment
import com.ixlevio.user.login.VerifyPhoneNoFragment
import com.ixlevio.vehicle1.eta.EtaFragment
import com.ixlevio.wallet.fragment.WalletPassbookFragment

/**
 * Shows one screen that has no activity of its own, picked by the "screen" extra; the "source"
 * extra is handed to the screen.
 */
class FragmentHostActivity : SingleFragmentActivity() {

    override fun getFragmentContainerId() = R.id.fragment_container

    /**
     * Read by SingleFragmentActivity when the content view is set, to show the toolbar's up arrow.
     */
    override fun isBackEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout supplies the container that getFragmentContainerId names.
        setContentView(R.layout.activity_enter_otp)
        if (savedInstanceState == null) {
            val source = intent.getStringExtra("source") ?: ""
            // A missing source becomes an empty string and missing args an empty bundle. Screens
            // that read numbers or flags from args then get 0 or false, and string reads get null.
            // The fragment is added under an empty tag with no back stack entry, so back leaves
            // the activity.
            screenFor(intent.getStringExtra("screen"), source, intent.getBundleExtra("args") ?: Bundle())?.let { navigateTo(it, false, "") } ?: finish()
        }
    }

    /**
     * Only the phone and language screens receive source. The card detail, wallet, FAQ, reports
     * and movement screens take single values out of args, and the asset locator and ETA screens
     * get the whole bundle as their arguments.
     */
    private fun screenFor(screen: String?, source: String, args: Bundle): Fragment? = when (screen) {
        SCREEN_VERIFY_PHONE -> VerifyPhoneNoFragment.newInstance(source)
        SCREEN_LANGUAGE -> LanguageFragment.newInstance(source)
        SCREEN_CARD_DETAIL -> CardDetailFragment.newInstance(args.getLong("card_id"))
        SCREEN_CARD_PASSBOOK -> CardPassbookFragment.newInstance()
        SCREEN_CARD_SETTINGS -> CardSettingFragment.newInstance()
        SCREEN_WALLET -> WalletPassbookFragment.newInstance(args.getInt("wallet_type"))
        SCREEN_WALLET_FAQ -> WalletFaqFragment.newInstance(
            args.getString("mab_or_mmb_amount"), args.getString("mab_or_mmb_title"), args.getBoolean("free_flow")
        )
        SCREEN_ASSET_LOCATOR -> AssetLocatorFragment().apply { arguments = args }
        SCREEN_ETA -> EtaFragment().apply { arguments = args }
        SCREEN_REPORTS -> ReportsFragment.newInstance(args.getLong("vehicle_id"))
        SCREEN_MOVEMENT_REPORT -> MovementReportFragment.newInstance(args.getLong("vehicle_id"))
        SCREEN_HELPDESK -> SupportFragment.newInstance()
        else -> null
    }

    /**
     * The keys callers put in the screen extra. Each needs a branch in screenFor, or the activity
     * closes without showing anything.
     */
    companion object {
        const val SCREEN_VERIFY_PHONE = "verify_phone"
        const val SCREEN_LANGUAGE = "language"
        const val SCREEN_CARD_DETAIL = "card_detail"
        const val SCREEN_CARD_PASSBOOK = "card_passbook"
        const val SCREEN_CARD_SETTINGS = "card_settings"
        const val SCREEN_WALLET = "wallet"
        const val SCREEN_WALLET_FAQ = "wallet_faq"
        const val SCREEN_ASSET_LOCATOR = "asset_locator"
        const val SCREEN_ETA = "eta"
        const val SCREEN_REPORTS = "reports"
        const val SCREEN_MOVEMENT_REPORT = "movement_report"
        const val SCREEN_HELPDESK = "helpdesk"
    }
}
