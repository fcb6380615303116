package com.ixlevio.feature.wallet.tracking

import com.ixlevio.util.DateTimeUtils
import javax.inject.Inject

/**
 * Formats the times shown on the wallet cards.
 */
class WalletTracker @Inject constructor() {
    /** The time of a transaction given in epoch seconds. */
    fun formatTime(epochSeconds: Long): String = DateTimeUtils.formatTimestamp(epochSeconds * 1000)
}
