/*
 * Sends a new password with its reference id to the repository's resetPassword call and returns
 * that LiveData for the screen to observe. The repository is injected when the view model is
 * constructed.
 */
package com.ixlevio.user.resetPassword.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.core.ApiResult
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.user.resetPassword.ResetPasswordRepository
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import javax.inject.Inject

class ResetPasswordViewModel : ViewModel() {

    @Inject
    lateinit var resetPasswordRepository: ResetPasswordRepository

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun resetPassword(
        referenceId: Int,
        password: String
    ): LiveData<ApiResult<ResetPasswordResponse>?> {
        return resetPasswordRepository.resetPassword(
            referenceId, password
        )
    }
}
