package com.ixlevio.landing.dashboard.wallet

import com.ixlevio.landing.dashboard.model.wallet.Wallet

/**
 * Checks if the free flow feature is applicable to current wallet
 */
object FreeFlowWalletChecker {

    /**
     * A null wallet, or a wallet with no meta, counts as not free flow.
     */
    fun isFreeFlow(wallet: Wallet?): Boolean {
        return wallet?.walletMeta?.isFreeFlow == true
    }

}
