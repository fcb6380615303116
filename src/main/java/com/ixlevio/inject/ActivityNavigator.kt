package com.ixlevio.inject

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ixlevio.common.activity.FragmentHostActivity
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.splash.SplashActivity
import com.ixlevio.user.data.EnterOtpActivityLight
import com.ixlevio.user.login.SubLoginActivity
import com.ixlevio.user.resetPassword.ResetPasswordActivity

/**
 * Opens the app's screens with the extras each one reads.
 */
class ActivityNavigator {

    fun openDashboard(activity: Activity) {
        activity.startActivity(Intent(activity, LandingActivity::class.java))
    }

    /**
     * Starts the app over from its launcher, dropping every screen above it.
     */
    fun navigateToRoot(activity: Activity?) {
        activity ?: return
        activity.startActivity(
            Intent(activity, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    fun openOtpVerification(activity: Activity, number: String?, phoneId: Long?, source: String) {
        activity.startActivity(
            Intent(activity, EnterOtpActivityLight::class.java)
                .putExtra("number", number)
                .putExtra("phone_id", phoneId ?: 0L)
                .putExtra("source", source)
        )
    }

    /**
     * Opens a password screen by name: "forgot_password" or "change_password".
     */
    fun openScreen(activity: Activity?, screen: String, args: Bundle?) {
        activity ?: return
        activity.startActivity(
            Intent(activity, ResetPasswordActivity::class.java).putExtra("screen", screen).putExtra("args", args)
        )
    }

    /**
     * Opens the screen to verify the user's phone number, or to add one.
     */
    fun openChangeNumber(context: Context, source: String) {
        context.startActivity(
            Intent(context, FragmentHostActivity::class.java)
                .putExtra("screen", FragmentHostActivity.SCREEN_VERIFY_PHONE)
                .putExtra("source", source)
        )
    }

    fun openLanguageSelection(context: Context, source: String) {
        context.startActivity(
            Intent(context, FragmentHostActivity::class.java)
                .putExtra("screen", FragmentHostActivity.SCREEN_LANGUAGE)
                .putExtra("source", source)
        )
    }

    fun openEmailApp(context: Context?, email: String) = openEmailClient(context, email)

    fun openEmailClient(context: Context?, email: String) {
        context?.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun openDialer(context: Context?, number: String) {
        context?.startActivity(
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    companion object {
        private fun openSubLogin(context: Context, screen: String, flags: Int = 0) {
            context.startActivity(
                Intent(context, SubLoginActivity::class.java).putExtra("sub_login_fragments", screen).addFlags(flags)
            )
        }

        /**
         * Starts the app over from its launcher in a new task.
         */
        @JvmStatic
        fun restartApp(activity: Activity) {
            activity.startActivity(
                Intent(activity, SplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            activity.finish()
        }

        @JvmStatic
        fun openLoginIdScreen(activity: Activity) = openSubLogin(activity, "username_login")

        @JvmStatic
        fun openMobileNumberScreen(activity: Activity) = openSubLogin(activity, "number_login")

        /**
         * The login-ID screen as the only screen of a new task.
         */
        @JvmStatic
        fun navigateToLogin(context: Context) =
            openSubLogin(context, "username_login", Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
