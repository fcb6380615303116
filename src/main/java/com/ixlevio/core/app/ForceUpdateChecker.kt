/*
 * Reads a boolean from PrefsManager's non-deleting store under the update preference key, and a
 * missing key counts as false. One instance, created when the class loads, serves all callers.
 */
package com.ixlevio.core.app

import com.ixlevio.landing.updater.UpdatePreferenceKeys
import com.ixlevio.prefs.PrefsManager

/**
 * Whether the server asked for an update that must be installed before the app is used.
 */
class ForceUpdateChecker private constructor() {

    fun isAppForceUpdated(): Boolean =
        PrefsManager.getNonDeleting().getBoolean(UpdatePreferenceKeys.keys.forceUpdateKey(), false)

    companion object {
        private val instance = ForceUpdateChecker()

        @JvmStatic
        fun getInstance(): ForceUpdateChecker = instance
    }
}
