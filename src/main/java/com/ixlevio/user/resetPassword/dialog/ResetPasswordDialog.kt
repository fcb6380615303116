package com.ixlevio.user.resetPassword.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlevio.binding.DialogResetPasswordBinding
import com.ixlevio.core.ApiResult
import com.ixlevio.core.dialog.BaseDialogFragment
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.SessionManager
import com.ixlevio.user.resetPassword.ResetPasswordRepository
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import javax.inject.Inject

/**
 * Dialog fragment to confirm and handle logout from other devices.
 */
class ResetPasswordDialog() : BaseDialogFragment() {

    /**
     * The user id is kept in the arguments, so the dialog that Android builds again after a
     * rotation still has it.
     */
    constructor(userId: Int) : this() {
        arguments = Bundle().apply { putInt("user_id", userId) }
    }

    val userId: Int get() = requireArguments().getInt("user_id")

    lateinit var binding: DialogResetPasswordBinding

    @Inject
    lateinit var resetPasswordRepository: ResetPasswordRepository

    // Override theme if necessary
    override fun getDialogTheme(): Int {
        return 0
    }

    // Function to provide custom view for the dialog
    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Touching outside does not dismiss; only the buttons or a result close the dialog.
     */
    override fun isCancelableOutside(): Boolean {
        return false
    }

    init {
        // Injection runs at construction, so resetPasswordRepository is set before any button can
        // be clicked.
        AppComponentHolder.getInstance().getAppComponent().inject(this)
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
        binding = DialogResetPasswordBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Listeners are attached before super builds the view; binding already exists from
        // onCreate.
        setupClickListeners()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun setupClickListeners() {
        binding.buttonConfirm.setOnClickListener { onConfirmClick(it) }
        binding.buttonCancel.setOnClickListener { onCancelClick(it) }
    }

    private fun onConfirmClick(v: View) {
        // A userId of 0 sends no request and leaves the dialog open.
        if(userId != 0){
            resetPasswordRepository.logoutAccount(userId)
                .observe(this, ::onResetPasswordResult)
        }
    }

    private fun onResetPasswordResult(result: ApiResult<ResetPasswordResponse>?) {
        val response = result?.data
        // The token is stored and the dialog closes only when result.data is non-null; a missing
        // token keeps the current one.
        if(response!=null){
            val token =response.data?.token
            token?.let { SessionManager.setAuthToken(it) }
            getDialogInstance().cancel()
        }
    }

    private fun onCancelClick(v: View) {
        getDialogInstance().cancel()
    }

}
