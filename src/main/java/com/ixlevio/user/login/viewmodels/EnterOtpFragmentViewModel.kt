/*
 * Serves the OTP screen by passing send, voice resend and verify requests to loginRepository. When
 * a login or sign-up response arrives, it records the sign-up flag and starts the shared consent
 * flow, tagging analytics with the enter-OTP screen key.
 */
package com.ixlevio.user.login.viewmodels

import androidx.lifecycle.viewModelScope
import com.ixlevio.R
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.tracking.login.LoginTracker
import com.ixlevio.user.login.model.SignInOtpResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EnterOtpFragmentViewModel : BaseLoginViewModel() {

    private var signUp: Boolean = false
    override val isSignUp: Boolean
        get() = signUp

    override fun requestOtp(loginId: String) {
        if (signUp) {
            LoginTracker.trackSignUp(loginId, AnalyticsKeys.AnalyticsEvents.enterOtpScreen())
        } else {
            LoginTracker.trackLogin(loginId, AnalyticsKeys.AnalyticsEvents.enterOtpScreen())
        }
    }

    fun resendOtp(tid: Long?) {
        loginRepository.sendOtpRequest(tid)
    }

    fun requestVoiceOtp(tid: Long?) {
        loginRepository.resendOtpRequest(tid)
    }

    fun onReceiveLoginSignUpResponse(response: SignInOtpResponse) {
        // This is set before fetchConsentAgreement because saveUserData and proceedAfterLogin read
        // isSignUp. For example, isSignUp true tracks a sign-up and fetches regions before the
        // wallet refresh.
        this.signUp = response.isSignUp
        response.userDataResponse?.let {
            // Collection runs on Dispatchers.Default, so every LiveData update along this path
            // goes through postValue.
            viewModelScope.launch(Dispatchers.Default) {
                fetchConsentAgreement(it)
                    .collect(EnterOtpResponseCollector(this@EnterOtpFragmentViewModel))
            }
        } ?: kotlin.run {
            showError(ViewUtils.getString(this, R.string.some_err_occ))
        }
    }

    fun verifyOtp(tid: Long?, otp: String) {
        loginRepository.validateOtp(tid, otp)
    }
}
