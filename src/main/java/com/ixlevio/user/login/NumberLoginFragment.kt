/*
 * Runs the phone-number sign-in screen. Tapping Next checks the number in PhoneNumberController,
 * asks PhoneLoginViewModel to send a login request, shows a progress bar, and then waits for a
 * LoginEvent on the EventBus. On success the response goes into the view model and OTP
 * verification opens with the returned number and phone id. On failure an error toast is shown.
 * Both outcomes hide the progress bar and clear isRequesting. The view setup in
 * onFragmentViewInflated relies on binding having been set by bindButterKnife.
 */
package com.ixlevio.user.login

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import butterknife.ButterKnife
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.core.analytics.AnalyticsLogger
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.util.ToastUtils
import com.ixlevio.binding.FragmentNumberLoginBinding
import com.ixlevio.network.NetworkUtils
import com.ixlevio.user.data.model.ValidateNumberResponse
import com.ixlevio.user.login.viewmodels.PhoneLoginViewModel
import javax.inject.Inject
import javax.inject.Named
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NumberLoginFragment : BaseFragment() {

    companion object NumberLoginFactory {
        fun newInstance() = NumberLoginFragment()
    }

    /**
     * Set at each onStart and subtracted in sendSignUpAnalytics, so every visible span is timed on
     * its own.
     */
    private var startTimeMillis: Long = 0

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    /**
     * Read through dagger.Lazy, so the PrefsManager is obtained at the first get() call in
     * setInitialValues, not at injection.
     */
    @Inject
    @field:Named("non_deleting")
    lateinit var sharedPrefNonDeleting: dagger.Lazy<PrefsManager>
    lateinit var binding: FragmentNumberLoginBinding
    private val viewModel by viewModels<PhoneLoginViewModel>()
    private var phoneNumberController: PhoneNumberController? = null
    /**
     * True from sending a request until a LoginEvent answers it. While it is set, requestOtp sends
     * nothing, so repeated Next taps cause one request.
     */
    private var isRequesting = false

    /**
     * Injection runs during construction, so the injected fields exist before any lifecycle
     * callback uses them.
     */
    init {
        injectDependencies()
    }


    /**
     * Reports the current time minus startTimeMillis as screen time. For example, a start at
     * 10,000 ms and a stop at 25,000 ms reports 15,000 ms.
     */
    private fun sendSignUpAnalytics() {
        Analytics.trackEvent(
            AnalyticsKeys.signUpScreenTime(),
            Analytics.sessionProperties(),
            AnalyticsParams().put(AnalyticsKeys.timeSpent(), System.currentTimeMillis() - startTimeMillis)
        )
        Analytics.trackScreen("Sign-Up")
    }

    private fun injectDependencies() {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * validateNumber(false) returns a triple: the first value says whether the input is valid, the
     * second carries the country code and the third the number. An invalid number, a missing
     * controller or no connection sends nothing and leaves isRequesting false.
     */
    private fun requestOtp() {
        if (!isRequesting) {
            phoneNumberController?.validateNumber(false)?.let {
                if (it.first) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showToastRes(R.string.no_internet)
                    } else {
                        binding.progressBar.visibility = View.VISIBLE
                        // When no country is available, an empty code is sent instead of null.
                        viewModel.sendPhoneLogin(it.second?.country_code ?: "", it.third)
                        setRequesting(true)
                    }
                }
            }
        }
    }

    private fun setClickListeners() {
        binding.btnNext.setOnClickListener { _ ->
            AnalyticsLogger.logEvent("Sign_Up_Screen_Next")
            // The connection is checked here and again inside requestOtp. Either check can stop
            // the request with a toast.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showToastRes(R.string.no_internet)
            } else {
                requestOtp()
            }
        }
        binding.tvPhoneNumber.setOnClickListener { _ ->
            activityNavigator.openDialer(
                context,
                binding.tvPhoneNumber.text.toString()
            )
        }
        binding.tvEmail.setOnClickListener { _ ->
            activityNavigator.openEmailClient(
                context,
                binding.tvEmail.text.toString()
            )
        }
        binding.tvProceedWithLoginId.setOnClickListener {
            ActivityNavigator.openLoginIdScreen(requireActivity())
            AnalyticsLogger.logEvent("Sign_Up_Screen_Proceed_With_Login_Id")
        }
        binding.layoutLanguage.btnChangeLanguage.setOnClickListener { _ ->
            activityNavigator.openLanguageSelection(
                requireContext(), "login"
            )
        }
    }

    /**
     * Each value comes from the non-deleting prefs, with the second argument as the default. That
     * default is the app's contact strings, or "English" for the language name.
     */
    private fun setInitialValues() {
        binding.tvEmail.setText(
            sharedPrefNonDeleting.get().getString(
                "email_id",
                getString(R.string.ixlevio_email)
            )
        )
        binding.tvPhoneNumber.setText(
            sharedPrefNonDeleting.get().getString(
                "phone_number",
                getString(R.string.ixlevio_phone_number)
            )
        )
        binding.layoutLanguage.tvLanguage.text =
            String.format(
                getString(R.string.language_string),
                sharedPrefNonDeleting.get().getString(
                    "user_language_name",
                    "English"
                )
            )
    }

    /**
     * Registering the controller as a lifecycle observer lets it receive this fragment's lifecycle
     * callbacks for the input inside clPhoneNo.
     */
    private fun setupPhoneController() {
        phoneNumberController =
            PhoneNumberController(
                supportFragmentManager, null, null,
                R.string.enter_phone_number, binding.clPhoneNo.root
            )
        phoneNumberController?.let { lifecycle.addObserver(it) }
    }

    /**
     * Lets code outside this fragment set or clear the pending-request flag that guards
     * requestOtp.
     */
    fun setRequesting(requesting: Boolean) {
        isRequesting = requesting
    }

    override fun setViewId() = R.layout.fragment_number_login

    override fun setupComponents() {
    }

    override fun bindButterKnife(view: View) {
        // Binds the view that is already inflated rather than inflating a new one. The !! throws
        // if that view has no data-binding root.
        binding = DataBindingUtil.bind<FragmentNumberLoginBinding>(requireView())!!
        ButterKnife.bind(this, requireView())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onStart.
        ViewUtils.unregisterEventBus(this)
        binding.unbind()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.unbind()
    }

    override fun onFragmentViewInflated() {
        setInitialValues()
        setClickListeners()
        setupPhoneController()
    }

    override fun getScreenName(): String? = null

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
        // LoginEvent results reach this fragment from its first start until it is destroyed, so an
        // answer that comes while it is stopped still clears the pending request.
        ViewUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        // Sent on every stop, so a screen that is stopped and restarted reports one event per
        // visible span.
        sendSignUpAnalytics()
    }

    /**
     * Delivered on the main thread, so views can be changed directly. Messages other than the two
     * handled here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyEvents(events: LoginEvent) {
        when (events.message) {
            "number_received_success" -> {
                ViewUtils.hide(binding.progressBar)
                isRequesting = false
                // A safe cast: a payload of another type becomes null. That null then reaches the
                // view model, the toast text and the OTP screen arguments.
                val validatedNumberResponse = events.`object` as? ValidateNumberResponse
                viewModel.setLoginResult(
                    validatedNumberResponse
                )
                ToastUtils.showShortToast(validatedNumberResponse?.validateNumberData?.message)
                activityNavigator.openOtpVerification(
                    requireActivity(),
                    validatedNumberResponse?.validateNumberData?.number,
                    validatedNumberResponse?.validateNumberData?.phoneId,
                    "sign_in"
                )
            }
            "number_received_failure" -> {
                // The failure payload must be a String, because this cast throws on any other
                // type.
                val errorString = events.`object` as String
                ToastUtils.showShortToast(errorString)
                ViewUtils.hide(binding.progressBar)
                isRequesting = false
            }
        }
    }
}
