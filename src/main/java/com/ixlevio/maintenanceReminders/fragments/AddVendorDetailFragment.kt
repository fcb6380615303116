/*
 * Shows a form for adding a service vendor with a name field and a contact phone field, and
 * enables the add button only while both are valid. The name is checked by a text watcher and the
 * phone by a PhoneNumberController callback; both write a flag and then call updateAddButtonState.
 * Submitting sends an AddVendorRequest through the activity-scoped view model and observes the
 * returned LiveData. On success the new vendor id is set on the current service record, and the
 * vendor is saved in VendorSelectionStore and posted on EventBus before navigating to the service
 * record screen.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.ixlevio.R
import com.ixlevio.binding.AddVendorDetailBinding
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.core.ApiResult
import com.ixlevio.core.callback.ResponseCallback
import com.ixlevio.util.ToastUtils
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.documents.BaseFragment
import com.ixlevio.maintenanceReminders.models.AddVendorRequest
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.VendorModel
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import com.ixlevio.maintenanceReminders.repository.VendorSelectionStore
import org.greenrobot.eventbus.EventBus

class AddVendorDetailFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; touching it before then throws.
     */
    lateinit var binding: AddVendorDetailBinding
    /**
     * Combined with isContactValid in updateAddButtonState; both must be true to enable the
     * button.
     */
    private var isNameValid = false
    private var isContactValid = false
    private lateinit var phoneNumberController: PhoneNumberController
    private val viewModel: ServiceRecordActivityViewModel by activityViewModels()

    private fun submitVendor() {
        ViewUtils.show(binding.progressView.llLoader)

        val name = binding.vendorName.text.toString()
        val contactNumber = binding.vendorContact.phoneNumberEditText.text.toString()
        val addVendorResult = viewModel.addVendor(AddVendorRequest(name, contactNumber))

        // Adds an observer only when none is attached, so if addVendor hands back the same
        // LiveData on a repeat tap, its results are not handled twice.
        if (!addVendorResult.hasObservers()) {
            addVendorResult.observe(viewLifecycleOwner) { result -> handleVendorResult(result) }
        }
    }

    private fun handleVendorResult(result: ApiResult<VendorModel>) {
        // The data and error branches are checked separately, so a result carrying both would
        // navigate and also show a toast.
        result.data?.let { model ->
            viewModel.currentServiceRecord?.vendorId = model.id

            ViewUtils.hide(binding.progressView.llLoader)
            navigateToServiceRecord(model)
        }
        result.error?.let { error ->
            ViewUtils.hide(binding.progressView.llLoader)
            ToastUtils.showShortToast(error.message)
        }
    }

    private fun onAddButtonClicked(view: View) {
        submitVendor()
    }

    /**
     * A single listener instance, passed in each time the button is enabled.
     */
    private val addButtonClickListener = View.OnClickListener { onAddButtonClicked(it) }

    private fun updateAddButtonState() {
        if (isNameValid && isContactValid) {
            ViewUtils.setButtonState(binding.addVendorButton, true, addButtonClickListener)
        } else {
            ViewUtils.setButtonState(binding.addVendorButton, false, null)
        }
    }

    private fun navigateToServiceRecord(model: VendorModel) {
        val bundle = Bundle().apply {
            // Passes the caller's entity_type through unchanged; requireArguments throws if the
            // fragment was opened without arguments.
            putString("entity_type", requireArguments().getString("entity_type"))
            putString("entry_source", "SOURCE_SELECT_SERVICE_VENDOR")
        }

        VendorSelectionStore.getInstance().setSelectedVendor(model)
        EventBus.getDefault().post(MaintenanceReminderEvent("SELECTED_VENDOR_RECEIVED", model))

        navigate(
            R.id.action_addVendorFragment_to_addServiceRecordFragment,
            bundle
        )
    }

    private fun setupContactInput() {
        phoneNumberController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.contact_number,
            binding.vendorContact.root,
            ResponseCallback<Boolean> {
                onContactValidityChanged(it)
            }
        )
        // Lets the controller receive this fragment's lifecycle events.
        lifecycle.addObserver(phoneNumberController)
    }

    private fun onContactValidityChanged(isValid: Boolean) {
        this.isContactValid = isValid
        updateAddButtonState()
    }

    override fun getScreenName() = "Add Vendor Fragment"

    override fun onFragmentViewInflated() {
        setupContactInput()

        binding.vendorName.setText(requireArguments().getString("entity_value"))

        // Elvis binds tighter than the comparison, so this reads (length ?: 0) > 0: a prefilled
        // "Ace" gives 3 > 0, true, and a missing entity_value leaves the field empty and gives
        // false.
        isNameValid = binding.vendorName.text?.length ?: 0 > 0

        binding.vendorName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(charSequence: Editable?) {
                val length = charSequence?.length ?: 0
                // Any non-empty text counts as valid, including whitespace only.
                isNameValid = length > 0
                updateAddButtonState()
            }
        })
        // The watcher fires only on later edits, so the button state for the prefilled name is set
        // here.
        updateAddButtonState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddVendorDetailBinding.inflate(layoutInflater)
        return binding.root
    }

}
