/*
 * Lets a signed-in user verify a phone number. Tapping Send OTP checks the number in
 * PhoneNumberController, then either asks loginRepository for a new OTP for the stored phone id or
 * registers the number. The choice depends on a saved id and an unchanged number. Results come
 * back as LoginEvents while the fragment is started. Success opens OTP verification and finishes
 * the host activity, and failure shows a toast. The caller's source argument tags the analytics
 * events.
 */
package com.ixlevio.user.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.ixlevio.R
import com.ixlevio.common.base.LocoBaseFragment
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.core.analytics.AnalyticsLogger
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.util.ToastUtils
import com.ixlevio.binding.FragmentVerifyPhoneNoBinding
import com.ixlevio.user.data.model.AddNumberResponse
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerifyPhoneNoFragment : LocoBaseFragment() {

    companion object VerifyPhoneNoFactory {
        /**
         * The source is kept in arguments and read again for analytics in onActivityCreated and on
         * each Send OTP tap.
         */
        fun newInstance(source: String): VerifyPhoneNoFragment {
            return VerifyPhoneNoFragment().apply {
                arguments = Bundle().apply {
                    putString("source", source)
                }
            }
        }
    }

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    private lateinit var binding: FragmentVerifyPhoneNoBinding
    /**
     * Default prefs hold the saved phone id and number that decide between resending an OTP and
     * adding the number. The value may be null.
     */
    val sharedPref = PrefsManager.getDefault()
    private var phoneNumberController: PhoneNumberController? = null

    /**
     * Injection runs during construction, so loginRepository and activityNavigator are ready
     * before any callback.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun getScreenName(): String? = null

    override fun getBindingRootView(): View = binding.root

    /**
     * Runs after onCreateView, so binding exists when the controller and listeners are set up.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        setupPhoneController()
        setupClickListeners()
        AnalyticsLogger.logSourceEvent(
            arguments?.getString("source"),
            "Ver_Num_Dialog"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Created before setupUI because getBindingRootView, the controller setup and the
        // listeners all read binding.
        binding = FragmentVerifyPhoneNoBinding.inflate(
            inflater, container, false
        )
        return setupUI(inflater, container, R.layout.fragment_verify_phone_no)
    }

    private fun setupClickListeners() {
        binding.btnSendOtp.setOnClickListener {
            AnalyticsLogger.logSourceEvent(arguments?.getString("source"), "Send_Otp")

            // A stored value of 0 means there is no phone id. If sharedPref is null, userId is
            // null, and the null prefs also make isNumberChanged true, so the number is added.
            val userId: Long? = sharedPref?.getLong("user_phone_id", 0)
            phoneNumberController?.validateNumber(false)?.let {
                if (it.first) {
                    // A known phone id with an unchanged number only needs a new OTP
                    if (userId != 0L && !isNumberChanged("+${it.second?.country_code}${it.third}")) {
                        ViewUtils.show(binding.progressBar)
                        loginRepository.sendOtpRequest(userId)
                    } else {
                        // Any other case marks the phone as unverified and registers the number
                        // through addNumber.
                        sharedPref?.putBoolean("is_phone_no_verified", false)
                        ViewUtils.show(binding.progressBar)
                        loginRepository.addNumber(true, it.second?.country_code ?: "", it.third)
                    }
                }
            }
        }
    }

    override fun initSearch(view: SearchView?) {

    }

    /**
     * When no number is stored, the empty default never matches, so every entered number counts as
     * changed.
     */
    private fun isNumberChanged(number: String) = sharedPref?.getString("user_number", "") != number

    private fun setupPhoneController() {
        phoneNumberController =
            PhoneNumberController(
                childFragmentManager, null, null,
                R.string.enter_phone_number, binding.clPhoneNo.root
            )
        phoneNumberController?.let { lifecycle.addObserver(it) }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so results posted while stopped are not delivered to this
        // fragment.
        ViewUtils.registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        ViewUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun verifyEvents(events: LoginEvent) {
        // Runs for every LoginEvent, including messages that no branch below handles.
        ViewUtils.hide(binding.progressBar)
        when (events.message) {
            "number_added_success" -> {
                // Adding a number and resending an OTP both carry an AddNumberResponse, and the
                // cast throws on any other payload.
                handleAddNumberResponse(events.`object` as AddNumberResponse)
            }
            "otp_request_sent_success" -> {
                handleAddNumberResponse(events.`object` as AddNumberResponse)
            }
            "number_added_failure" -> {
                val errorString = events.`object` as String
                ToastUtils.showShortToast(errorString)
            }
            "otp_request_sent_failure" -> {
                val errorString = events.`object` as String
                ToastUtils.showShortToast(errorString)
            }
        }
    }

    /**
     * Opens OTP verification with the "verify_phone_num" source, then finishes the host activity,
     * which closes this screen behind it.
     */
    private fun handleAddNumberResponse(response: AddNumberResponse) {
        activityNavigator.openOtpVerification(
            requireActivity(), response.number, response.id,
            "verify_phone_num"
        )
        requireActivity().finish()
    }
}
