/*
 * Reads a phone number, country id and source from the launching intent and hands them to a
 * LoginRouter screen shown in this activity's fragment container. The same handling runs on first
 * creation and on every new intent, so a relaunch replaces the screen with fresh values. A sign_in
 * source also hides the action bar.
 */
package com.ixlevio.user.data

import android.content.Intent
import android.os.Bundle
import com.ixlevio.R
import com.ixlevio.common.base.SingleFragmentActivity
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.user.login.LoginRouter
import javax.inject.Inject

class EnterOtpActivityLight : SingleFragmentActivity() {
    @Inject
    lateinit var presenter: ActivityNavigator

    /**
     * Injection runs from the constructor, so presenter is set before onCreate.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun getFragmentContainerId() = R.id.fragment_container

    private fun handleIntent(intent: Intent?) {
        // Missing extras fall back to 0L and an empty string rather than null.
        val countryId = intent?.getLongExtra("phone_id", 0L) ?: 0L
        val phoneNumber = intent?.getStringExtra("number") ?: ""
        val source = intent?.getStringExtra("source") ?: ""
        if (source == "sign_in") {
            supportActionBar?.hide()
        }
        navigateTo(
            LoginRouter.newInstance(
                phoneNumber,
                countryId,
                source
            ), false, ""
        )
    }

    override fun isBackEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_otp)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
}
