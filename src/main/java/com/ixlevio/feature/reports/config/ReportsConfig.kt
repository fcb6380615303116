/*
 * Reads the reports feature flag from the shared flag manager on every call.
 */
package com.ixlevio.feature.reports.config

import com.ixlevio.data.flags.FeatureFlagManager

/**
 * Whether the reports are switched on for the account.
 */
object ReportsConfig {
    fun isEnabled(): Boolean = FeatureFlagManager.getInstance().isEnabled("reports")
}
