package com.ixlevio.feature.wallet.events

import com.ixlevio.core.event.AlertFilter2

/**
 * Wallet events: a refresh outcome, or a request to open a wallet's web page.
 */
class MessageEvent @JvmOverloads constructor(message: String, data: Any? = null) : AlertFilter2(message, data)
