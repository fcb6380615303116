/*
 * initialize may be called from any start path; only the first call initializes Firebase.
 */
package com.ixlevio.core.startup

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Starts the libraries the app needs once per process, and tags crash reports with the user.
 */
object AppInitializer {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun initialize(context: Context) {
        // The volatile flag skips the lock once the work is done; the check inside the lock stops
        // two racing threads from both initializing.
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            FirebaseApp.initializeApp(context)
            initialized = true
        }
    }

    @JvmStatic
    fun setUserIdentifier(userId: String?) {
        FirebaseCrashlytics.getInstance().setUserId(userId ?: "")
    }
}
