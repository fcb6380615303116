/*
 * Sends a country code and phone number to loginRepository for validation and holds a LoginResult
 * set from outside; requestOtp does nothing here.
 */
package com.ixlevio.user.login.viewmodels

import com.ixlevio.user.data.LoginResult

class PhoneLoginViewModel : BaseLoginViewModel() {

    override val isSignUp: Boolean
        get() = false

    private var loginResult: LoginResult? = null

    // no op
    override fun requestOtp(loginId: String) {}

    fun setLoginResult(result: LoginResult?) {
        loginResult = result
    }

    fun sendPhoneLogin(countryCode: String, phoneNumber: String) {
        loginRepository.validateNumber(countryCode, phoneNumber)
    }
}
