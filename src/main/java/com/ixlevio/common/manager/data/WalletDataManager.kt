/*
 * Keeps one process-wide list of wallets, sorted by type and keyed by uniqueId.
 */
package com.ixlevio.common.manager.data

import com.ixlevio.landing.dashboard.model.wallet.Wallet

/**
 * The wallets of the signed-in account, as last fetched.
 */
class WalletDataManager private constructor() {
    val dataList: MutableList<Wallet> = ArrayList()

    /**
     * Stores a fetched wallet in place of the one of the same type.
     */
    fun put(wallet: Wallet) {
        // Removing before adding keeps one wallet per uniqueId. Re-sorting by type after every put
        // makes the order independent of fetch order.
        dataList.removeAll { it.uniqueId == wallet.uniqueId }
        dataList.add(wallet)
        dataList.sortBy { it.type }
    }

    fun remove(walletType: String) {
        // Does nothing if no wallet has that uniqueId.
        dataList.removeAll { it.uniqueId == walletType }
    }

    companion object {
        private val instance = WalletDataManager()

        @JvmStatic
        fun getInstance(): WalletDataManager = instance
    }
}
