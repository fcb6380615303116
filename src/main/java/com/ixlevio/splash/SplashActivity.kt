/*
 * Routes the user at launch and keeps no screen of its own.
 */
package com.ixlevio.splash

import android.os.Bundle
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.util.SessionManager
import javax.inject.Inject

/**
 * The launcher: a signed-in user goes to the dashboard, anyone else to the login-ID screen.
 */
class SplashActivity : BaseActivity() {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    @Inject
    lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before sessionManager and activityNavigator are used below.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        if (sessionManager.isLoggedIn()) {
            activityNavigator.openDashboard(this)
        } else {
            ActivityNavigator.openLoginIdScreen(this)
        }
        // Finishes so that Back does not return to the splash screen.
        finish()
    }
}
