/*
 * Reads the asset_locator flag from the shared flag manager on every call.
 */
package com.ixlevio.features.vehicle.assetlocator

import com.ixlevio.data.flags.FeatureFlagManager

/**
 * Whether the asset locator is switched on for the account.
 */
object AssetLocatorFlag {
    fun isEnabled(): Boolean = FeatureFlagManager.getInstance().isEnabled("asset_locator")
}
