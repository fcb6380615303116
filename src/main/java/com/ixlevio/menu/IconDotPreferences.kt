/*
 * Keeps one integer per key in the non-deleting preferences under "icon_dot_" plus the key. A key
 * that was never written reads as 0, so a new icon shows its dot, and writing 0 brings the dot
 * back.
 */
package com.ixlevio.menu

import com.ixlevio.prefs.PrefsManager

/**
 * Whether a menu or tab icon still shows its "new" dot: it does until its state is set to a seen
 * state (any value other than 0).
 */
class IconDotPreferences private constructor() {

    /**
     * For example, the key "reports" reads icon_dot_reports; with nothing stored it reads 0 and
     * returns true.
     */
    fun shouldShowDot(key: String): Boolean = PrefsManager.getNonDeleting().getInt(PREFIX + key, 0) == 0

    fun setDotState(key: String, state: Int) {
        PrefsManager.getNonDeleting().putInt(PREFIX + key, state)
    }

    companion object {
        private const val PREFIX = "icon_dot_"
        /**
         * A single shared instance, reached through getInstance.
         */
        private val instance = IconDotPreferences()

        @JvmStatic
        fun getInstance() = instance
    }
}
