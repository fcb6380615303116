/*
 * Form for creating a consigner with name, email, phone, password and confirmation. The entity
 * type comes from the "entity_type" argument. onCreateView inflates the binding, and
 * onFragmentViewInflated sets the title, builds the phone controller, prefills the name and wires
 * the click handlers. On submit the input is checked by the view model and sent as an
 * AddConsignerRequest, and the returned LiveData is observed. Success shows a toast and opens the
 * template list with the new entity's id and value. An error hides the loader and toasts the
 * message.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixlevio.R
import com.ixlevio.binding.AddConsignerBinding
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.core.ApiResult
import com.ixlevio.core.view.hide
import com.ixlevio.core.view.show
import com.ixlevio.core.extensions.togglePasswordVisibility
import com.ixlevio.core.util.Toaster
import com.ixlevio.documents.BaseFragment
import com.ixlevio.documents.DocumentHelper
import com.ixlevio.documents.models.AddConsignerRequest
import com.ixlevio.documents.models.DocumentSearch
import com.ixlevio.documents.viewmodels.AddConsignerViewModel

class AddConsignerFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    lateinit var binding: AddConsignerBinding

    private val viewModel: AddConsignerViewModel by viewModels()

    /**
     * Stays null until setupPhoneWidget runs, so a submit before that sends null code and number.
     */
    private var phoneNumberController: PhoneNumberController? = null

    private fun onSubmitClick(v: View) {
        // phoneResult is null when the controller is missing or the first component of validate's
        // result is false; code and number then reach validateInputs as null.
        val phoneResult = phoneNumberController?.validate(false)?.takeIf { it.first }
        val code = phoneResult?.second?.country_code
        val number = phoneResult?.third

        // Field text is read here to validate and read again below to build the request, so both
        // see the values at click time.
        if (viewModel.validateInputs(binding.consignerNameEt.text.toString(), binding.emailEt.text.toString(),
                code,
                number,
                binding.passwordEt.text.toString(),
                binding.confirmPasswordEt.text.toString())
        ) {
            // Shown before the request and hidden only by the data or error branch of the
            // observer.
            binding.progressView.llLoader.show()
            // A missing "entity_type" argument is sent as an empty string.
            val liveData = viewModel
                .addEntity(
                    requireArguments().getString("entity_type", ""),
                    AddConsignerRequest(
                        binding.consignerNameEt.text.toString(),
                        binding.emailEt.text.toString(),
                        code,
                        number,
                        binding.passwordEt.text.toString(),
                        binding.confirmPasswordEt.text.toString()
                    )
                )
            // Subscribe only while nothing else observes this request
            if (!liveData.hasActiveObservers()) {
                // Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
                liveData.observe(
                    viewLifecycleOwner, Observer<ApiResult<DocumentSearch>> { result ->
                        result.data?.let {
                            binding.progressView.llLoader.hide()
                            // Null when the type is not one of the four known types, and is then
                            // formatted into the toast and bundle as is.
                            val entityHeading = DocumentHelper.getEntityName(
                                requireArguments().getString("entity_type")
                            )
                            val fileName = String.format(
                                getString(R.string.entity_added),
                                entityHeading,
                                binding.consignerNameEt.text
                            )
                            Toaster.showMessageShort(fileName)
                            // The "entity_id" value is the returned id converted to text, and
                            // "entry_source" marks that the template list was reached from the
                            // add-entity flow.
                            val bundle = Bundle().apply {
                                putString("entity_type", requireArguments().getString("entity_type"))
                                putString("entity_id", it.id.toString())
                                putString("entity_value", it.valuePoint1)
                                putString("entity_heading", entityHeading)
                                putString("entry_source", "add_new_entity")
                            }
                            navigate(
                                R.id.action_addConsignerFragment_to_documentTemplateListFragment,
                                bundle
                            )
                        }
                        // Checked separately from data, so a result carrying both runs both
                        // branches.
                        result.error?.let {
                            binding.progressView.llLoader.hide()
                            Toaster.showMessageShort(it.message)
                        }
                    }
                )
            }
        }
    }

    private fun onTogglePasswordVisibility(v: View) {
        binding.passwordEt.togglePasswordVisibility(binding.showPasswordIv)
    }

    private fun onToggleConfirmPasswordVisibility(v: View) {
        binding.confirmPasswordEt.togglePasswordVisibility(binding.showConfirmPasswordIv)
    }

    /**
     * The controller is added as an observer of the fragment's lifecycle, not the view lifecycle,
     * and gets the child fragment manager and the phone layout from the binding.
     */
    private fun setupPhoneWidget() {
        phoneNumberController =
            PhoneNumberController(
                childFragmentManager,
                null,
                null,
                R.string.enter_phone_number,
                binding.consignerPhoneNoLayout.phoneWidgetLayout
            ).also(lifecycle::addObserver)
    }

    override fun getScreenName(): String = "Document Add Consigner Fragment"

    /**
     * The phone widget is created before the submit listener is attached, so every submit can
     * reach the controller.
     */
    override fun onFragmentViewInflated() {
        setToolbarTitle(
            DocumentHelper.getEntityDetailsTitle(
                requireArguments().getString("entity_type")
            )
        )
        setupPhoneWidget()
        // Prefills the name from "entity_value"; a missing argument leaves the field empty.
        binding.consignerNameEt.setText(requireArguments().getString("entity_value"))
        binding.submitBtn.setOnClickListener(this::onSubmitClick)
        binding.showPasswordIv.setOnClickListener(this::onTogglePasswordVisibility)
        binding.showConfirmPasswordIv.setOnClickListener(this::onToggleConfirmPasswordVisibility)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container, so the layout is not attached here.
        binding = AddConsignerBinding.inflate(inflater)
        return binding.root
    }
}
