/*
 * Stores itself in the companion before AppStartup runs and the app component is built, so code
 * they run can already call getInstance. Calling getInstance before onCreate throws, since
 * instance is lateinit.
 */
package com.ixlevio.common.application

import android.app.Application
import com.ixlevio.AppStartup
import com.ixlevio.di.component.AppComponentHolder

/**
 * The application: keeps the process-wide instance the helpers read, then runs the startup hooks.
 */
class LocoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppStartup.initialize(applicationContext)
        AppComponentHolder.getInstance().getAppComponent()
    }

    companion object {
        private lateinit var instance: LocoApplication

        @JvmStatic
        fun getInstance(): LocoApplication = instance
    }
}
