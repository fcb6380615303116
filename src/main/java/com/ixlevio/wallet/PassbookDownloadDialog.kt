/*
 * Lets the user get a passbook report either as a download or by email, switching between the two
 * modes inside one dialog. Pressing submit asks the PassbookDownloadInterface to create the report
 * and swaps the button for a progress bar. The outcome comes back as PassbookDownloadEvent
 * messages on the EventBus, which the dialog receives only while its view exists. A success
 * carrying a token either starts PassbookDownloadService with it or hands the token and the typed
 * address back to the interface for emailing. currentMode is the shared state every later step
 * reads to pick its branch.
 */
package com.ixlevio.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlevio.R
import com.ixlevio.core.dialog.BaseDialogFragment
import com.ixlevio.core.view.hide as gone
import com.ixlevio.core.view.registerEventBus
import com.ixlevio.core.view.unregisterEventBus
import com.ixlevio.core.view.show as visible
import com.ixlevio.prefs.PrefsManager
import com.ixlevio.util.EmailValidator
import com.ixlevio.util.KeyboardUtils
import com.ixlevio.util.PermissionHelper
import com.ixlevio.util.ToastUtils
import com.ixlevio.databinding.DialogWalletPassbookDownloadBinding
import com.ixlevio.databinding.EditEmailBinding
import com.ixlevio.wallet.event.PassbookDownloadEvent
import com.ixlevio.wallet.listener.PassbookDownloadInterface
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PassbookDownloadDialog(private var passbookDownloadInterface: PassbookDownloadInterface? = null) : BaseDialogFragment() {

    /**
     * Android builds the dialog again with no argument after a rotation; it then reports to the
     * screen that shows it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent is only used when nothing came through the constructor; a parent that doesn't
        // implement the interface leaves it null, and every ?. call on it then does nothing.
        if (passbookDownloadInterface == null) passbookDownloadInterface = parentFragment as? PassbookDownloadInterface
    }

    lateinit var dialogBinding: DialogWalletPassbookDownloadBinding
    lateinit var editEmailBinding: EditEmailBinding

    /**
     * These mode tags are compared by submitRequest and by the event handler; the dialog always
     * opens in download mode.
     */
    private val downloadMode = "download"
    private val emailMode = "email"
    private var currentMode = downloadMode

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.dialog_wallet_passbook_download
    }

    override fun getRootView(): View? {
        return dialogBinding.root
    }

    override fun isCancelableOutside(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bindings are made before super.onCreate so getRootView can return dialogBinding.root
        // whenever the base class asks; reading an unset lateinit throws.
        dialogBinding = DialogWalletPassbookDownloadBinding.inflate(requireActivity().layoutInflater)
        editEmailBinding = EditEmailBinding.bind(dialogBinding.root)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupListeners()
        // Paired with the unregister in onDestroyView, so events reach the handler only while the
        // view exists.
        this.registerEventBus()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.unregisterEventBus()
    }

    private fun setupListeners() {
        dialogBinding.apply {
            submitButton.setOnClickListener {
                submitRequest()
            }

            emailModeButton.setOnClickListener {
                switchToEmailMode()
            }

            downloadModeButton.setOnClickListener {
                switchToDownloadMode(it)
            }

            closeButton.setOnClickListener {
                dialog?.dismiss()
            }
        }

        editEmailBinding.apply {
            emailInput.setOnClickListener {
                editImage.gone()
            }

            emailInput.addTextChangedListener(emailTextWatcher)
        }
    }

    private fun switchToDownloadMode(view: View) {
        currentMode = downloadMode
        KeyboardUtils.hideKeyboard(view, requireContext())
        dialogBinding.apply {
            emailEditLayout.root.gone()
            submitButton.text = resources.getString(R.string.download_button_text)
        }
    }

    /**
     * Resetting progressBar and submitButton here means a request started in download mode no
     * longer hides the button. The address is pre-filled from the stored user_email preference.
     */
    private fun switchToEmailMode() {
        currentMode = emailMode
        dialogBinding.apply {
            emailEditLayout.root.visible()
            progressBar.gone()
            submitButton.visible()
            submitButton.text = resources.getString(R.string.send_button_text)
            editEmailBinding.apply {
                editImage.visible()
                emailInput.setText(
                    PrefsManager.getDefault().getString(
                        "user_email",
                        ""
                    )
                )
            }
        }
    }

    /**
     * Download mode needs the download permission first; without it a request with code 1003 goes
     * out, and the work resumes when a permission_success_download event arrives. Email mode
     * proceeds only for an address EmailValidator accepts, or else shows the inline error.
     */
    private fun submitRequest() {
        if (currentMode == downloadMode) {
            if (PermissionHelper.hasDownloadPermission(requireContext())) {
                showProgress()
            } else {
                PermissionHelper.requestDownloadPermission(requireActivity(), 1003)
            }
        } else {
            if (EmailValidator.isValidEmail(editEmailBinding.emailInput.text?.toString()))
                showProgress()
            else
                editEmailBinding.tvInvalidEmail.visible()
        }
    }

    /**
     * Only onTextChanged acts: any edit hides the invalid-email message that submitRequest may
     * have shown.
     */
    private val emailTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            editEmailBinding.tvInvalidEmail.gone()
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * While the progress bar shows, submit is hidden so a second report can't be started; only
     * switchToEmailMode brings the button back.
     */
    private fun showProgress() {
        passbookDownloadInterface?.createPassbookReport()
        dialogBinding.progressBar.visible()
        dialogBinding.submitButton.gone()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePassbookDownloadEvent(passbookDownloadEvent: PassbookDownloadEvent) {
        // Messages that match no branch, such as the URL results PassbookRepository posts, are
        // ignored.
        when (passbookDownloadEvent.getMessage()) {
            "response_success_create_passbook_report" -> {
                // In download mode the token goes to PassbookDownloadService under DOWNLOAD_TOKEN
                // and the dialog closes. In email mode it stays open until an email success or
                // failure message arrives.
                val token = passbookDownloadEvent.getObject() as String
                (if (currentMode == downloadMode) {
                    val passbookServiceIntent = Intent(
                        requireContext(),
                        PassbookDownloadService::class.java
                    )
                    val extras = Bundle()
                    extras.putString("DOWNLOAD_TOKEN", token)
                    passbookServiceIntent.putExtras(extras)
                    requireContext().startService(passbookServiceIntent)
                    dismiss()
                } else {
                    passbookDownloadInterface?.sendPassbookEmail(
                        token,
                        editEmailBinding.emailInput.text?.toString()
                    )
                })
            }
            "response_failure_send_passbook_email", "response_failure_create_passbook_report", "response_partial_failure_create_passbook_report" -> {
                // Failures carry t?.message, and a partial failure carries the response's errors;
                // as? String passes null for any payload that is not a String.
                val error = passbookDownloadEvent.getObject()
                ToastUtils.showShortToast(error as? String)
            }
            "response_success_send_passbook_email" -> {
                ToastUtils.showShortToast(resources.getString(R.string.report_sent_on_email))
                dismiss()
            }
            "permission_success_download" -> showProgress()
        }
    }
}
