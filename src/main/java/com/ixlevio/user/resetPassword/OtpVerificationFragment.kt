/*
 * Checks the OTP for the user id from the first step, which newInstance stores as reference_id.
 * SMS retrieval and a countdown start as soon as the views are bound. The resend link stays
 * disabled until the countdown's end callback, and a successful resend starts a new countdown. A
 * verified code stores the returned token with SessionManager and replaces this screen with
 * ResetPasswordFragment for the same reference id.
 */
package com.ixlevio.user.resetPassword

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.user.resetPassword.viewmodel.OtpViewModel
import com.ixlevio.util.SessionManager
import com.ixlevio.util.ToastUtils

/**
 * Second step of a forgotten password: the OTP is entered, or sent again once the 30-second
 * countdown ends. A verified OTP gives a one-time session for setting the new password.
 */
class OtpVerificationFragment : BaseFragment() {

    private val viewModel by viewModels<OtpViewModel>()
    private lateinit var otpInput: EditText
    private lateinit var resendText: TextView
    private lateinit var progressBar: View

    /**
     * The arguments are read again on each use, and requireArguments throws if the fragment was
     * built without them.
     */
    private val args get() = requireArguments()

    override fun setViewId() = R.layout.fragment_otp_verification

    override fun setupComponents() {}

    override fun getScreenName() = "Forgot_Password_Otp"

    override fun bindButterKnife(view: View) {
        otpInput = view.findViewById<EditText>(R.id.et_otp)!!
        resendText = view.findViewById<TextView>(R.id.tv_resend_otp)!!
        progressBar = view.findViewById<View>(R.id.progress_bar)!!
        view.findViewById<View>(R.id.btn_verify)!!.setOnClickListener { verify() }
        resendText.setOnClickListener { resend() }
        viewModel.startSmsRetriever(SmsRetriever.getClient(requireActivity()))
        startCountdown()
    }

    private fun startCountdown() {
        // Disabled views deliver no clicks, so resend cannot fire while the countdown runs.
        resendText.isEnabled = false
        viewModel.startCountdown(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                resendText.isEnabled = true
                resendText.text = getString(R.string.resend_otp)
            }
        }, ValueAnimator.AnimatorUpdateListener {
            // animatedValue is cast to Int, so the view model's animator must produce integers.
            // Each tick puts the current value into resend_otp_in.
            resendText.text = getString(R.string.resend_otp_in, it.animatedValue as Int)
        })
    }

    private fun verify() {
        val otp = otpInput.text.toString().trim()
        // Whitespace-only input counts as empty after the trim.
        if (otp.isEmpty()) {
            ToastUtils.showToastRes(R.string.enter_otp)
            return
        }
        ViewUtils.show(progressBar)
        val referenceId = args.getInt("reference_id")
        viewModel.verifyOtp(referenceId, otp).observe(viewLifecycleOwner) { result ->
            ViewUtils.hide(progressBar)
            result?.error?.let { ToastUtils.showShortToast(it.message) }
            result?.data?.let { response ->
                response.data?.token?.let { SessionManager.setAuthToken(it) }
                // This replace is not added to the back stack.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, ResetPasswordFragment.newInstance(referenceId))
                    .commit()
            }
        }
    }

    private fun resend() {
        // Any of the three may be null, since getString returns null both for a stored null and
        // for a missing key.
        viewModel.requestOtp(args.getString("login_id"), args.getString("country_code"), args.getString("mobile"))
            .observe(viewLifecycleOwner) { result ->
                result?.error?.let { ToastUtils.showShortToast(it.message) }
                result?.data?.let {
                    ToastUtils.showShortToast(it.message)
                    startCountdown()
                }
            }
    }

    companion object {
        fun newInstance(referenceId: Int, loginId: String?, countryCode: String?, mobile: String?) =
            OtpVerificationFragment().apply {
                arguments = Bundle().apply {
                    putInt("reference_id", referenceId)
                    putString("login_id", loginId)
                    putString("country_code", countryCode)
                    putString("mobile", mobile)
                }
            }
    }
}
