package com.ixlevio.features.wallet.events

import com.ixlevio.core.event.AlertFilter2

/**
 * Asks the dashboard to open the passbook of a wallet type.
 */
class PassbookOpenEvent(message: String, walletType: Int) : AlertFilter2(message, walletType)
