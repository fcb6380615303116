/*
 * Runs the helpdesk form for a fragment binding. attach stores the context, registers for EventBus
 * events and wires the two buttons. submit sends a query only when the phone number is valid and
 * the query text is not blank. The submit button stays disabled until a success or decline
 * SupportEvent comes back. destroy unregisters from EventBus and drops the context, so each attach
 * needs a matching destroy.
 */
package com.ixlevio.support

import android.content.Context
import com.ixlevio.R
import com.ixlevio.binding.FragmentSupportBinding
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.support.event.SupportEvent
import com.ixlevio.support.model.SupportRequestModel
import com.ixlevio.support.network.SupportRequestService
import com.ixlevio.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Drives the helpdesk form: sends the query with the number to call back on, reports the outcome,
 * and asks for a call.
 */
class SupportFragmentController(
    private val binding: FragmentSupportBinding,
    private val phoneNumberController: PhoneNumberController
) {
    /**
     * Nullable so that destroy can drop it. Toasts shown after destroy get a null string.
     */
    private var context: Context? = null

    fun attach(context: Context) {
        this.context = context
        ViewUtils.registerEventBus(this)
        binding.btnSubmit.setOnClickListener { submit() }
        binding.btnCall.setOnClickListener { EventBus.getDefault().post(SupportEvent(SupportEvent.callMessage)) }
    }

    private fun submit() {
        // An invalid number stops the submit with no toast from this class.
        val (valid, country, number) = phoneNumberController.validatePhoneNumber(true)
        val query = binding.etQuery.text?.toString()?.trim().orEmpty()
        if (!valid) return
        if (query.isEmpty()) {
            ToastUtils.showShortToast(context?.getString(R.string.fill_empty_fields))
            return
        }
        // Disabled to prevent a second submit while a request is pending. onSupportEvent enables
        // it again.
        binding.btnSubmit.isEnabled = false
        // The request carries the number, the country's calling code (null when there is no
        // country) and the trimmed query.
        SupportRequestService(AppComponentHolder.getAppComponent().apiService())
            .submitSupportRequest(SupportRequestModel(number, country?.calling_code, query))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSupportEvent(event: SupportEvent) {
        when (event.message) {
            SupportEvent.successMessage -> {
                binding.etQuery.text = null
                ToastUtils.showShortToast(context?.getString(R.string.support_query_sent))
            }
            // Shows the event's object only when it is a String.
            SupportEvent.declinedMessage -> ToastUtils.showShortToast(event.`object` as? String)
            else -> return
        }
        binding.btnSubmit.isEnabled = true
    }

    fun pause() {
        ViewUtils.hideKeyboard(binding.etQuery)
    }

    fun destroy() {
        ViewUtils.unregisterEventBus(this)
        context = null
    }
}
