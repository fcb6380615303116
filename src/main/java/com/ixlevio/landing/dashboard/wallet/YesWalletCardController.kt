/*
 * Adapts the shared wallet card for the account-balance wallet. The card tap and the primary
 * button post the same passbook-open event, so the button acts as a view-passbook action. Setup
 * shows the FAQ table only when walletMeta.showMab is true, and tapping it opens the wallet FAQ
 * screen with the balance figure that applies to this wallet.
 */
package com.ixlevio.landing.dashboard.wallet

import android.view.View
import android.widget.TableLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ixlevio.R
import com.ixlevio.core.analytics.AnalyticsLogger
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.getString
import com.ixlevio.core.view.setVisible
import com.ixlevio.core.view.show
import com.ixlevio.core.analytics.AnalyticsTracker
import com.ixlevio.features.wallet.events.PassbookOpenEvent
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.ixlevio.network.NetworkUtils
import org.greenrobot.eventbus.EventBus

class YesWalletCardController(private val view: View, wallet: Wallet) :
    BaseWalletViewController(view, wallet) {
    var activityNavigator = ActivityNavigator()
        private set

    private fun setUpListeners() {
        // A null walletMeta or showMab counts as false, so the table stays hidden.
        view.findViewById<TableLayout>(R.id.faqLayout).setVisible(wallet.walletMeta?.showMab == true)
        view.findViewById<TextView>(R.id.mab_or_mmb_faq_tv).show()
        view.findViewById<TableLayout>(R.id.faqLayout).setOnClickListener { showBalanceInfo(it) }
    }

    override fun onWalletClick() {
        AnalyticsLogger.logEvent("Frag_Dash_Yes_Item")
        EventBus.getDefault().post(PassbookOpenEvent("open_wallet_passbook", 2))
        AnalyticsTracker.AnalyticsEvents.trackOpen("Dashboard")
    }

    override fun startLoadMoney() {
        if (NetworkUtils.isNetworkAvailable()) {
            // Unlike onWalletClick, this checks the network first and shows a toast instead of
            // posting when offline; the analytics below run in both cases.
            EventBus.getDefault().post(PassbookOpenEvent("open_wallet_passbook", 2))
        } else {
            ToastUtils.showToastRes(R.string.no_internet)
        }
        AnalyticsLogger.logEvent("Dash_Yes_Wallet_View_Passbook")
        AnalyticsTracker.AnalyticsEvents.trackView("Dashboard")
    }

    override fun getLoadMoneyButtonLabel(): String {
        return getString(R.string.view_passbook_text)
    }

    override fun getWalletName(): String {
        return context.getString(R.string.account_balance)
    }

    @DrawableRes
    override fun getWalletMarkResId(): Int {
        return 0
    }

    private fun showBalanceInfo(view: View) {
        var title: String
        var amount: String?
        if (FreeFlowWalletChecker.isFreeFlow(wallet)) {
            amount = wallet.walletMeta?.mmbAmount?.toString()
            title = context.getString(R.string.minimum_mandatory_balance)
        } else {
            amount = wallet.walletMeta?.mab?.toString()
            title = context.getString(R.string.minimum_account_balance)
        }
        // The free-flow flag passed on here is read from walletMeta directly, not from
        // FreeFlowWalletChecker.
        activityNavigator.openWalletFaq(context, amount, title, wallet.walletMeta?.isFreeFlow == true)
    }

    init {
        setUpListeners()
    }

}
