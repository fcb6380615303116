/*
 * Checks the three password fields through ChangePasswordViewModel, then sends the change for the
 * login id stored under username. On success it shows LogoutOtherAccountsDialog for the
 * change_password flow. The progress bar shows for the request and is hidden on every result,
 * error or not. The views and the submit click are bound in bindButterKnife, so submit can run
 * only after that.
 */
package com.ixlevio.user.resetPassword

import android.view.View
import android.widget.EditText
import androidx.fragment.app.viewModels
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.user.resetPassword.dialog.LogoutOtherAccountsDialog
import com.ixlevio.user.resetPassword.viewmodel.ChangePasswordViewModel
import com.ixlevio.util.ToastUtils

/**
 * The signed-in user's password change: current, new and confirmation.
 */
class ChangePasswordFragment : BaseFragment() {

    private val viewModel by viewModels<ChangePasswordViewModel>()
    private lateinit var currentInput: EditText
    private lateinit var newInput: EditText
    private lateinit var confirmInput: EditText
    private lateinit var progressBar: View

    override fun setViewId() = R.layout.fragment_change_password

    override fun setupComponents() {}

    override fun getScreenName() = "Change_Password"

    override fun bindButterKnife(view: View) {
        // The !! turns an id missing from the layout into an immediate NullPointerException rather
        // than a later one.
        currentInput = view.findViewById<EditText>(R.id.et_current_password)!!
        newInput = view.findViewById<EditText>(R.id.et_new_password)!!
        confirmInput = view.findViewById<EditText>(R.id.et_confirm_password)!!
        progressBar = view.findViewById<View>(R.id.progress_bar)!!
        view.findViewById<View>(R.id.btn_submit)!!.setOnClickListener { submit() }
    }

    private fun submit() {
        val current = currentInput.text.toString()
        val password = newInput.text.toString()
        // A false result stops here without any request.
        if (!viewModel.validatePasswords(current, password, confirmInput.text.toString())) return
        val loginId = PrefsManager.getDefault().getString("username", "") ?: ""
        ViewUtils.show(progressBar)
        // The new password is passed before the current one, the same order as the fields of
        // ChangePasswordRequest.
        viewModel.changePassword(loginId, password, current).observe(viewLifecycleOwner) { result ->
            ViewUtils.hide(progressBar)
            result?.error?.let { ToastUtils.showShortToast(it.message) }
            result?.data?.let {
                LogoutOtherAccountsDialog("change_password").show(parentFragmentManager, "logout_other_accounts")
            }
        }
    }
}
