/*
 * Wraps the server calls behind the login, TrueCaller sign-in, phone-number and OTP flows. Except
 * for fetchClusterUrl, each method enqueues its call and returns nothing. The outcome is posted to
 * the default EventBus as a LoginEvent (a TrueCallerLoginEvent for TrueCaller), whose message
 * string names the flow and result and whose object is the response body or an error text. Screens
 * such as LoginFragment must therefore subscribe and switch on those strings. fetchClusterUrl
 * instead runs its call synchronously, reports through a callback and changes the global server
 * endpoint on success.
 */
package com.ixlevio.user.login

import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.core.ServerConfig
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.AppUtils
import com.ixlevio.core.util.DeviceInfo
import com.ixlevio.util.SessionManager
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.base.api.ApiCallback
import com.ixlevio.base.api.BaseResponseCallback
import com.ixlevio.network.api.ApiService
import com.ixlevio.network.api.UnAuthApiService
import com.ixlevio.user.data.model.AddNumberResponse
import com.ixlevio.user.data.model.ValidateNumberResponse
import com.ixlevio.user.login.model.Credentials
import com.ixlevio.user.login.model.LoginResponseData
import com.ixlevio.user.login.model.SignInOtpResponse
import com.ixlevio.user.login.model.TrueCallerLoginModel
import com.truecaller.android.sdk.TrueProfile
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

/**
 * Login, TrueCaller, number validation and cluster lookup go through unAuthHttpApiService, while
 * adding numbers and the OTP calls use httpApiService. The init block injects through the app
 * component, so that component must exist before any repository is constructed.
 */
