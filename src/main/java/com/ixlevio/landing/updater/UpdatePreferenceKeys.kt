/*
 * Gives fixed key strings that equal UpdateResponse's JSON field names; Java code reaches the
 * shared instance as UpdatePreferenceKeys.keys.
 */
package com.ixlevio.landing.updater

/**
 * Preference keys of the stored update state.
 */
class UpdatePreferenceKeys {
    fun forceUpdateKey() = "force_update"
    fun updateAvailableKey() = "update_available"
    fun nextVersionKey() = "next_version"

    companion object {
        @JvmField
        val keys = UpdatePreferenceKeys()
    }
}
