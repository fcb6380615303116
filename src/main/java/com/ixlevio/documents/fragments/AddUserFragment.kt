/*
 * Collects a new user's name, email, optional phone number and password pair, validates them
 * through AddUserViewModel and submits them as an AddUserRequest for the entity type given in the
 * arguments. onFragmentViewInflated builds the phone widget controller and wires the buttons. A
 * tap on the add button reads the controller's phone result, validates, shows the progress spinner
 * and observes the LiveData returned by addEntity. The result handler either toasts an error, or
 * toasts success and opens the template list with the new entity's id and value.
 * requireArguments() throws when the fragment has no arguments, so it must be created with a
 * bundle.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixlevio.R
import com.ixlevio.binding.FragmentAddUserBinding
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.core.ApiResult
import com.ixlevio.core.view.hide as gone
import com.ixlevio.core.extensions.togglePasswordVisibility
import com.ixlevio.core.view.show as visible
import com.ixlevio.util.ToastUtils
import com.ixlevio.documents.BaseFragment
import com.ixlevio.documents.DocumentHelper
import com.ixlevio.documents.models.AddUserRequest
import com.ixlevio.documents.models.DocumentSearch
import com.ixlevio.documents.viewmodels.AddUserViewModel

class AddUserFragment : BaseFragment() {
    lateinit var binding: FragmentAddUserBinding
    /**
     * Created in setupPhoneNumberController; while it is null, the phone fields sent on submit
     * stay null.
     */
    private var phoneNumberController: PhoneNumberController? = null

    private val viewModel by viewModels<AddUserViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAddUserBinding.inflate(inflater)
        return binding.root
    }

    override fun getScreenName(): String {
        return "Document Add User Fragment"
    }

    override fun onFragmentViewInflated() {
        setTitle(DocumentHelper.getEntityDetailsTitle(requireArguments().getString("entity_type")))
        setupPhoneNumberController()

        binding.edtUserName.setText(requireArguments().getString("entity_value"))
        binding.btnAddUser.setOnClickListener { this.onNextClicked(it) }
        binding.ivPassword.setOnClickListener { onPasswordToggleClicked(it) }
        binding.ivConfirmPassword.setOnClickListener { onConfirmPasswordToggleClicked(it) }
    }

    private fun onNextClicked(view: View) {
        var countryCode: String? = null
        var phoneNumber: String? = null
        // Phone data is taken only when the controller reports the number valid (first == true).
        // Otherwise, or when the controller is null, countryCode and phoneNumber stay null, and
        // validateInputs decides whether that is acceptable.
        val output = phoneNumberController?.validatePhoneNumber(false)
        if (output?.first == true) {
            countryCode = output.second?.country_code
            phoneNumber = output.third
        }

        val input = viewModel.validateInputs(
            binding.edtUserName.text.toString(),
            binding.edtEmail.text.toString(),
            countryCode,
            phoneNumber,
            binding.edtPassword.text.toString(),
            binding.edtCnfPass.text.toString(),
        )

        if (input) {
            binding.btnEmpty.btnProgress.visible()
            val liveData = viewModel.addEntity(
                requireArguments().getString("entity_type", ""),
                AddUserRequest(
                    binding.edtUserName.text.toString(),
                    binding.edtEmail.text.toString(),
                    countryCode,
                    phoneNumber,
                    binding.edtPassword.text.toString(),
                    binding.edtCnfPass.text.toString()
                )
            )
            // An observer is attached only when the returned LiveData has none active, so a
            // LiveData that is already observed does not hand each result to onAddUserResult
            // twice.
            if (!liveData.hasActiveObservers()) {
                liveData.observe(viewLifecycleOwner, Observer { onAddUserResult(it) })
            }
        }
    }

    /**
     * Data and error are checked independently, so both branches run if both are set. A data value
     * of a type other than DocumentSearch makes the cast throw.
     */
    private fun onAddUserResult(result: ApiResult<*>) {
        val documentSearch = result.data as DocumentSearch?
        if (documentSearch != null) {
            binding.btnEmpty.btnProgress.gone()
            val entity = requireArguments().getString("entity_type")
            val entityName = DocumentHelper.getEntityName(entity)

            ToastUtils.showShortToast(
                String.format(
                    getString(R.string.entity_added),
                    entityName,
                    binding.edtUserName.text
                )
            )

            // The next screen gets the server's id and valuePoint1 rather than the typed name, and
            // entry_source marks it as reached after creating a new entity.
            val bundle = Bundle().apply {
                putString("entity_type", entity)
                putString("entity_id", documentSearch.id.toString())
                putString("entity_value", documentSearch.valuePoint1)
                putString("entity_heading", entityName)
                putString("entry_source", "add_new_entity")
            }
            navigate(R.id.action_addUserFragment_to_documentTemplateListFragment, bundle)
        }

        result.error?.let {
            binding.btnEmpty.btnProgress.gone()
            ToastUtils.showShortToast(it.message)
        }
    }

    private fun onPasswordToggleClicked(view: View) {
        binding.edtPassword.togglePasswordVisibility(binding.ivPassword)
    }

    private fun onConfirmPasswordToggleClicked(view: View) {
        binding.edtCnfPass.togglePasswordVisibility(binding.ivConfirmPassword)
    }

    private fun setupPhoneNumberController() {
        phoneNumberController = PhoneNumberController(
            childFragmentManager, null, null,
            R.string.enter_phone_number, binding.cvPhoneNumberWidget.clPhoneNumberWidget
        )
        // Registered as a lifecycle observer so the controller follows this fragment's lifecycle;
        // the !! holds because the field was assigned on the line above.
        lifecycle.addObserver(phoneNumberController!!)
    }
}