class LoginRepository constructor(
    private val httpApiService: ApiService,
    val unAuthHttpApiService: UnAuthApiService,
) {
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    @Inject
    lateinit var clusterManager: SessionManager

    /**
     * A null message is replaced by the generic error string. For example, a failure whose
     * throwable has no message posts the event with that string instead of null.
     */
    private fun postEvent(type: String?, message: String?) {
        EventBus.getDefault().post(
            LoginEvent(
                type, message
                    ?: ViewUtils.getStringRes(this, R.string.error_something_went_wrong)
            )
        )
    }

    fun loginWithCredentials(credentials: Credentials) {
        unAuthHttpApiService.loginWithCredentials(credentials)
            .enqueue(object : BaseResponseCallback<LoginResponseData>() {
                override fun handleSuccess(
                    call: Call<LoginResponseData>?,
                    response: Response<LoginResponseData>?
                ) {
                    // response.body() may be null, and subscribers then receive a null object.
                    EventBus.getDefault().post(LoginEvent("on_login_success", response?.body()))
                }

                override fun handleFailure(call: Call<LoginResponseData>?, throwable: Throwable?) {
                    postEvent("on_login_failure", throwable?.message)
                }
            })
    }

    /**
     * execute() blocks the calling thread until the response arrives, and the callback runs on
     * that same thread. Success needs both an HTTP success code and dataBody.success equal to
     * true; only then is the base endpoint replaced with clusterUrl and resetComponent called. Any
     * exception during the call reports false. When the stored token is null or empty, the
     * callback is never invoked.
     */
    fun fetchClusterUrl(clusterSuccessCallback: (isSuccess: Boolean) -> Unit) {
        // An empty token is treated the same as a missing one
        SessionManager.getAuthToken()?.takeIf { it.isNotEmpty() }?.let {
            try {
                val response = unAuthHttpApiService.getCluster(it).execute()
                if (response.isSuccessful && response.body()?.dataBody?.success == true) {
                    ServerConfig.getInstance().setBaseServerEndpoint(response.body()?.clusterUrl)
                    ServerConfig.getInstance().resetComponent()
                    clusterSuccessCallback.invoke(true)
                } else {
                    clusterSuccessCallback.invoke(false)
                }
            } catch (e: Exception) {
                clusterSuccessCallback.invoke(false)
            }
        }
    }

    fun addNumber(isPrimary: Boolean, countryCode: String, number: String) {
        httpApiService.createPhoneNumber(isPrimary, countryCode, number).enqueue(AddNumberCallback())
    }

    /**
     * sendOtpRequest and resendOtpRequest hit the same sendOtp endpoint and differ only in their
     * callback. Subscribers tell a first send from a resend by the otp_request_sent versus
     * otp_request_re_sent messages.
     */
    fun sendOtpRequest(userId: Long?) {
        httpApiService.sendOtp(userId)
            .enqueue(OtpSentCallback())
    }

    fun resendOtpRequest(userId: Long?) {
        httpApiService.sendOtp(userId)
            .enqueue(OtpResentCallback())
    }

    /**
     * The country code comes from the TrueCaller profile, while the number comes from the caller.
     * Results go out as TrueCallerLoginEvent, so LoginEvent subscribers never see them, and the
     * failure message is posted without the generic fallback.
     */
    fun loginWithTrueCaller(phoneNumber: String, trueProfile: TrueProfile) {
        val countryCode = trueProfile.countryCode
        unAuthHttpApiService.trueCallerLogin(TrueCallerLoginModel(phoneNumber, countryCode, trueProfile)).enqueue(object : BaseResponseCallback<LoginResponseData>() {
            override fun handleSuccess(call: Call<LoginResponseData>?, response: Response<LoginResponseData>?) {
                EventBus.getDefault().post(TrueCallerLoginEvent("TRUECALLER_LOGIN_SUCCESS", response?.body()))
            }

            override fun handleFailure(call: Call<LoginResponseData>?, throwable: Throwable?) {
                EventBus.getDefault().post(TrueCallerLoginEvent("TRUECALLER_LOGIN_FAILURE", throwable?.message))
            }
        })
    }

    /**
     * Posts number_received_success with the body, or number_received_failure through postEvent,
     * so a missing failure message gets the generic text.
     */
    fun validateNumber(countryCode: String, phoneNumber: String) {
        unAuthHttpApiService.validateNumber(countryCode, phoneNumber).enqueue(object : BaseResponseCallback<ValidateNumberResponse>() {
            override fun handleSuccess(call: Call<ValidateNumberResponse>?, response: Response<ValidateNumberResponse>?) {
                EventBus.getDefault().post(LoginEvent("number_received_success", response?.body()))
            }

            override fun handleFailure(call: Call<ValidateNumberResponse>?, throwable: Throwable?) {
                postEvent("number_received_failure", throwable?.message)
            }
        })
    }

    /**
     * The version name and device id are read at each call and sent with the OTP for verification.
     */
    fun validateOtp(userId: Long?, otp: String) {
        val versionName = AppUtils.getVersionName()
        val deviceId = DeviceInfo.getDeviceId(LocoApplication.getInstance())
        httpApiService.verifyOtp(userId, otp, deviceId, versionName)
            .enqueue(OtpValidationCallback())
    }

    /**
     * These nested classes hold no reference to the repository, so they cannot use postEvent. Like
     * it, they post the generic error string when the failure has no message.
     */
    private class AddNumberCallback : ApiCallback<AddNumberResponse>() {
        override fun handleFailure(call: Call<AddNumberResponse>, throwable: Throwable) {
            EventBus.getDefault().post(
                LoginEvent(
                    "number_added_failure",
                    throwable.message ?: ViewUtils.getStringRes(this, R.string.error_something_went_wrong)
                )
            )
        }

        override fun handleSuccess(call: Call<AddNumberResponse>, response: Response<AddNumberResponse>) {
            EventBus.getDefault().post(LoginEvent("number_added_success", response.body()))
        }
    }

    /**
     * The send-OTP response is parsed as AddNumberResponse, the same body type as addNumber.
     */
    private class OtpSentCallback : ApiCallback<AddNumberResponse>() {
        override fun handleFailure(call: Call<AddNumberResponse>, throwable: Throwable) {
            EventBus.getDefault().post(
                LoginEvent(
                    "otp_request_sent_failure",
                    throwable.message ?: ViewUtils.getStringRes(this, R.string.error_something_went_wrong)
                )
            )
        }

        override fun handleSuccess(call: Call<AddNumberResponse>, response: Response<AddNumberResponse>) {
            EventBus.getDefault().post(LoginEvent("otp_request_sent_success", response.body()))
        }
    }

    private class OtpResentCallback : ApiCallback<AddNumberResponse>() {
        override fun handleFailure(call: Call<AddNumberResponse>, throwable: Throwable) {
            EventBus.getDefault().post(
                LoginEvent(
                    "otp_request_re_sent_failure",
                    throwable.message ?: ViewUtils.getStringRes(this, R.string.error_something_went_wrong)
                )
            )
        }

        override fun handleSuccess(call: Call<AddNumberResponse>, response: Response<AddNumberResponse>) {
            EventBus.getDefault().post(LoginEvent("otp_request_re_sent_success", response.body()))
        }
    }

    /**
     * Unlike the other nested callbacks, failure posts throwable.message as is, so subscribers can
     * receive null.
     */
    private class OtpValidationCallback : ApiCallback<SignInOtpResponse>() {
        override fun handleFailure(call: Call<SignInOtpResponse>, throwable: Throwable) {
            EventBus.getDefault().post(LoginEvent("otp_validation_failure", throwable.message))
        }

        override fun handleSuccess(call: Call<SignInOtpResponse>, response: Response<SignInOtpResponse>) {
            EventBus.getDefault().post(LoginEvent("otp_validation_success", response.body()))
        }
    }
}
