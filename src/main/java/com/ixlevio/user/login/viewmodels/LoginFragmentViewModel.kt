/*
 * Handles username and password login: it checks both fields, shows loading and sends the
 * credentials. Received user data is turned into the shared consent flow, which tracks a
 * credential login when a loginId is present.
 */
package com.ixlevio.user.login.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.R
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.tracking.login.LoginTracker
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.login.model.Credentials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginFragmentViewModel : BaseLoginViewModel() {

    /**
     * Fixed at false, so after consent this flow skips the region fetch and goes straight to the
     * wallet refresh.
     */
    override val isSignUp: Boolean
        get() = false

    override fun requestOtp(loginId: String) {
        LoginTracker.trackCredentialLogin(loginId)
    }

    fun onReceiveUserDataAfterLogin(response: UserDataResponse?) {
        response?.let {
            viewModelScope.launch(Dispatchers.Default) {
                fetchConsentAgreement(it)
                    .collect(LoginResponseCollector(this@LoginFragmentViewModel))
            }
        } ?: kotlin.run {
            showError(ViewUtils.getString(this, R.string.some_err_occ))
        }
    }

    fun loginWithCredentials(userName: String?, password: String?) {
        // isNullOrBlank also rejects whitespace-only input, so a password of three spaces shows
        // fill_empty_fields and sends no request.
        if (userName.isNullOrBlank() || password.isNullOrBlank()) {
            showError(ViewUtils.getString(this, R.string.fill_empty_fields))
        } else {
            (loadingLiveData as MutableLiveData<Boolean>).postValue(true)
            val credentials = Credentials(userName, password)
            loginRepository.loginWithCredentials(credentials)
        }
    }
}
