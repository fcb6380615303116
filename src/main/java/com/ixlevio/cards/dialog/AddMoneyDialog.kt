/*
 * Shows a dialog that collects an amount and remarks and, on confirm, posts an approval event
 * carrying a CardTransactionRequest to the default EventBus. The txn_type argument set by
 * newInstance chooses between add and remove mode. The mode sets the title, the confirm label and
 * the event key. Confirm first validates both fields, and only valid input builds the request, so
 * the number parse there cannot fail. The binding is inflated in onCreate and used by every later
 * callback.
 */
package com.ixlevio.cards.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.ixlevio.R
import com.ixlevio.binding.AddMoneyDialogBinding
import com.ixlevio.exceptions.DetailedException
import com.ixlevio.cards.model.CardTransactionRequest
import com.ixlevio.core.dialog.BaseDialogFragment
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.util.KeyboardUtils
import com.ixlevio.core.view.toDisplayText
import org.greenrobot.eventbus.EventBus

class AddMoneyDialog : BaseDialogFragment() {

    lateinit var binding: AddMoneyDialogBinding

    private fun buildTransactionRequest(): CardTransactionRequest =
            CardTransactionRequest(
                    binding.amountInput.text.toString().toDouble(),
                    binding.remarksInput.text.toString()
            )

    private fun updateButtonText() {
        if (isAddMoneyTransaction()) {
            binding.titleText.text = getString(R.string.add_money)
            binding.dialogButtons.confirmText.text = getString(R.string.add_money).toDisplayText()
        } else {
            binding.titleText.text = getString(R.string.remove_money_running)
            binding.dialogButtons.confirmText.text = getString(R.string.remove_money_running).toDisplayText()
        }
    }

    /**
     * Any value other than exactly "add_money", including a missing txn_type, selects remove mode.
     */
    private fun isAddMoneyTransaction(): Boolean =
            "add_money" == requireArguments().getString("txn_type")

    /**
     * Both fields must be non-empty, and the amount a number. Whitespace-only remarks count as
     * filled.
     */
    private fun areFieldsFilled(): Boolean =
            (binding.amountInput.text.toString().toDoubleOrNull() != null) &&
                    (!"".contentEquals(binding.remarksInput.text.toString()))

    private fun postApprovalEvent(view: View) {
        // Posts only for the confirm button. The event key tells subscribers which mode was
        // approved, and the request is built from the field text as it is at that moment.
        if (view.id == binding.dialogButtons.confirmButton.id) {
            if (isAddMoneyTransaction())
                EventBus.getDefault().post(DetailedException("add_money_user_approved", buildTransactionRequest()))
            else
                EventBus.getDefault().post(DetailedException("remove_money_user_approved", buildTransactionRequest()))
        }
    }

    private var clickListener = View.OnClickListener { v ->
        when (v.id) {
            binding.dialogButtons.cancelButton.id -> {
                dismiss()
            }
            binding.dialogButtons.confirmButton.id -> {
                // On invalid input the dialog stays open and shows a toast, so the user can
                // correct the fields. On valid input the event is posted before the dialog is
                // dismissed.
                if (areFieldsFilled()) {
                    postApprovalEvent(v)
                    dismiss()
                } else Toast.makeText(
                        context,
                        R.string.fill_empty_fields,
                        Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun getRootView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so getRootView can return the binding's root from this
        // point on.
        binding = AddMoneyDialogBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Injection, mode text, click listeners and keyboard setup all run before the base class
        // builds the view that is returned.
        AppComponentHolder.getInstance()
                .cardsComponent()
                .inject(this)
        updateButtonText()
        binding.dialogButtons.cancelButton.setOnClickListener(clickListener)
        binding.dialogButtons.confirmButton.setOnClickListener(clickListener)
        KeyboardUtils.setupKeyboard(requireActivity(), binding.amountInput)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        binding.amountInput.postDelayed({
            // The field's own context, since the dialog may have closed within the 300 ms.
            val imm =
                    binding.amountInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.amountInput, 0)
        }, 300)
    }


    override fun getLayoutId(): Int = R.layout.dialog_add_money

    override fun shouldShowAsBottomSheet(): Boolean = false

    override fun shouldKeepOnConfigChange(): Boolean = false

    companion object {
        /**
         * The arguments are attached before the fragment is shown, so requireArguments in
         * isAddMoneyTransaction finds txn_type.
         */
        fun newInstance(state: String): AddMoneyDialog {
            val dialog = AddMoneyDialog()
            dialog.arguments = Bundle().apply {
                putString("txn_type", state)
            }
            return dialog
        }
    }
}
