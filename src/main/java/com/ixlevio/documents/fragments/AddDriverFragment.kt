/*
 * Form for creating a driver from a name and phone number. The entity type is passed in the
 * "entity_type" argument. After onCreateView inflates the binding, onFragmentViewInflated sets the
 * title, attaches a phone controller, prefills the name and wires submit. Submit checks the fields
 * through AddDriverViewModel, shows a loader, sends an AddDriverRequest and observes the resulting
 * LiveData. On success it toasts and navigates to the template list with the new entity's details;
 * on error it hides the loader and toasts the message.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixlevio.R
import com.ixlevio.binding.AddDriverBinding
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.core.ApiResult
import com.ixlevio.core.view.hide
import com.ixlevio.core.view.show
import com.ixlevio.core.util.Toaster
import com.ixlevio.documents.BaseFragment
import com.ixlevio.documents.DocumentHelper
import com.ixlevio.documents.models.AddDriverRequest
import com.ixlevio.documents.models.DocumentSearch
import com.ixlevio.documents.viewmodels.AddDriverViewModel

class AddDriverFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var binding: AddDriverBinding

    private val viewModel: AddDriverViewModel by viewModels()

    /**
     * Null until setupPhoneWidget, which also ties it to the fragment lifecycle.
     */
    private var phoneNumberController: PhoneNumberController? = null

    private fun onSubmitClick(v: View) {
        // When validation's first component is false or no controller exists, code and number are
        // both null and validateInputs decides whether that blocks the request.
        val phoneResult = phoneNumberController?.validate(false)?.takeIf { it.first }
        val code = phoneResult?.second?.country_code
        val number = phoneResult?.third

        if (viewModel.validateInputs(binding.driverNameEt.text.toString(), code, number)) {
            // The loader stays visible until one of the observer branches hides it.
            binding.progressView.llLoader.show()
            // An empty string is sent when "entity_type" is absent.
            val liveData = viewModel
                .addEntity(
                    requireArguments().getString("entity_type", ""),
                    AddDriverRequest(binding.driverNameEt.text.toString(), code, number)
                )
            // Subscribe only while nothing else observes this request
            if (!liveData.hasActiveObservers()) {
                // Registered against the view lifecycle, so no callbacks arrive after the view is
                // torn down.
                liveData.observe(
                    viewLifecycleOwner, Observer<ApiResult<DocumentSearch>> { result ->
                        result.data?.let {
                            binding.progressView.llLoader.hide()
                            val entityHeading = DocumentHelper.getEntityName(
                                requireArguments().getString("entity_type")
                            )
                            // The toast uses the name field's text at response time, not at submit
                            // time.
                            val fileName = String.format(
                                getString(R.string.entity_added),
                                entityHeading,
                                binding.driverNameEt.text
                            )
                            Toaster.showMessageShort(fileName)
                            // These keys carry the created entity to the template list;
                            // "entity_id" holds the returned id as text.
                            val bundle = Bundle().apply {
                                putString("entity_type", requireArguments().getString("entity_type"))
                                putString("entity_id", it.id.toString())
                                putString("entity_value", it.valuePoint1)
                                putString("entity_heading", entityHeading)
                                putString("entry_source", "add_new_entity")
                            }
                            navigate(
                                R.id.action_addDriverFragment_to_documentTemplateListFragment,
                                bundle
                            )
                        }
                        // Independent of the data branch, so both run if a result holds data and
                        // an error.
                        result.error?.let {
                            binding.progressView.llLoader.hide()
                            Toaster.showMessageShort(it.message)
                        }
                    }
                )
            }
        }
    }

    private fun setupPhoneWidget() {
        // Built with no extra options, the phone hint string and the phone layout from the
        // binding.
        phoneNumberController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.enter_phone_number,
            binding.driverPhoneNoLayout.phoneWidgetLayout
        ).also(lifecycle::addObserver)
    }

    override fun getScreenName(): String = "Document Add Driver Fragment"

    override fun onFragmentViewInflated() {
        setToolbarTitle(
            DocumentHelper.getEntityDetailsTitle(
                requireArguments().getString("entity_type")
            )
        )
        setupPhoneWidget()
        // A missing "entity_value" leaves the name field empty.
        binding.driverNameEt.setText(requireArguments().getString("entity_value"))
        binding.submitBtn.setOnClickListener(this::onSubmitClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // No container is passed, so the view is inflated detached and attached by the fragment
        // host.
        binding = AddDriverBinding.inflate(inflater)
        return binding.root
    }
}
