/*
 * One instance per process, built when the companion loads; clear does nothing but reset
 * SyncManager.
 */
package com.ixlevio.core.session

import com.ixlevio.core.app.SyncManager

/**
 * The data held for the current session in memory. clear() drops it, so it is fetched again, for
 * example in a newly chosen language.
 */
class SessionManager private constructor() {

    fun clear() {
        SyncManager.getInstance().reset()
    }

    companion object {
        /**
         * Built eagerly, so getInstance never returns null.
         */
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
