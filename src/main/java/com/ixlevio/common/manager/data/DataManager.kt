/*
 * Resolves ids against the wallet and card singletons' lists at call time, returning the first
 * match or null.
 */
package com.ixlevio.common.manager.data

import com.ixlevio.fuel.FuelCard
import com.ixlevio.landing.dashboard.model.wallet.Wallet

/**
 * Looks up the account's cached data by id.
 */
class DataManager private constructor() {

    /**
     * Compares each wallet's uniqueId, not its type, with the given string.
     */
    fun getWallet(walletType: String?): Wallet? =
        WalletDataManager.getInstance().dataList.firstOrNull { it.uniqueId == walletType }

    fun getCard(cardId: Long?): FuelCard? = CardDataManager.getInstance().dataList.firstOrNull { it.id == cardId }

    companion object {
        private val instance = DataManager()

        @JvmStatic
        fun getInstance(): DataManager = instance
    }
}
