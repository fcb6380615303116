/*
 * Adapts the shared wallet card for the prepaid wallet. Taps post a passbook event, and the
 * load-money action posts a web-link event carrying walletMeta when a network is available. Setup
 * in init hides the FAQ table and shows the load-money button only for users whose read-write
 * permissions report writable.
 */
package com.ixlevio.landing.dashboard.wallet

import android.view.View
import android.widget.TableLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.ixlevio.R
import com.ixlevio.common.widget.LocoCardViewButton
import com.ixlevio.core.analytics.AnalyticsLogger
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.getString
import com.ixlevio.core.view.hide
import com.ixlevio.core.view.setVisible
import com.ixlevio.features.wallet.events.PassbookOpenEvent
import com.ixlevio.feature.wallet.events.MessageEvent
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.ixlevio.network.NetworkUtils
import com.ixlevio.permissions.manager.AccessControlManager
import org.greenrobot.eventbus.EventBus

class PrepaidWalletCardController(view: View, wallet: Wallet) :
    BaseWalletViewController(view, wallet) {
    /**
     * The init block sits below this property so view is assigned before setUpListeners reads it,
     * because Kotlin runs initializers and init blocks in declaration order.
     */
    private val view: View = view
    private fun setUpListeners() {
        if (view.findViewById<TableLayout>(R.id.faqLayout).isVisible) {
            view.findViewById<TableLayout>(R.id.faqLayout).hide()
        }

        // A null permissions object compares unequal to true, so the button is hidden in that
        // case.
        view.findViewById<LocoCardViewButton>(R.id.load_money).setVisible(
            AccessControlManager.getReadWritePermissions()?.isWritable() == true
        )

    }

    override fun onWalletClick() {
        AnalyticsLogger.logEvent("Frag_Dash_Prepaid_Item")
        EventBus.getDefault().post(PassbookOpenEvent("open_wallet_passbook", 1))
    }

    override fun startLoadMoney() {
        if (NetworkUtils.isNetworkAvailable()) {
            EventBus.getDefault().post(MessageEvent("open_web_link", wallet.walletMeta))
        } else {
            ToastUtils.showToastRes(R.string.no_internet)
        }
        // Logged whether or not the event was posted.
        AnalyticsLogger.logEvent("Frag_Dash_Prepaid_Money")
    }

    override fun getLoadMoneyButtonLabel(): String {
        return getString(R.string.add_money)
    }

    override fun getWalletName(): String {
        return context.getString(R.string.prepaid_wallet)
    }

    @DrawableRes
    override fun getWalletMarkResId(): Int {
        return 0
    }


    init {
        setUpListeners()
    }

}
