package com.ixlevio.user.login.viewmodels

/**
 * Phone-number login. requestOtp does nothing here, so saving user data tracks nothing.
 */
class PhoneLoginViewModel : BaseLoginViewModel() {

    override val isSignUp: Boolean
        get() = false

    // no op
    override fun requestOtp(loginId: String) {}
    fun sendPhoneLogin(countryCode: String, phoneNumber: String) {
        loginHttpApiService.validateNumber(countryCode, phoneNumber)
    }
}
