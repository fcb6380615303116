package com.ixlevio.core.loader

/**
 * Names of the wallet loads.
 */
object WalletRepository {
    fun walletCardKey() = "wallet_card"
}
