package com.ixlevio.features.wallet.events

import com.ixlevio.core.event.BaseEvent

/**
 * Asks the dashboard to open the passbook of a wallet type.
 */
class PassbookOpenEvent(message: String, walletType: Int) : BaseEvent(message, walletType)
