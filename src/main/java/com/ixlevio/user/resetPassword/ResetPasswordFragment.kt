/*
 * Sends the new password for the reference id that OtpVerificationFragment passed, after local
 * checks run in a fixed order. On success the reference id is saved as user_id, which
 * ViewProfileFragment later reads for ResetPasswordDialog. LogoutOtherAccountsDialog is then shown
 * for the forgot_password flow.
 */
package com.ixlevio.user.resetPassword

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.viewModels
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.user.resetPassword.dialog.LogoutOtherAccountsDialog
import com.ixlevio.user.resetPassword.viewmodel.ResetPasswordViewModel
import com.ixlevio.util.ToastUtils

/**
 * Last step of a forgotten password: the new password, typed twice. Once set, the success dialog
 * offers to log out the account's other sessions.
 */
class ResetPasswordFragment : BaseFragment() {

    private val viewModel by viewModels<ResetPasswordViewModel>()
    private lateinit var passwordInput: EditText
    private lateinit var confirmInput: EditText
    private lateinit var progressBar: View

    override fun setViewId() = R.layout.fragment_reset_password

    override fun setupComponents() {}

    override fun getScreenName() = "Reset_Password"

    override fun bindButterKnife(view: View) {
        passwordInput = view.findViewById<EditText>(R.id.et_new_password)!!
        confirmInput = view.findViewById<EditText>(R.id.et_confirm_password)!!
        progressBar = view.findViewById<View>(R.id.progress_bar)!!
        view.findViewById<View>(R.id.btn_submit)!!.setOnClickListener { submit() }
    }

    private fun submit() {
        val password = passwordInput.text.toString()
        // A blank field is reported before a mismatch, so an empty confirmation gives
        // fill_empty_fields. The comparison uses the raw text, so "abc1 " and "abc1" do not match.
        when {
            password.isBlank() || confirmInput.text.isBlank() -> ToastUtils.showToastRes(R.string.fill_empty_fields)
            password != confirmInput.text.toString() -> ToastUtils.showToastRes(R.string.passwords_do_not_match)
            else -> {
                // getInt gives 0 when the key is missing; newInstance always sets it.
                val referenceId = requireArguments().getInt("reference_id")
                ViewUtils.show(progressBar)
                viewModel.resetPassword(referenceId, password).observe(viewLifecycleOwner) { result ->
                    ViewUtils.hide(progressBar)
                    result?.error?.let { ToastUtils.showShortToast(it.message) }
                    result?.data?.let {
                        ToastUtils.showShortToast(it.message)
                        // This is written before the dialog is shown;
                        // ViewProfileFragment.onLoginEvent reads this key.
                        PrefsManager.getDefault().putInt("user_id", referenceId)
                        LogoutOtherAccountsDialog("forgot_password").show(parentFragmentManager, "logout_other_accounts")
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(referenceId: Int) = ResetPasswordFragment().apply {
            arguments = Bundle().apply { putInt("reference_id", referenceId) }
        }
    }
}
