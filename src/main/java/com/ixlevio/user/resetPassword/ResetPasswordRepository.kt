/*
 * Runs the account password network calls (change, reset, forgot-password code, account
 * verification and session logout) and hands each result back as LiveData. Each public method
 * builds a request model and gets a Retrofit Call from one of the two services. It enqueues that
 * Call with a nested callback that holds a fresh ApiResult and MutableLiveData, then returns the
 * LiveData at once. On success the callback fills in data, on failure error, and then sets the
 * LiveData value. The injected session manager is read only by forgotPassword, whose
 * unauthenticated path also rewrites the shared ServerConfig endpoint before it publishes.
 */
package com.ixlevio.user.resetPassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.core.ApiResult
import com.ixlevio.core.ServerConfig
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.SessionManager
import com.ixlevio.base.api.ApiCallback
import com.ixlevio.base.api.BaseResponseCallback
import com.ixlevio.network.api.ApiService
import com.ixlevio.network.api.UnAuthApiService
import com.ixlevio.user.resetPassword.model.ChangePasswordRequest
import com.ixlevio.user.resetPassword.model.ChangePasswordResponse
import com.ixlevio.user.resetPassword.model.ForgotPasswordRequest
import com.ixlevio.user.resetPassword.model.LogoutAccountRequest
import com.ixlevio.user.resetPassword.model.ResetPasswordRequest
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import com.ixlevio.user.resetPassword.model.UnAuthResetPasswordResponse
import com.ixlevio.user.resetPassword.model.VerifyAccountRequest
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class ResetPasswordRepository(
    private val httpApiService: ApiService,
    private var unAuthHttpApiService: UnAuthApiService
) {

    /**
     * Filled by the init block, not by the constructor. If injection does not set it,
     * forgotPassword throws UninitializedPropertyAccessException when it reads it.
     */
    @Inject
    lateinit var userUtil: SessionManager

    init {
        // This runs during construction, so userUtil is already set before any public method can
        // be called on the instance.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun changePassword(
        loginId: String,
        password: String,
        currentPassword: String
    ): LiveData<ApiResult<ChangePasswordResponse>?> {
        // Each call gets its own ApiResult and LiveData, so two requests in flight never share
        // result state. The LiveData holds no value until the callback sets one.
        val apiResult = ApiResult<ChangePasswordResponse>()
        val liveData = MutableLiveData<ApiResult<ChangePasswordResponse>?>()
        val call: Call<ChangePasswordResponse> =
            httpApiService.changePassword(
                ChangePasswordRequest(
                    loginId,
                    password,
                    currentPassword
                )
            )
        call.enqueue(ChangePasswordCallback(apiResult, liveData))
        // Returned before the request finishes. Observers see something only once
        // ChangePasswordCallback sets a value.
        return liveData
    }

    fun logoutAccount(uid: Int): LiveData<ApiResult<ResetPasswordResponse>?> {
        val apiResult = ApiResult<ResetPasswordResponse>()
        val liveData = MutableLiveData<ApiResult<ResetPasswordResponse>?>()
        val call: Call<ResetPasswordResponse> =
            httpApiService.logoutSession(LogoutAccountRequest(uid))
        // Same pattern as changePassword. The response type is ResetPasswordResponse, shared with
        // the reset, forgot and verify calls.
        call.enqueue(LogoutAccountCallback(apiResult, liveData))
        return liveData
    }

    fun resetPassword(uid: Int, password: String): LiveData<ApiResult<ResetPasswordResponse>?> {
        val apiResult = ApiResult<ResetPasswordResponse>()
        val liveData = MutableLiveData<ApiResult<ResetPasswordResponse>?>()
        val call: Call<ResetPasswordResponse> =
            httpApiService.resetForgottenPassword(ResetPasswordRequest(uid, password))
        call.enqueue(ResetPasswordCallback(apiResult, liveData))
        return liveData
    }

    fun forgotPassword(
        emailOrAltEmail: String?,
        dialCode: String?,
        phoneNumber: String?
    ): LiveData<ApiResult<ResetPasswordResponse>?> {
        val apiResult = ApiResult<ResetPasswordResponse>()
        val liveData = MutableLiveData<ApiResult<ResetPasswordResponse>?>()
        val request = ForgotPasswordRequest(emailOrAltEmail, dialCode, phoneNumber)
        // Logged-in users go through the authenticated API, others through the unauthenticated one
        if (userUtil.isLoggedIn()) {
            val call: Call<ResetPasswordResponse> =
                httpApiService.generateForgotPasswordOtp(request)
            call.enqueue(ForgotPasswordCallback(apiResult, liveData))
        } else {
            val call: Call<UnAuthResetPasswordResponse> =
                unAuthHttpApiService.generateForgotPasswordOtp(request)
            // The unauthenticated service answers with a wrapper type. The callback unwraps its
            // dataBody, so both branches publish the same ResetPasswordResponse type to the
            // caller.
            call.enqueue(UnAuthForgotPasswordCallback(apiResult, liveData))
        }
        return liveData
    }

    fun verifyAccount(uid: Int, otp: String): LiveData<ApiResult<ResetPasswordResponse>?> {
        val apiResult = ApiResult<ResetPasswordResponse>()
        val liveData = MutableLiveData<ApiResult<ResetPasswordResponse>?>()
        val call: Call<ResetPasswordResponse> =
            httpApiService.verifyAndLoginWithOneTimeToken(VerifyAccountRequest(uid, otp))
        // Sends the uid and otp pair. The result comes back through VerifyAccountCallback in the
        // same data-or-error form.
        call.enqueue(VerifyAccountCallback(apiResult, liveData))
        return liveData
    }

    /**
     * Adapts the Retrofit callback to the LiveData. A response counts as a result only when its
     * body is non-null, so a success with an empty body sets no value and observers get no
     * emission.
     */
    class ChangePasswordCallback(
        private val apiResult: ApiResult<ChangePasswordResponse>,
        private val liveData: MutableLiveData<ApiResult<ChangePasswordResponse>?>
    ) : ApiCallback<ChangePasswordResponse>() {

        override fun handleSuccess(
            call: Call<ChangePasswordResponse>?,
            response: Response<ChangePasswordResponse>?
        ) {
            val data = response?.body()
            if (data != null) {
                apiResult.data = data
                // The same ApiResult instance created in changePassword is published, so whatever
                // was set on it before the callback is carried along.
                liveData.value = apiResult
            }
        }

        override fun handleFailure(call: Call<ChangePasswordResponse>?, t: Throwable?) {
            // Observers tell failure from success by the error field. Here error holds the
            // Throwable, which may be null because the parameter is nullable.
            apiResult.error = t
            liveData.value = apiResult
        }
    }

    /**
     * Same data-or-error logic as ChangePasswordCallback, typed for ResetPasswordResponse and used
     * by logoutAccount.
     */
    class LogoutAccountCallback(
        private val apiResult: ApiResult<ResetPasswordResponse>,
        private val liveData: MutableLiveData<ApiResult<ResetPasswordResponse>?>
    ) : ApiCallback<ResetPasswordResponse>() {
        override fun handleSuccess(
            call: Call<ResetPasswordResponse>?,
            response: Response<ResetPasswordResponse>?
        ) {
            val data = response?.body()
            if (data != null) {
                apiResult.data = data
                liveData.value = apiResult
            }
        }

        override fun handleFailure(call: Call<ResetPasswordResponse>?, t: Throwable?) {
            apiResult.error = t
            liveData.value = apiResult
        }
    }

    /**
     * Same logic again, used by resetPassword.
     */
    class ResetPasswordCallback(
        private val apiResult: ApiResult<ResetPasswordResponse>,
        private val liveData: MutableLiveData<ApiResult<ResetPasswordResponse>?>
    ) : ApiCallback<ResetPasswordResponse>() {
        override fun handleSuccess(
            call: Call<ResetPasswordResponse>?,
            response: Response<ResetPasswordResponse>?
        ) {
            val data = response?.body()
            if (data != null) {
                apiResult.data = data
                liveData.value = apiResult
            }
        }

        override fun handleFailure(call: Call<ResetPasswordResponse>?, t: Throwable?) {
            apiResult.error = t
            liveData.value = apiResult
        }
    }

    /**
     * Same logic, used only on the logged-in branch of forgotPassword.
     */
    class ForgotPasswordCallback(
        private val apiResult: ApiResult<ResetPasswordResponse>,
        private val liveData: MutableLiveData<ApiResult<ResetPasswordResponse>?>
    ) : ApiCallback<ResetPasswordResponse>() {
        override fun handleSuccess(
            call: Call<ResetPasswordResponse>?,
            response: Response<ResetPasswordResponse>?
        ) {
            val data = response?.body()
            if (data != null) {
                apiResult.data = data
                liveData.value = apiResult
            }
        }

        override fun handleFailure(call: Call<ResetPasswordResponse>?, t: Throwable?) {
            apiResult.error = t
            liveData.value = apiResult
        }
    }

    /**
     * Same logic, used by verifyAccount.
     */
    class VerifyAccountCallback(
        private val apiResult: ApiResult<ResetPasswordResponse>,
        private val liveData: MutableLiveData<ApiResult<ResetPasswordResponse>?>
    ) : ApiCallback<ResetPasswordResponse>() {
        override fun handleSuccess(
            call: Call<ResetPasswordResponse>?,
            response: Response<ResetPasswordResponse>?
        ) {
            val data = response?.body()
            if (data != null) {
                apiResult.data = data
                liveData.value = apiResult
            }
        }

        override fun handleFailure(call: Call<ResetPasswordResponse>?, t: Throwable?) {
            apiResult.error = t
            liveData.value = apiResult
        }
    }

    /**
     * Extends BaseResponseCallback instead of ApiCallback. It takes in UnAuthResetPasswordResponse
     * but publishes ResetPasswordResponse by unwrapping dataBody.
     */
    class UnAuthForgotPasswordCallback(
        private val apiResult: ApiResult<ResetPasswordResponse>,
        private val liveData: MutableLiveData<ApiResult<ResetPasswordResponse>?>
    ) : BaseResponseCallback<UnAuthResetPasswordResponse>() {

        override fun handleSuccess(
            call: Call<UnAuthResetPasswordResponse>?,
            response: Response<UnAuthResetPasswordResponse>?
        ) {
            // Switch to the cluster returned by the server and rebuild the network component
            val serverConfig = ServerConfig.getInstance()
            // This runs before any null check. Every success callback passes clusterUrl on, and
            // that value is null when the body or the field is missing.
            serverConfig.setBaseServerEndpoint(response?.body()?.clusterUrl)
            // Called after the endpoint is set, so any network component rebuilt here is created
            // once the new endpoint is in place.
            serverConfig.resetComponent()
            // Both the body and its dataBody must be present. If either is null, nothing is
            // posted, even though the server config above has already changed.
            val data = response?.body()?.dataBody
            if (data != null) {
                apiResult.data = data
                liveData.value = apiResult
            }
        }

        /**
         * The failure path leaves ServerConfig untouched. Only a success response can switch the
         * endpoint.
         */
        override fun handleFailure(call: Call<UnAuthResetPasswordResponse>?, t: Throwable?) {
            apiResult.error = t
            liveData.value = apiResult
        }
    }
}
