/*
 * Takes either a login e-mail or a phone number and asks ForgotPasswordViewModel for an OTP. It
 * then pushes OtpVerificationFragment with the user id from the answer and the same contact
 * details, so that screen can resend the code. The phone field belongs to a PhoneNumberController,
 * which observes this fragment's lifecycle.
 */
package com.ixlevio.user.resetPassword

import android.view.View
import android.widget.EditText
import androidx.fragment.app.viewModels
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.user.resetPassword.viewmodel.ForgotPasswordViewModel
import com.ixlevio.util.ToastUtils

/**
 * First step of a forgotten password: the login e-mail, or the phone number, gets an OTP.
 */
class ForgotPasswordFragment : BaseFragment() {

    private val viewModel by viewModels<ForgotPasswordViewModel>()
    private lateinit var loginIdInput: EditText
    private lateinit var progressBar: View
    private var phoneNumberController: PhoneNumberController? = null

    override fun setViewId() = R.layout.fragment_forgot_password

    override fun setupComponents() {}

    override fun getScreenName() = "Forgot_Password"

    override fun bindButterKnife(view: View) {
        loginIdInput = view.findViewById<EditText>(R.id.et_login_id)!!
        progressBar = view.findViewById<View>(R.id.progress_bar)!!
        phoneNumberController = PhoneNumberController(
            childFragmentManager, null, null, R.string.enter_phone_number, view.findViewById<View>(R.id.cl_phone_no)!!
        ).also { lifecycle.addObserver(it) }
        view.findViewById<View>(R.id.btn_submit)!!.setOnClickListener { submit() }
    }

    private fun submit() {
        val loginId = loginIdInput.text.toString().trim().ifEmpty { null }
        val isEmailRequired = loginId != null
        val phone = if (isEmailRequired) null else phoneNumberController?.validateNumber(true)
        val countryCode = phone?.takeIf { it.first }?.second?.calling_code
        val mobile = phone?.takeIf { it.first }?.third
        if (!viewModel.validateForm(loginId, countryCode, mobile, isEmailRequired)) {
            // On the phone path this toast explains the failed check; on the e-mail path this
            // fragment shows nothing.
            if (!isEmailRequired) ToastUtils.showToastRes(R.string.enter_email_or_phone)
            return
        }
        ViewUtils.show(progressBar)
        viewModel.requestResetPassword(loginId, countryCode, mobile).observe(viewLifecycleOwner) { result ->
            ViewUtils.hide(progressBar)
            result?.error?.let { ToastUtils.showShortToast(it.message) }
            result?.data?.let { response ->
                ToastUtils.showShortToast(response.message)
                // The transaction is added to the back stack, so back returns to this form. A
                // missing user id is passed on as 0.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, OtpVerificationFragment.newInstance(
                        response.data?.userId ?: 0, loginId, countryCode, mobile))
                    .addToBackStack(null)
                    .commit()
            }
        }
    }
}
