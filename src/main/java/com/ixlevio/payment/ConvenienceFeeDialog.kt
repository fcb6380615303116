/*
 * Shows the convenience fee breakdown for an add-money response and lets the user go on to
 * payment. onCreateDialog inflates the layout into a plain, title-less Dialog, fills the
 * RecyclerView through FeeDetailAdapter, sets the amount line, then wires the close and pay
 * buttons. Both buttons record a Flurry event tagged with the screen name before dismissing. The
 * time between onStart and onStop is logged as a screen duration.
 */
package com.ixlevio.payment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.common.widget.LocoButton
import com.ixlevio.core.analytics.Analytics
import com.ixlevio.core.analytics.AnalyticsKeys
import com.ixlevio.core.analytics.AnalyticsLogger
import com.ixlevio.core.analytics.AnalyticsParams
import com.ixlevio.core.dialog.BaseDialogFragment
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.AddMoneySuccessResponse

class ConvenienceFeeDialog(val response: AddMoneySuccessResponse? = null) :
    BaseDialogFragment() {

    private fun setupFeeList(recyclerView: RecyclerView?, feeDetails: List<AddMoneySuccessResponse.FeeDetail>?) {
        // Set up the RecyclerView to display fee detail
        val adapter = FeeDetailAdapter(feeDetails)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    private fun bindTransactionAmount(view: View?) {
        // Bind transaction amount
        val title = view?.findViewById<TextView>(R.id.tv_txn_amt)
        title?.text = String.format(
            getString(R.string.trans_amt_title_txt),
            getString(R.string.rupee),
            response?.transactionAmount?.toString()
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A throwaway LinearLayout is passed as the parent only so the root's layout params are
        // resolved; attachToRoot is false because setContentView adds the view.
        val view = requireActivity().layoutInflater.inflate(
            R.layout.dialog_convinience_fee,
            LinearLayout(requireContext()),
            false
        )
        val dialog = Dialog(view.context)
        with(dialog) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A tap outside the dialog does not close it, so the user leaves through its buttons.
            setCanceledOnTouchOutside(false)
            setContentView(view)
        }

        // Makes the window span the full width while its height follows the content.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // With no response, the list gets no adapter or layout manager and the amount line
        // receives null.
        response?.apply {
            setupFeeList(view.findViewById(R.id.rec_conv_fee), feeDetails)
        }
        bindTransactionAmount(view)
        setupButtons(view)
        return dialog
    }

    private val closeClickListener = View.OnClickListener {
        onCloseClick(it)
    }

    /**
     * Set in onStart and read in onStop to compute the logged duration; it is 0 until the first
     * start.
     */
    private var startTimeMillis = 0L
    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        logScreenEvent()
    }

    private fun logScreenEvent() {
        AnalyticsLogger.logEvent(
            AnalyticsKeys.screenName(),
            Analytics.provider(),
            AnalyticsParams().putLong(
                AnalyticsKeys.durationKey(),
                System.currentTimeMillis() - startTimeMillis
            )
        )
        Analytics.trackScreen("PG payable amount pop up")
    }

    private fun setupButtons(view: View?) {
        view?.findViewById<ImageView>(R.id.close_conv_dialog)?.setOnClickListener(closeClickListener)
        view?.findViewById<LocoButton>(R.id.txn_add_money)
            ?.setOnClickListener { onPayClick(it) }
    }

    override fun getScreenName(): String? {
        return null
    }

    private fun onCloseClick(view: View) {
        trackEvent(AnalyticsKeys.closeEvent())
        dismiss()
    }

    /**
     * The payment page opens only when both response and its requestUrl are non-null, with
     * requestUrl as the address; the dialog is dismissed either way.
     */
    private fun onPayClick(view: View) {
        trackEvent(AnalyticsKeys.payEvent())
        response?.run {
            requestUrl?.run {
                val activityNavigator = ActivityNavigator()
                activityNavigator.openPaymentPage(
                    context, this,
                    getString(R.string.payment_txt),
                    response?.transactionAmount
                )
            }
        }
        dismiss()
    }

    /**
     * Sends the event only to Flurry, with the screen key set to the same screen name that
     * logScreenEvent tracks.
     */
    fun trackEvent(eventName: String) {
        Analytics.trackEvent(
            eventName,
            AnalyticsParams().putString(
                AnalyticsKeys.screenKey(),
                "PG payable amount pop up"
            ), Analytics.Provider.FLURRY
        )
    }
}
