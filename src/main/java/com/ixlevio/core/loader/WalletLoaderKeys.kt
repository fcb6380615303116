/*
 * Keys that WalletCardLoader posts as the message of its events.
 */
package com.ixlevio.core.loader

/**
 * Names of the wallet loads.
 */
object WalletLoaderKeys {
    fun walletCardKey() = "wallet_card"
}
