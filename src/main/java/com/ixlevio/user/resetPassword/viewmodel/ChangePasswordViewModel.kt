/*
 * Passes the password change from the screen to the injected ResetPasswordRepository and returns
 * the repository's LiveData unchanged for the caller to observe. The three-field check is handed
 * straight to EmailValidator.
 */
package com.ixlevio.user.resetPassword.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.core.ApiResult
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.EmailValidator
import com.ixlevio.user.resetPassword.ResetPasswordRepository
import com.ixlevio.user.resetPassword.model.ChangePasswordResponse
import javax.inject.Inject

class ChangePasswordViewModel : ViewModel() {

    @Inject
    lateinit var resetPasswordRepository: ResetPasswordRepository

    /**
     * The repository is injected during construction, so the lateinit field is set before any
     * method below can run.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * The value may be null, as the return type allows, so observers must handle it.
     */
    fun changePassword(loginId: String, password: String,currentPass:String): LiveData<ApiResult<ChangePasswordResponse>?> {
        return resetPasswordRepository.changePassword(loginId, password,currentPass)
    }

    fun validatePasswords(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String
    ): Boolean {
        return EmailValidator.validatePasswords(currentPassword,newPassword,confirmPassword)
    }
}
