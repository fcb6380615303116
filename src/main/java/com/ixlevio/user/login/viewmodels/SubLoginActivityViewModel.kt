/*
 * Drives the sub-login screen. setupTruecaller registers trueCallback and asks for the profile,
 * and a valid shared number starts loginWithTrueCaller. A later user data response is fed into the
 * shared consent flow along with its sign-up flag, and analytics are tagged with the sub-login
 * screen key.
 */
package com.ixlevio.user.login.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.tracking.login.LoginTracker
import com.ixlevio.user.data.model.UserDataResponse
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import androidx.fragment.app.FragmentActivity
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubLoginActivityViewModel : BaseLoginViewModel() {
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * Because it is lazy, the phone number library is created on the first shared profile and not
     * when the view model is built.
     */
    private val phoneNumberUtil by lazy { PhoneNumberUtil.createInstance(LocoApplication.getInstance()) }

    private var signUp: Boolean = false
    override val isSignUp: Boolean
        get() = signUp

    override fun requestOtp(loginId: String) {
        if (signUp) {
            LoginTracker.trackSignUp(loginId, AnalyticsKeys.AnalyticsEvents.subLoginScreen())
        } else {
            LoginTracker.trackLogin(loginId, AnalyticsKeys.AnalyticsEvents.subLoginScreen())
        }
    }

    fun onReceiveLoginSignUpResponse(response: UserDataResponse?, isSignUp: Boolean) {
        // The flag is stored before the consent flow starts because saveUserData and
        // proceedAfterLogin read isSignUp; a null response shows the generic error and starts
        // nothing.
        this.signUp = isSignUp
        response?.let {
            viewModelScope.launch(Dispatchers.Default) {
                fetchConsentAgreement(it)
                    .collect(SubLoginResponseCollector(this@SubLoginActivityViewModel))
            }
        } ?: kotlin.run {
            showError(ViewUtils.getString(this, R.string.some_err_occ))
        }
    }

    /**
     * Hands the Truecaller callback to the SDK and asks for the profile when Truecaller can be
     * used on this device; otherwise the login screens stay as they are.
     */
    fun setupTruecaller(activity: FragmentActivity) {
        TruecallerSDK.init(TruecallerSdkScope.Builder(activity, trueCallback).build())
        if (TruecallerSDK.getInstance().isUsable) TruecallerSDK.getInstance().getUserProfile(activity)
    }

    /**
     * The shared number is parsed with its country code. Only when the number is valid does
     * the Truecaller login start; otherwise, or on a thrown Error, the generic error is shown.
     */
    private val trueCallback = object : ITrueCallback {
        override fun onSuccessProfileShared(profile: TrueProfile) {
            // Both failure paths post the generic error straight to errorLiveData instead of
            // calling showError, so loadingLiveData is left as it was. Loading is set true only on
            // the valid-number path.
            try {
                val phoneNumber =
                    phoneNumberUtil.parse(profile.phoneNumber, profile.countryCode)
                if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                    (loadingLiveData as MutableLiveData<Boolean>).postValue(true)
                    // nationalNumber is a Long without the country calling code, so toString sends
                    // only the national digits, and any leading zero is dropped.
                    loginRepository.loginWithTrueCaller(
                        phoneNumber.nationalNumber.toString(),
                        profile
                    )
                } else {
                    (errorLiveData as MutableLiveData<String>).postValue(ViewUtils.getString(this, R.string.some_err_occ))
                }
            } catch (error: Error) {
                (errorLiveData as MutableLiveData<String>).postValue(ViewUtils.getString(this, R.string.some_err_occ))
            }
        }

        // These two callbacks change no state, so neither loading nor an error is posted for them.
        override fun onFailureProfileShared(error: TrueError) {}
        override fun onVerificationRequired(error: TrueError?) {}
    }
}
