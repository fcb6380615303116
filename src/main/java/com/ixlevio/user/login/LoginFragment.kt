/*
 * Runs the email-and-password login screen. It sends typed credentials to LoginFragmentViewModel
 * and reacts on two channels: the view model's LiveData (errors, loading state, permission to
 * proceed) and LoginEvent messages on the EventBus. A success event passes the auth token to
 * viewModel.saveAuthToken, and the user data that comes back is forwarded to the view model. When
 * proceedLiveData emits true, the dashboard opens and the activity finishes. Time on screen
 * between onStart and onStop is logged to analytics.
 */
package com.ixlevio.user.login

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.ixlevio.R
import com.ixlevio.binding.ActivityLoginBinding
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.widget.loader.LoadingDialog
import com.ixlevio.core.ApiResult
import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsEvents
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.core.analytics.AnalyticsTracker
import com.ixlevio.core.analytics.ScreenTimeLogger
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.core.util.ActivityHelper
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.network.NetworkUtils
import com.ixlevio.user.data.UrlProvider
import com.ixlevio.user.data.model.UserDataResponse
import com.ixlevio.user.login.model.LoginResponseData
import com.ixlevio.user.login.viewmodels.LoginFragmentViewModel
import com.ixlevio.user.resetPassword.dialog.ResetPasswordDialog
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Named
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginFragment : BaseFragment(), View.OnClickListener {
    @Inject
    lateinit var activityNavigator: ActivityNavigator

    /**
     * Read in populateFields for the stored email, phone number and language name. Because it is a
     * dagger Lazy, the PrefsManager is only obtained on the first get() call.
     */
    @Inject
    @field:Named("non_deleting")
    lateinit var sharedPrefNonDeleting: Lazy<PrefsManager>

    /**
     * Used only when a logout_from_other_accounts event arrives, to read user_id (0 when the key
     * is absent) for the reset-password dialog.
     */
    @Inject
    lateinit var sharedPref: Lazy<PrefsManager>

    private val viewModel by viewModels<LoginFragmentViewModel>()

    lateinit var binding: ActivityLoginBinding
    private lateinit var dialog: LoadingDialog
    /**
     * Reset on every onStart, so each onStop reports only the most recent visible span, not the
     * total time across returns to the screen.
     */
    private var loginStartTime = 0L

    override fun setupComponents() {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun setViewId(): Int {
        return R.layout.activity_login
    }

    override fun bindButterKnife(view: View) {
        binding = ActivityLoginBinding.bind(view)
    }

    override fun getScreenName(): String? {
        return null
    }

    /**
     * Observers use the fragment, not its view, as lifecycle owner, so they are added once per
     * fragment instance and survive view recreation. The bus registration here is paired with the
     * unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.registerEventBus(this)
        observeToastMessages()
        observeLoading()
        observeLoginSuccess()
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.unregisterEventBus(this)
    }

    /**
     * initProgressDialog comes first because handleLoadingChange calls show and dismiss on the
     * lateinit dialog it creates.
     */
    override fun onFragmentViewInflated() {
        initProgressDialog()
        setClickListeners()
        populateFields()
    }

    override fun onStart() {
        super.onStart()
        loginStartTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        sendLoginTimingEvent()
    }

    /**
     * Example: onStart at 10_000 ms and onStop at 25_500 ms give a duration of 15_500 ms, logged
     * with the current session id under loginTimeKey. The screen is also tracked as Login on every
     * stop.
     */
    private fun sendLoginTimingEvent() {
        val duration = System.currentTimeMillis() - loginStartTime
        ScreenTimeLogger.logScreenTime(
            AnalyticsEvents.loginScreenName,
            AnalyticsTracker.getSessionId(),
            AnalyticsParams().withDuration(AnalyticsEvents.loginTimeKey, duration)
        )
        AnalyticsTracker.trackScreen("Login")
    }

    /**
     * The error and data branches are independent, so a result holding both shows the toast,
     * clears loading and still forwards the data. The cast to MutableLiveData throws
     * ClassCastException unless the view model backs loadingLiveData with a mutable instance.
     */
    private fun handleUserDataResult(result: ApiResult<UserDataResponse>) {
        result.error?.let {
            ToastUtils.showShortToast(it.message)
            (viewModel.loadingLiveData as MutableLiveData<Boolean>).value = false
        }

        result.data?.let {
            viewModel.onReceiveUserDataAfterLogin(it)
        }
    }

    private fun showToast(msg: String?) {
        ToastUtils.showToast(msg)
    }

    private fun initProgressDialog() {
        dialog = LoadingDialog(context)
        dialog.setMessage(getString(R.string.signing_in))
        dialog.setCancelable(false)
    }

    private fun observeToastMessages() {
        viewModel.errorLiveData.observe(this) { showToast(it) }
    }

    private fun observeLoading() {
        viewModel.loadingLiveData.observe(this) { handleLoadingChange(it) }
    }


    /**
     * Dispatches on the event's message string; unknown messages are ignored. ThreadMode.MAIN
     * delivers on the main thread, which the LiveData value writes and the fragment transaction
     * below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getLoginResponse(loginEvent: LoginEvent) {
        when (loginEvent.message) {
            "on_login_success" -> {
                val loginResponseData = loginEvent.`object` as? LoginResponseData
                val clusterUrl = loginResponseData?.clusterUrl
                val authToken = loginResponseData?.dataBody?.user?.authToken
                // Both the cluster URL and the auth token must be present. If either is missing,
                // or the event object is not a LoginResponseData, the handler returns without
                // further action.
                if (clusterUrl == null || authToken == null) {
                    return
                }
                val userDataLiveData = viewModel.saveAuthToken(authToken, loginResponseData as? UrlProvider)
                // Tied to the fragment, like the observers added in onCreate, since the event can
                // also come while the view is destroyed.
                // Observe the result only once, even if the success event arrives again
                if (!userDataLiveData.hasObservers()) {
                    userDataLiveData.observe(
                        this,
                        ::handleUserDataResult
                    )
                }
            }

            "on_login_failure" -> {
                // On failure the event object is the message text; anything that is not a String
                // gives a null toast message.
                ToastUtils.showShortToast(loginEvent.`object` as? String)
                (viewModel.loadingLiveData as MutableLiveData<Boolean>).value = false
            }
            "logout_from_other_accounts" -> {
                childFragmentManager.beginTransaction()
                    .add(ResetPasswordDialog(sharedPref.get().getInt("user_id", 0)), "logout_change_password_dialog_tag")
                    .commit()
            }
        }
    }

    private fun handleLoadingChange(isStart: Boolean) {
        if (isStart) dialog.show() else dialog.dismiss()
    }

    private fun observeLoginSuccess() {
        viewModel.proceedLiveData.observe(this) { handleNavigation(it) }
    }

    /**
     * Emissions of false are ignored, and so is true while isSafeToNavigate rejects the activity.
     */
    private fun handleNavigation(proceed: Boolean) {
        if (proceed && ActivityHelper.isSafeToNavigate(requireActivity())) {
            // The activity is finished after the dashboard is opened, so back does not return
            // to it.
            activityNavigator.openDashboard(requireActivity())
            requireActivity().finish()
        }
    }

    private fun setClickListeners() {
        binding.changeTv.setOnClickListener(this)
        binding.forgotPassword.setOnClickListener(this)
        binding.loginButton.setOnClickListener(this)
        binding.phoneText.setOnClickListener(this)
        binding.emailText.setOnClickListener(this)
        binding.openMobileNumber.setOnClickListener(this)
        binding.languageLayout.changeLanguage.setOnClickListener(this)
        binding.showPassword.setOnClickListener(this)
    }

    /**
     * Each field falls back to a resource string when its key is absent. The language name
     * defaults to English and is inserted into the language_string format.
     */
    private fun populateFields() {
        binding.emailText.text = sharedPrefNonDeleting.get().getString(
            "email_id", getString(R.string.ixlevio_email)
        )
        binding.phoneText.text = sharedPrefNonDeleting.get().getString(
            "phone_number", getString(R.string.ixlevio_phone_number)
        )
        binding.languageLayout.languageText.text = String.format(
            getString(R.string.language_string),
            sharedPrefNonDeleting.get().getString(
                "user_language_name",
                "English"
            )
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.change_tv -> activityNavigator.openChangeNumber(requireContext(), "login")

            R.id.change_language -> activityNavigator.openLanguageSelection(requireContext(), "login")

            // Opens the mobile-number screen through the static ActivityNavigator call, logs the
            // choice, then finishes the host only while the fragment is still attached.
            R.id.open_mobile_number -> {
                ActivityNavigator.openMobileNumberScreen(requireActivity())
                Analytics.logEvent("Login_Screen_Proceed_With_Mobile_Number")
                if (activity != null) {
                    appCompatActivity.finish()
                }
            }
            R.id.forgot_password -> {
                v.visibility = View.VISIBLE
                val bundle = Bundle().apply {
                    putString("source", "login")
                }
                activityNavigator.openScreen(
                    activity,
                    "forgot_password",
                    bundle
                )
                Analytics.logEvent("Login_forgot_password")
            }

            // When offline, only the no-internet toast is shown: there is no analytics event and
            // no request. Otherwise the raw field text, null if the field has none, is handed to
            // the view model unchanged.
            R.id.login -> {
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToastRes(R.string.no_internet)
                } else {
                    Analytics.logEvent("Login_Screen_Login")
                    val username = binding.usernameInput.text?.toString()
                    val password = binding.passwordInput.text?.toString()
                    viewModel.loginWithCredentials(username, password)
                }
            }

            R.id.action_email_value -> activityNavigator.openEmailApp(
                requireActivity(),
                binding.emailText.text.toString()
            )

            R.id.show_password -> togglePasswordVisibility()

            R.id.action_call_value -> activityNavigator.openDialer(
                requireActivity(), binding.phoneText.text.toString()
            )
        }
    }

    /**
     * A null transformation method means the password is shown in plain text, so the toggle masks
     * it and swaps the icon. A non-null one is cleared to reveal the text.
     */
    private fun togglePasswordVisibility() {
        if (binding.passwordInput.transformationMethod == null) {
            binding.passwordInput.transformationMethod = PasswordTransformationMethod()
            binding.showPassword.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_show_password_black
            )
        } else {
            binding.passwordInput.transformationMethod = null
            binding.showPassword.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.ic_hide_password_black
            )
        }
        // Puts the caret back at the end of the text after switching, e.g. setSelection(8) for an
        // 8-character password.
        binding.passwordInput.text?.length?.let { binding.passwordInput.setSelection(it) }
    }

    companion object {
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }
}
