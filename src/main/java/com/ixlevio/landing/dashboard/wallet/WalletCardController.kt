/*
 * Places one card in the dashboard's card list for each wallet that passes a visibility check, and
 * wires each card to its own controller that observes the lifecycle. Construction starts the
 * loader and fills the list, and refreshCards repeats the fill. Each fill runs in a coroutine on
 * the main dispatcher and follows these steps: it removes previously tagged cards, inflates
 * item_yes_wallet for each wallet in WalletDataManager, picks the card kind from the visibility
 * checks, and then calls finishLoading on the loader. The companion's tags mark which cards in the
 * list belong to this controller.
 */
package com.ixlevio.landing.dashboard.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import com.ixlevio.R
import com.ixlevio.common.manager.data.FasTagDataManager
import com.ixlevio.common.manager.data.WalletDataManager
import com.ixlevio.core.loader.WalletCardLoader
import com.ixlevio.core.loader.WalletLoaderKeys
import com.ixlevio.util.SessionManager
import com.ixlevio.fastag.kycFlow.KycStatus
import com.ixlevio.features.cards.fragment.CardsFragment
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import com.ixlevio.permissions.manager.AccessControlManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WalletCardController(
    dashboardCards: LinearLayout,
    val lifecycle: Lifecycle
) {
    private val context: Context = dashboardCards.context
    /**
     * Started in init before the first fill; every fill, including each refresh, ends by calling
     * finishLoading on it.
     */
    private var loader = WalletCardLoader(WalletLoaderKeys.walletCardKey())

    init {
        loader.load()
        initDataToView(dashboardCards)
    }

    fun refreshCards(dashboardCards: LinearLayout) {
        initDataToView(dashboardCards)
    }

    /**
     * Must run in a coroutine because isFastagWalletVisible suspends; Dispatchers.Main keeps the
     * view removals and insertions on the UI thread.
     */
    private fun initDataToView(dashboardCard: LinearLayout) {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            // Cards from an earlier load are removed before the wallets are added again
            val currentYesCard = dashboardCard.findViewWithTag<View>(TAG_YES_WALLET)
            if (currentYesCard != null) {
                dashboardCard.removeView(currentYesCard)
            }

            val currentFastagCard = dashboardCard.findViewWithTag<View>(TAG_PREPAID)
            if (currentFastagCard != null) {
                dashboardCard.removeView(currentFastagCard)
            }

            val dataMgr = WalletDataManager.getInstance()
            (0..(dataMgr.dataList.size - 1)).forEach {
                val wallet: Wallet = WalletDataManager.getInstance().dataList[it]
                // Inflated without a parent, so the layout params assigned below are the ones the
                // LinearLayout uses.
                val card = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.item_yes_wallet, null)

                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(
                    context.resources.getDimension(R.dimen.yes_wallet_card_horizontal_padding).toInt(),
                    context.resources.getDimension(R.dimen.dashboard_card_horizontal_padding).toInt(),
                    context.resources.getDimension(R.dimen.yes_wallet_card_horizontal_padding).toInt(),
                    context.resources.getDimension(R.dimen.dashboard_card_horizontal_padding).toInt()
                )

                card.layoutParams = params
                // Type 2 and type 1 exclude each other, so at most one branch runs; a wallet of
                // another type, or one failing its checks, is inflated but never added.
                when {
                    isFastagWalletVisible(wallet) -> {
                        card.tag = TAG_YES_WALLET
                        // Index 1 puts the card directly after the list's first child.
                        dashboardCard.addView(card, 1)
                        val controller = YesWalletCardController(card, wallet)
                        lifecycle.addObserver(controller)
                    }
                    isPrepaidVisible(wallet) -> {
                        card.tag = TAG_PREPAID
                        // Inserted two places before the end, so the last two children stay below
                        // it; e.g. with 5 children the card goes to index 3.
                        dashboardCard.addView(card, dashboardCard.childCount - 2)
                        val controller = PrepaidWalletCardController(card, wallet)
                        lifecycle.addObserver(controller)
                    }
                }
            }
            loader.finishLoading()
        }
    }

    /**
     * A type 1 wallet counts as prepaid and shows only when CardsFragment reports wallets enabled
     * and the session region is India.
     */
    private fun isPrepaidVisible(wallet: Wallet): Boolean {
        return CardsFragment.isWalletEnabled() &&
                wallet.type == 1 &&
                SessionManager.isIndiaRegion()
    }

    /**
     * The && chain stops at the first false check, so the permission, KYC and
     * fastag-initialisation calls run only for type 2 wallets in India. The KYC status must be at
     * least VERIFIED's statusValue.
     */
    private suspend fun isFastagWalletVisible(wallet: Wallet): Boolean {
        return wallet.type == 2 &&
                SessionManager.isIndiaRegion() &&
                AccessControlManager.getFastagsPermissions()?.isReadable == true &&
                SessionManager.getKycStatus() >= KycStatus.VERIFIED.statusValue &&
                FasTagDataManager.getInstance().isAnyFastagInitialised()
    }

    /**
     * Int tags set on inflated cards so that findViewWithTag can locate them for removal on the
     * next fill.
     */
    private companion object {
        const val TAG_YES_WALLET = 2
        const val TAG_PREPAID = 1
    }
}
