/*
 * Backs the forgot-password form. validateForm decides whether the entered email or phone is
 * usable. requestResetPassword sends the same three values to the repository's forgotPassword call
 * and returns its LiveData. The repository is injected when the view model is built.
 */
package com.ixlevio.user.resetPassword.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.R
import com.ixlevio.core.ApiResult
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.EmailValidator
import com.ixlevio.util.ToastUtils
import com.ixlevio.user.resetPassword.ResetPasswordRepository
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import javax.inject.Inject

class ForgotPasswordViewModel : ViewModel() {

    @Inject
    lateinit var resetPasswordRepository: ResetPasswordRepository

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun requestResetPassword(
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

    fun validateForm(
        loginId: String?,
        countryCode: String?,
        mobile: String?,
        isEmailRequired: Boolean
    ): Boolean {
        // Only this branch shows a toast; a blank id fails before EmailValidator is consulted.
        if (isEmailRequired && (loginId.isNullOrBlank() || !EmailValidator.isValidEmail(loginId))) {
            ToastUtils.showToastRes(R.string.invalid_email)
            return false
        }
        // Once a required email has passed, the phone fields are ignored. Otherwise dial code and
        // number must both be non-blank, with no toast: countryCode "+1" with mobile "" returns
        // false.
        return isEmailRequired || (!countryCode.isNullOrBlank() && !mobile.isNullOrBlank())
    }
}
