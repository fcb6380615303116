/*
 * Picks the first password screen from the screen extra. change_password opens
 * ChangePasswordFragment; any other value, or no extra, opens ForgotPasswordFragment with the args
 * bundle. The later steps are pushed by the fragments themselves into fragment_container.
 */
package com.ixlevio.user.resetPassword

import android.os.Bundle
import com.ixlevio.R
import com.ixlevio.common.base.SingleFragmentActivity

/**
 * Hosts the password screens: the forgot-password steps (request an OTP, verify it, set a new
 * password) or the change-password form, as the "screen" extra says.
 */
class ResetPasswordActivity : SingleFragmentActivity() {

    override fun getFragmentContainerId() = R.id.fragment_container

    override fun isBackEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_otp)
        // After recreation the fragment manager restores the current fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // Only the forgot-password screen receives these arguments, and an absent bundle
            // becomes an empty one.
            val args = intent.getBundleExtra("args") ?: Bundle()
            if (intent.getStringExtra("screen") == SCREEN_CHANGE_PASSWORD) {
                title = getString(R.string.change_password)
                navigateTo(ChangePasswordFragment(), false, SCREEN_CHANGE_PASSWORD)
            } else {
                title = getString(R.string.forgot_password)
                navigateTo(ForgotPasswordFragment().apply { arguments = args }, false, SCREEN_FORGOT_PASSWORD)
            }
        }
    }

    companion object {
        const val SCREEN_FORGOT_PASSWORD = "forgot_password"
        const val SCREEN_CHANGE_PASSWORD = "change_password"
    }
}
