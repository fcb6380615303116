package com.ixlevio.user.resetPassword.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlevio.binding.DialogSuccessChangePasswordBinding
import com.ixlevio.core.dialog.BaseDialogFragment
import com.ixlevio.user.login.LoginEvent
import org.greenrobot.eventbus.EventBus

/**
 * Dialog fragment to confirm and handle logout from other devices.
 */
class LogoutOtherAccountsDialog(private val source : String = "") : BaseDialogFragment() {

    lateinit var binding: DialogSuccessChangePasswordBinding

    // Override theme if necessary
    override fun getDialogTheme(): Int {
        return 0
    }

    // Function to provide custom view for the dialog
    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Only the OK button closes this dialog; outside touches are ignored.
     */
    override fun isCancelableOutside(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    /**
     * Binding is initialized in this function before calling super so that
     * view is available for BaseDialogFragment's onCreateView()
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Binding must exist before super.onCreate, because getRootView() reads binding.root.
        binding = DialogSuccessChangePasswordBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The OK listener is set before super builds the view from the binding.
        setupClickListeners()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun setupClickListeners() {
        binding.buttonOk.setOnClickListener { onLogoutClick(it) }
    }

    /**
     * Order matters: the logout event is posted first, then the dialog is cancelled, then the host
     * activity finishes.
     */
    private fun onLogoutClick(v: View) {
        EventBus.getDefault()
            .post(LoginEvent("logout_from_other_accounts", null))
        // Close the dialog
        getDialogInstance().cancel()

        // Finish the associated activity
        requireActivity().finish()
    }

}
