/*
 * Drives the OTP step. requestOtp resends through the same forgotPassword call, and verifyOtp
 * checks a code against a reference id; each returns repository LiveData for the screen to
 * observe. A single ValueAnimator held by the view model counts down for a resend timer and
 * reports through listeners the screen passes in. startSmsRetriever starts the Play services SMS
 * retriever, and only a failure to start is acted on, by printing it. Clearing the view model ends
 * the countdown.
 */
package com.ixlevio.user.resetPassword.viewmodel

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.ixlevio.core.ApiResult
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.user.resetPassword.ResetPasswordRepository
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import javax.inject.Inject

class OtpViewModel : ViewModel() {

    @Inject
    lateinit var resetPasswordRepository: ResetPasswordRepository

    /**
     * The animator goes from 30 to 0. With the linear interpolator and the 30000 ms duration set
     * in startCountdown, the value drops by one about every second.
     */
    private val countdownAnimator = ValueAnimator.ofInt(
        30,
        0
    )

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun requestOtp(
        loginId: String?,
        countryCode: String?,
        mobile: String?
    ): LiveData<ApiResult<ResetPasswordResponse>?> {
        return resetPasswordRepository.forgotPassword(
            emailOrAltEmail = loginId,
            dialCode = countryCode,
            phoneNumber = mobile
        )
    }

    fun verifyOtp(referenceId: Int, otp: String): LiveData<ApiResult<ResetPasswordResponse>?> {
        return resetPasswordRepository.verifyAccount(
            uid = referenceId,
            otp = otp,
        )
    }

    fun startCountdown(
        animationListener: Animator.AnimatorListener,
        animatorUpdateListener: ValueAnimator.AnimatorUpdateListener
    ) {
        countdownAnimator.duration = 30000L
        countdownAnimator.interpolator = LinearInterpolator()
        // Listeners of an earlier call, from a screen since recreated or a countdown now restarted,
        // are dropped first.
        countdownAnimator.removeAllListeners()
        countdownAnimator.removeAllUpdateListeners()
        countdownAnimator.addListener(animationListener)
        countdownAnimator.addUpdateListener(animatorUpdateListener)
        countdownAnimator.start()
    }

    fun startSmsRetriever(client: SmsRetrieverClient) {
        val task = client.startSmsRetriever()
        task.addOnSuccessListener { aVoid -> onSmsRetrieverStarted(aVoid) }
        task.addOnFailureListener { e -> logError(e) }
    }

    private fun onSmsRetrieverStarted(aVoid: Void?) {
        // No need to do anything here
    }

    private fun logError(e: Exception) {
        e.printStackTrace()
    }

    override fun onCleared() {
        stopCountdown()
        super.onCleared()
    }

    private fun stopCountdown() {
        // Update listeners are removed before end(), so the jump to the final value 0 is not
        // delivered to them; the animation listeners still receive the end callback.
        countdownAnimator.removeAllUpdateListeners()
        countdownAnimator.end()
    }
}
