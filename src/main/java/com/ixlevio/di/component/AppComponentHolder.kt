package com.ixlevio.di.component

import com.ixlevio.common.application.LocoApplication

/**
 * Holds the app's dependency graph. reset() drops it, so the next use builds a new one against the
 * current server settings.
 */
object AppComponentHolder {
    private var appComponent: AppComponent? = null

    @JvmStatic
    fun getInstance(): AppComponentHolder = this

    @Synchronized
    fun getAppComponent(): AppComponent =
        appComponent ?: DaggerAppComponent.factory().create(LocoApplication.getInstance())
            .also { appComponent = it }

    @Synchronized
    fun reset() {
        appComponent = null
    }
}
