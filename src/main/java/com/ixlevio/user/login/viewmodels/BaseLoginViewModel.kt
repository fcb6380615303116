/*
 * Runs the shared last steps of the login flows. Once a subclass has user data,
 * fetchConsentAgreement stores it, re-injects dependencies and returns the consent flow, whose
 * results reach handleUserData. From there a sign-up fetches regions, then the wallet refresh runs
 * and proceed is posted. saveAuthToken is a separate entry point: it points ServerConfig at the
 * given URLs, stores the token and fetches user data. The three LiveData fields are read-only to
 * outside code but backed by MutableLiveData, which this class and its subclasses cast to in order
 * to post, using postValue because results arrive from background coroutines and callbacks.
 */
package com.ixlevio.user.login.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.R
import com.ixlevio.consent.ConsentAgreementRepository
import com.ixlevio.consent.model.ConsentResponse
import com.ixlevio.core.ApiResult
import com.ixlevio.core.ComponentReinitListener
import com.ixlevio.core.ServerConfig
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.util.SessionManager
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.feature.wallet.refresh.WalletRefresher
import com.ixlevio.user.data.UrlProvider
import com.ixlevio.user.data.UserRepository
import com.ixlevio.user.data.UserSession
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.login.LoginRepository
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

abstract class BaseLoginViewModel : ViewModel() {

    @Inject
    lateinit var sharedPref: Lazy<PrefsManager>

    @Inject
    lateinit var userRepository: Lazy<UserRepository>

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var consentAgreementRepository: Lazy<ConsentAgreementRepository>

    @Inject
    lateinit var walletRefresher: Lazy<WalletRefresher>

    /**
     * Each is created as MutableLiveData so the casts in this class and its subclasses succeed; a
     * different LiveData initializer would make those casts throw.
     */
    val proceedLiveData: LiveData<Boolean> = MutableLiveData()
    val errorLiveData: LiveData<String> = MutableLiveData()
    val loadingLiveData: LiveData<Boolean> = MutableLiveData()

    private val reloadCallback = object : ComponentReinitListener {
        override fun onReinitialized() {
            injectDependencies()
        }
    }

    init {
        injectDependencies()
    }

    abstract val isSignUp: Boolean

    /**
     * A null loginId means no username is saved and requestOtp is not called, so subclasses track
     * nothing for that response.
     */
    private fun saveUserData(userDataResponse: UserDataResponse) {
        UserSession.saveUserData(userDataResponse, isSignUp)
        userDataResponse.loginId?.let {
            SessionManager.saveUsername(it)
            requestOtp(it)
        }
    }

    protected fun onLoginComplete() {
        (loadingLiveData as MutableLiveData<Boolean>).postValue(false)
        (proceedLiveData as MutableLiveData<Boolean>).postValue(true)
    }

    private fun proceedAfterLogin() {
        if (isSignUp) {
            fetchRegions()
        } else {
            fetchDashboardData()
        }
    }

    private fun fetchDashboardData() {
        walletRefresher.get().refresh {
            onLoginComplete()
        }
    }

    /**
     * Only a non-null region list continues to the dashboard refresh, so onLoginComplete is
     * reached only in that case; otherwise the error is shown and loading ends.
     */
    private fun fetchRegions() {
        userRepository.get().fetchRegions {
            if (it.data != null) {
                sharedPref.get().putList(it.data, "KEY_REGIONS")
                fetchDashboardData()
            } else {
                showError(it.error?.message ?: ViewUtils.getString(this, R.string.some_err_occ))
            }
        }
    }

    /**
     * A getter, so each read calls fetchUserData again instead of returning a stored value.
     */
    private val userDataLiveData: LiveData<ApiResult<UserDataResponse>>
        get() = userRepository.get().fetchUserData()

    /**
     * Loading is posted false before the error, so observers see loading end together with the
     * error message.
     */
    protected fun showError(error: String) {
        (loadingLiveData as MutableLiveData<Boolean>).postValue(false)
        (errorLiveData as MutableLiveData<String>).postValue(error)
    }

    abstract fun requestOtp(loginId: String)

    /**
     * saveUserData runs first because it and later steps read isSignUp, which subclasses set just
     * before calling this. The consent repository is taken only after re-injection, so
     * postUserConsent goes through the current component.
     */
    suspend fun fetchConsentAgreement(userDataResponse: UserDataResponse):
        Flow<ApiResult<ConsentResponse>> {
            saveUserData(userDataResponse)
            injectDependencies()
            return consentAgreementRepository.get().postUserConsent()
        }

    // Re-injects dependencies so that they pick up the current server configuration.
    private fun injectDependencies() {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    fun configureServerUrls(
        urlProvider: UrlProvider?
    ) {
        // A null urlProvider still passes null to setBaseServerEndpoint, while the other URL
        // setters are skipped for null values; reinitialize comes last, after the endpoints are
        // set.
        ServerConfig.getInstance().apply {
            setBaseServerEndpoint(urlProvider?.clusterUrl)
            urlProvider?.webSocketUrl?.let { setWebSocketUrl(it) }
            urlProvider?.vahaanWebUrl?.let { setVahaanWebUrl(it) }
            reinitialize(reloadCallback)
        }
    }

    fun saveAuthToken(
        authToken: String,
        urlProvider: UrlProvider?
    ): LiveData<ApiResult<UserDataResponse>> {
        // The URLs are configured before the token is stored and before fetchUserData runs, so the
        // user data request uses the given endpoint.
        configureServerUrls(urlProvider)
        SessionManager.setAuthToken(authToken)
        return userDataLiveData
    }

    // handles the consent agreement result collected after fetchConsentAgreement
    fun handleUserData(dataWrapper: ApiResult<ConsentResponse>) {
        // Data and error are checked separately: a result carrying both proceeds and also shows
        // the error, and a result with neither does nothing.
        if (dataWrapper.data != null) proceedAfterLogin()
        dataWrapper.error?.let {
            showError(it.message ?: ViewUtils.getString(this, R.string.some_err_occ))
        }
    }
}
