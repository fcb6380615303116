/*
 * Shows a consent dialog whose accept button posts the user's consent through the injected
 * repository and reacts to the result. A click hides the button, shows the loader and detaches the
 * listener. postConsentRequest then collects the repository flow in an IO coroutine tied to the
 * fragment lifecycle. Each emitted result goes to ConsentCollector on the main thread. It
 * dismisses the dialog on data, restores the button and its listener on error, and hides the
 * loader in every case.
 */
package com.ixlevio.cards.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ixlevio.R
import com.ixlevio.binding.ConsentAgreementDialogBinding
import com.ixlevio.consent.ConsentAgreementRepository
import com.ixlevio.consent.model.ConsentResponse
import com.ixlevio.core.ApiResult
import com.ixlevio.core.dialog.BaseDialogFragment
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.makeGone
import com.ixlevio.core.view.makeInvisible
import com.ixlevio.core.view.makeVisible
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConsentAgreementDialog : BaseDialogFragment() {

    lateinit var binding: ConsentAgreementDialogBinding

    @Inject
    lateinit var consentAgreementRepository: ConsentAgreementRepository

    /**
     * Injection runs at construction, so consentAgreementRepository is set before any lifecycle
     * callback or click can use it.
     */
    init {
        setupComponent()
    }

    private fun postConsentRequest() {
        // The coroutine belongs to lifecycleScope, so collection is cancelled if the fragment's
        // lifecycle is destroyed while the request is running.
        lifecycleScope.launch(Dispatchers.IO) {
            consentAgreementRepository.postUserConsent().collect(ConsentCollector(this@ConsentAgreementDialog))
        }
    }

    private fun setupComponent() {
        AppComponentHolder.getInstance().getAppComponent().inject(
            this
        )
    }

    private fun bindAcceptButton() {
        binding.acceptButton.setOnClickListener(clickListener)
    }

    override fun getRootView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ConsentAgreementDialogBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindAcceptButton()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.dialog_consent_agreement_update

    override fun shouldShowAsBottomSheet(): Boolean = false

    override fun shouldKeepOnConfigChange(): Boolean = false

    // Hides the accept button and shows the loader while the consent is posted.
    private val clickListener by lazy {
        View.OnClickListener {
            binding.acceptButton.makeInvisible()
            binding.dialogLoader.llLoader.makeVisible()
            // Removing the listener blocks repeat posts while a request is in flight; the
            // collector reattaches it on error.
            binding.acceptButton.setOnClickListener(null)
            postConsentRequest()
        }
    }

    private class ConsentCollector (private val consentDialog: ConsentAgreementDialog) :
        FlowCollector<ApiResult<ConsentResponse>> {

        /**
         * View changes must run on the main thread, hence the switch from the IO collector. Data
         * and error are checked separately, so both branches run if both are set, and only the
         * loader is hidden if neither is.
         */
        override suspend fun emit(result: ApiResult<ConsentResponse>) = withContext(Dispatchers.Main) {
            result.data?.let {
                consentDialog.dialog?.dismiss()
            }
            result.error?.let {
                consentDialog.run {
                    binding.acceptButton.makeVisible()
                    binding.acceptButton.setOnClickListener(clickListener)
                }
                ToastUtils.showShortToast(it.message)
            }
            consentDialog.binding.dialogLoader.llLoader.makeGone()
        }
    }

    companion object

}
