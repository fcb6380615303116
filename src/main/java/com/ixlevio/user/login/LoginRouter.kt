/*
 * The OTP entry fragment. newInstance stores the number, phone_id and source arguments, and source
 * "sign_in" selects a different layout. Results of send, resend and verify requests arrive as
 * LoginEvents on EventBus. A validation success is handed to the view model, which reports errors,
 * loading and proceed through LiveData. When proceed is true, the dashboard opens and the hosting
 * activity finishes. The fragment listens on EventBus from onCreate to onDestroy.
 */
package com.ixlevio.user.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.user.login.model.SignInOtpResponse
import com.ixlevio.user.login.viewmodels.EnterOtpFragmentViewModel
import com.ixlevio.util.ToastUtils
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The OTP screen: the code sent to the number is entered and verified, or asked for again. A
 * verified code signs the user in, or up, and opens the dashboard.
 */
class LoginRouter : BaseFragment() {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    /**
     * The view model is scoped to this fragment.
     */
    private val viewModel by viewModels<EnterOtpFragmentViewModel>()
    private lateinit var otpInput: EditText
    private lateinit var progressBar: ProgressBar

    /**
     * Read from the arguments on every use. A missing key yields 0L.
     */
    private val phoneId get() = requireArguments().getLong("phone_id")

    /**
     * Any source other than "sign_in", including none, selects the sign-up layout.
     */
    override fun setViewId() =
        if (requireArguments().getString("source") == "sign_in") R.layout.fragment_enter_otp_signin
        else R.layout.fragment_enter_otp

    override fun setupComponents() {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun getScreenName() = "Enter_Otp"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered from onCreate until onDestroy, so results still arrive while the view is
        // stopped.
        ViewUtils.registerEventBus(this)
        viewModel.errorLiveData.observe(this) { ToastUtils.showShortToast(it) }
        viewModel.loadingLiveData.observe(this) { ViewUtils.setViewVisibility(progressBar, it) }
        // Finishing the activity removes the sign-in screens from the back stack.
        viewModel.proceedLiveData.observe(this) { proceed ->
            if (proceed) {
                activityNavigator.openDashboard(requireActivity())
                requireActivity().finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.unregisterEventBus(this)
    }

    override fun bindButterKnife(view: View) {
        // Both layouts chosen in setViewId must contain these ids. A missing id fails here with a
        // NullPointerException.
        otpInput = view.findViewById<EditText>(R.id.et_otp)!!
        progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)!!
        view.findViewById<TextView>(R.id.tv_otp_sent_to)!!.text =
            getString(R.string.otp_sent_to, requireArguments().getString("number"))
        view.findViewById<View>(R.id.btn_verify)!!.setOnClickListener { verify() }
        // Resend and voice OTP both use the phone id from the arguments.
        view.findViewById<View>(R.id.tv_resend_otp)!!.setOnClickListener { viewModel.resendOtp(phoneId) }
        view.findViewById<View>(R.id.tv_voice_otp)!!.setOnClickListener { viewModel.requestVoiceOtp(phoneId) }
    }

    private fun verify() {
        val otp = otpInput.text.toString().trim()
        // A blank code shows a toast and sends no request.
        if (otp.isEmpty()) {
            ToastUtils.showToastRes(R.string.enter_otp)
        } else {
            // Shown before the request starts. The failure events below hide it.
            ViewUtils.show(progressBar)
            viewModel.verifyOtp(phoneId, otp)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        when (event.message) {
            "otp_validation_success" -> (event.`object` as? SignInOtpResponse)?.let {
                viewModel.onReceiveLoginSignUpResponse(it)
            }
            "otp_validation_failure", "otp_request_sent_failure", "otp_request_re_sent_failure" -> {
                ViewUtils.hide(progressBar)
                ToastUtils.showShortToast(event.`object` as? String)
            }
            "otp_request_sent_success", "otp_request_re_sent_success" -> ToastUtils.showToastRes(R.string.otp_sent)
        }
    }

    companion object {
        /**
         * These keys must match the ones read by phoneId, setViewId and bindButterKnife.
         */
        fun newInstance(number: String, phoneId: Long, source: String) = LoginRouter().apply {
            arguments = Bundle().apply {
                putString("number", number)
                putLong("phone_id", phoneId)
                putString("source", source)
            }
        }
    }
}
