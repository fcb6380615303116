/*
 * Lists the document templates for an entity and sends a tap on a template either to its documents
 * or to creating its first document. loadArguments and onEntitySelected both go through
 * bindHeader, which sets the entity header texts and then calls loadTemplates. loadTemplates
 * observes the view model's templates and, once data arrives, builds a TemplateListAdapter whose
 * clicks choose a route by documentCount. When the fragment arguments carry entry_source
 * "vehicle_details_to_per_template", the route opens a new nav-graph activity through the injected
 * ActivityNavigator; otherwise it navigates inside the current graph. createArguments builds the
 * bundle both routes share, and the back behaviour depends on entry_source.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.navigation.fragment.findNavController
import com.ixlevio.R
import com.ixlevio.documents.BaseFragment
import com.ixlevio.documents.adapter.TemplateListAdapter
import com.ixlevio.documents.viewmodels.TemplateListViewModel
import com.ixlevio.inject.ActivityNavigator
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.binding.TemplateListBinding
import com.ixlevio.di.component.AppComponentHolder
import javax.inject.Inject

class TemplateListFragment : BaseFragment() {

    private val viewModel: TemplateListViewModel by viewModels()
    private var binding: TemplateListBinding? = null

    /**
     * Injection runs in the constructor, so activityNavigator is set before any lifecycle callback
     * can use it.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    override fun getScreenName() = "Document Template List Fragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TemplateListBinding.inflate(inflater)
        return binding?.root
    }

    /**
     * Shows the loader and observes the templates for the given entity type and id; entityValue
     * and entityHeading are only passed on to the navigation arguments.
     */
    private fun loadTemplates(
        entityId: String, entityValue: String?, entityHeading: String?, entityType: String,
        onSuccessListener: (() -> Unit)?
    ) {
        binding?.layoutLoader?.loaderContainer?.let {
            ViewUtils.show(it)
        }
        // Observed only while the live data has no observer yet
        val templatesLiveData = viewModel.getTemplates(entityType, entityId)
        if (!templatesLiveData.hasActiveObservers()) {
            templatesLiveData.observe(viewLifecycleOwner, Observer {
                // The listener runs on every emission, even one without data; in that case the
                // loader stays visible and the list is left unchanged.
                onSuccessListener?.invoke()
                it.data?.let { templateList ->
                    binding?.layoutLoader?.loaderContainer?.let {
                        ViewUtils.hide(it)
                    }
                    // A new layout manager and adapter are set on each emission, and the click
                    // lambda captures this templateList, so a clicked position always indexes the
                    // list currently shown.
                    binding?.rvTemplates?.layoutManager = LinearLayoutManager(requireContext())
                    binding?.rvTemplates?.adapter = TemplateListAdapter(templateList) { position ->
                        if (templateList[position].documentCount != 0) {
                            navigateToPerTemplate(
                                entityType,
                                entityId,
                                entityValue,
                                entityHeading,
                                templateList[position].id.toString(),
                                templateList[position].documentName.toString()
                            )
                        } else {
                            navigateToCreateDocument(
                                entityType,
                                entityId,
                                entityValue,
                                entityHeading,
                                templateList[position].id.toString(),
                                templateList[position].documentName.toString()
                            )
                        }
                    }
                }
            })
        }
    }

    private fun navigateToCreateDocument(
        entityType: String?,
        entityId: String?,
        entityValue: String?,
        entityHeading: String?,
        docTypeId: String,
        docTypeName: String?
    ) {
        // Unlike the per-template list's back check, entry_source is read here from the fragment
        // arguments. In the vehicle-details flow a new activity is opened on the templates nav
        // graph and marked as a details entry.
        if (requireArguments().getString("entry_source") == "vehicle_details_to_per_template") {
            activityNavigator.openNavGraphActivity(
                requireContext(),
                createArguments(
                    entityType,
                    entityId,
                    entityValue,
                    entityHeading,
                    docTypeId,
                    docTypeName
                ).apply {
                    putString("entry_source", "vehicle_details_to_doc_details")
                    putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
                    putString("open_details_type", "create_document")
                }
            )
        } else {
            // Outside that flow, the details screen opens in the current graph in create mode.
            navigateTo(
                R.id.action_templateListFragment_to_documentDetailsFragment,
                createArguments(entityType, entityId, entityValue, entityHeading, docTypeId, docTypeName).apply {
                    putString(
                        "open_details_type",
                        "create_document"
                    )
                }
            )
        }
    }

    /**
     * An expression body, so the function returns whatever the chosen navigation call returns.
     */
    private fun navigateToPerTemplate(
        entityType: String?,
        entityId: String?,
        entityValue: String?,
        entityHeading: String?,
        docTypeId: String,
        docTypeName: String?
    ) =
        if (requireArguments().getString("entry_source") == "vehicle_details_to_per_template") {
            activityNavigator.openNavGraphActivity(
                requireContext(),
                createArguments(
                    entityType,
                    entityId,
                    entityValue,
                    entityHeading,
                    docTypeId,
                    docTypeName
                ).apply {
                    // The new activity keeps the per-template entry value, which is one of the
                    // values TemplateDocumentsListFragment.onBackPressed checks before finishing
                    // the activity.
                    putString("entry_source", "vehicle_details_to_per_template")
                    putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
                }
            )
        } else {
            navigateTo(
                R.id.action_templateListFragment_to_perTemplateDocumentsListFragment,
                createArguments(
                    entityType,
                    entityId,
                    entityValue,
                    entityHeading,
                    docTypeId,
                    docTypeName
                )
            )
        }

    /**
     * The keys match those TemplateDocumentsListFragment reads: entity and document type values,
     * with the template's name stored as template_name.
     */
    private fun createArguments(entityType: String?,
                                entityId: String?, entityValue: String?, entityHeading: String?,
                                docTypeId: String, docTypeName: String?) =
        Bundle().apply {
            putString("entity_type", entityType)
            putString("entity_id", entityId)
            putString("entity_value", entityValue)
            putString("entity_heading", entityHeading)
            putString("document_type_id", docTypeId)
            putString("template_name", docTypeName)
        }

    /**
     * Shows or hides the value and heading texts depending on whether each is null, then loads the
     * templates, forwarding onSuccess to the observer.
     */
    private fun bindHeader(
        entityId: String,
        entityValue: String?,
        entityHeading: String?,
        entityType: String,
        onSuccess: (() -> Unit)? = null
    ) {
        if (entityValue == null) {
            binding?.tvEntityValue?.let {
                ViewUtils.hide(it)
            }
        } else {
            binding?.tvEntityValue?.let {
                ViewUtils.show(it)
            }
            binding?.tvEntityValue?.text = entityValue
        }

        if (entityHeading != null) {
            binding?.tvEntityHeading?.let {
                ViewUtils.show(it)
            }
            // The heading is put through the str_colon format string before it is shown.
            val headerValue = String.format(getString(R.string.str_colon), entityHeading)
            binding?.tvEntityHeading?.text = headerValue
        } else {
            binding?.tvEntityHeading?.let {
                ViewUtils.hide(it)
            }
        }
        loadTemplates(entityId, entityValue, entityHeading, entityType, onSuccess)
    }

    override fun loadArguments() {
        // For the "others" type, templates load once with no header values before bindHeader below
        // runs its own loadTemplates; whether that second call adds an observer depends on the
        // hasActiveObservers check on the live data that getTemplates returns.
        if (requireArguments().getString("entity_type") == "others") {
            loadTemplates(
                requireArguments().getString("entity_id", ""),
                null,
                null,
                requireArguments().getString("entity_type", ""),
                null
            )
        }
        // The id and type fall back to "" because loadTemplates takes non-null strings.
        bindHeader(
            entityId = requireArguments().getString("entity_id", ""),
            entityValue = requireArguments().getString("entity_value"),
            entityHeading = requireArguments().getString("entity_heading"),
            entityType = requireArguments().getString("entity_type", "")
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onBackPressed() {
        // With no arguments the key reads as null, so the else branch applies and the screen
        // navigates up.
        when (arguments?.getString("entry_source", "")) {
            "add_new_entity" ->
                findNavController().popBackStack(R.id.documentSearchFragment, false)
            "document_sheet_other", "driver_profile" -> requireActivity().finish()
            else -> findNavController().navigateUp()
        }
    }

    override fun onEntitySelected(
        entityId: String,
        entity: String,
        onSuccessListener: (() -> Unit)?
    ) {
        super.onEntitySelected(entityId, entity, onSuccessListener)
        // A newly selected entity brings no value or heading, so both header texts are hidden, and
        // the listener reaches the templates observer.
        bindHeader(
            entityId = entityId,
            entityType = entity,
            onSuccess = onSuccessListener,
            entityHeading = null,
            entityValue = null
        )
    }
}
