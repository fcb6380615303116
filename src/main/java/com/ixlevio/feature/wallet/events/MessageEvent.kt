package com.ixlevio.feature.wallet.events

import com.ixlevio.core.event.BaseEvent

/**
 * Wallet events: a refresh outcome, or a request to open a wallet's web page.
 */
class MessageEvent @JvmOverloads constructor(message: String, data: Any? = null) : BaseEvent(message, data)
