/*
 * Shows a consent sentence in which three document labels become clickable, and each click queues
 * a PDF download. Any text set through setText is used as a format pattern: the terms of use,
 * privacy policy and service agreement labels fill its placeholders, and
 * ViewUtils.configureClickableText turns those labels into spans whose listeners call the matching
 * open method. Each open method passes a URL, a "type_doc_pdf" type, a dated file name and an
 * event name to a DownloadManager that is created on first use. Detaching from the window cancels
 * queued downloads and drops the spans and movement method.
 */
package com.ixlevio.consentAgreement.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.ixlevio.R
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.AppUtils
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.fastag.DownloadManager
import javax.inject.Inject

class ConsentAgreementsCustomTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Wrapped in dagger.Lazy, so AppUtils itself is only obtained at the first get() in
     * buildAgreementText; the field is filled by injectDependencies.
     */
    @Inject
    lateinit var appUtils: dagger.Lazy<AppUtils>
    private var spannableText: SpannableStringBuilder? = null

    /**
     * Created on first access, which is either a label click or, if no click happened, the detach
     * cleanup itself.
     */
    private val downloadManagerLazy: Lazy<DownloadManager> = lazy {
        DownloadManager(context)
    }
    private val downloadManager: DownloadManager
        get() = downloadManagerLazy.value

    /**
     * Returns the spanned text and also keeps it in spannableText so onDetachedFromWindow can
     * clear its spans; the incoming string's placeholders are filled in the order terms, privacy,
     * service agreement.
     */
    private fun buildAgreementText(text: String): SpannableStringBuilder {
        val view = this
        return view.appUtils.get().run {
            // Each URL comes from the getPdfUrl extension that AppUtils provides, applied to a
            // suffix resource formatted with an empty argument.
            val termsOfUseUrl = context.getPdfUrl(context.getString(R.string.termsofuse_pdf_suffix, ""))
            val privacyPolicyUrl = context.getPdfUrl(context.getString(R.string.privacypolicy_pdf_suffix, ""))
            val masterServiceAgreementUrl = context.getPdfUrl(context.getString(R.string.serviceagreement_pdf_suffix, ""))

            val termsOfUseText = context.getString(R.string.terms_of_use)
            val privacyPolicyText = context.getString(R.string.privacy_policy)
            val serviceAgreementText = context.getString(R.string.service_agreement)

            val agreementText = text.format(termsOfUseText, privacyPolicyText, serviceAgreementText)
            // Taken once per build, so a file downloaded later still carries the time the text was
            // set, not the time of the click.
            val currentDate = DateTimeUtils.formatTimeString(System.currentTimeMillis().toString())

            // Create clickable span for the agreement text
            ViewUtils.configureClickableText(
                view,
                arrayOf(
                    Pair(first = termsOfUseText, second = View.OnClickListener {
                        view.openTermsOfUse(view, termsOfUseUrl,
                            currentDate
                        )
                    }),
                    Pair(first = privacyPolicyText, second = View.OnClickListener {
                        view.openPrivacyPolicy(view, privacyPolicyUrl,
                            currentDate
                        )
                    }),
                    Pair(first = serviceAgreementText, second = View.OnClickListener {
                        view.openServiceAgreement(view, masterServiceAgreementUrl,
                            currentDate
                        )
                    }),
                ), agreementText
            ).also {
                spannableText = it
            }
        }
    }

    private fun openTermsOfUse(
        agreementView: ConsentAgreementsCustomTextView,
        termsOfUseUrl: String,
        currentDate: String?
    ) {
        agreementView.run {
            this.downloadManager.enqueueDownload(
                termsOfUseUrl,
                "type_doc_pdf",
                resources.getString(
                    R.string.termsofuse_filename,
                    currentDate
                ), "event_download_terms_of_use"
            )
        }
    }

    private fun openPrivacyPolicy(
        agreementView: ConsentAgreementsCustomTextView,
        privacyPolicyUrl: String,
        currentDate: String?
    ) {
        agreementView.run {
            this.downloadManager.enqueueDownload(
                privacyPolicyUrl,
                "type_doc_pdf",
                resources.getString(
                    R.string.privacypolicy_filename,
                    currentDate
                ), "event_download_privacy_policy"
            )
        }
    }

    private fun openServiceAgreement(
        agreementView: ConsentAgreementsCustomTextView,
        masterServiceAgreementUrl: String,
        currentDate: String?
    ) {
        agreementView.run {
            this.downloadManager.enqueueDownload(
                masterServiceAgreementUrl,
                "type_doc_pdf",
                resources.getString(
                    R.string.serviceagreement_filename,
                    currentDate
                ), "event_download_service_agreement"
            )
        }
    }

    private fun injectDependencies() {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        downloadManager.cancelDownloads()
        spannableText?.clearSpans()
        text = ""
        movementMethod = null
        // Must follow the text assignment above, because that assignment goes through the setText
        // override, which builds a fresh span set and stores it in spannableText again.
        spannableText = null
    }

    /**
     * Injects on every call so appUtils is set before buildAgreementText runs, even for calls made
     * while the TextView superclass constructor is still running. Any non-null text is rebuilt and
     * stored as SPANNABLE whatever type was requested; only null goes straight to the superclass.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        injectDependencies()
        text?.toString()?.let { agreementText ->
            super.setText(buildAgreementText(agreementText), BufferType.SPANNABLE)
        } ?: super.setText(text, type)
    }
}
