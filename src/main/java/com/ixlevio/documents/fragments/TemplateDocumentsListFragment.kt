/*
 * Shows the documents of one template for an entity as a paged list held by
 * DocumentPagingViewModel, taking its header texts and query values from the fragment arguments.
 * loadArguments copies the entity id, entity type and document type id into the view model and
 * then calls bindContent. bindContent fills the header, rebuilds the list through setupList and
 * attaches observers to the documents, filter and action live data. Each documents result hides
 * the loader, hands the data to the view model and re-sorts it, while filter and action events
 * open the details or reminder screens. The sort menu item opens a DocumentSortFragment whose
 * choice sets sortIndex and re-sorts, and onEntitySelected reruns bindContent with a listener for
 * the next load.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.navigation.fragment.findNavController
import com.ixlevio.R
import com.ixlevio.documents.BaseFragment
import com.ixlevio.documents.DocumentFilterCache
import com.ixlevio.documents.DocumentHelper
import com.ixlevio.documents.sorting.DocumentSortFragment
import com.ixlevio.documents.viewmodels.DocumentPagingViewModel
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.binding.DocumentsListBinding
import com.ixlevio.documentreminder.repository.ReminderBundleBuilder

class TemplateDocumentsListFragment : BaseFragment() {


    /**
     * Scoped to this fragment by viewModels(), so sortIndex and the adapters outlive a recreated
     * view but not the fragment itself.
     */
    private val viewModel: DocumentPagingViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through ?. and does
     * nothing once the view is gone.
     */
    private var binding: DocumentsListBinding? = null

    override fun getScreenName() = "Template Documents List Fragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocumentsListBinding.inflate(inflater)
        setHasOptionsMenu(true)
        return binding?.root
    }

    /** The listener of the latest bindContent call, which the documents observer runs. */
    private var onLoaded: (() -> Unit)? = null

    /**
     * Shows the loader and sets the toolbar title and header from the arguments, then reloads the
     * list and wires the observers. It can run more than once: from loadArguments and again from
     * each onEntitySelected.
     */
    private fun bindContent(onSuccessListener: (() -> Unit)? = null) {
        onLoaded = onSuccessListener
        binding?.layoutLoader?.loaderContainer?.let {
            ViewUtils.show(it)
        }
        setToolbarTitle(requireArguments().getString("template_name"))
        val entityValue = requireArguments().getString("entity_value")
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

        val entityHeader = requireArguments().getString("entity_heading")
        if (entityHeader != null) {
            binding?.tvEntityHeading?.let {
                ViewUtils.show(it)
            }
            // The heading text is entityHeader put through the str_colon format string; when the
            // argument is absent the view is hidden instead.
            val headerValue = String.format(getString(R.string.str_colon), entityHeader)
            binding?.tvEntityHeading?.text = headerValue
        } else {
            binding?.tvEntityHeading?.let {
                ViewUtils.hide(it)
            }
        }

        // setupList calls viewModel.reload, so every bindContent call starts a fresh load whose
        // result reaches the documents observer below.
        setupList()
        // Each live data is observed only while it has no observer yet
        val documentsLiveData = viewModel.documentsLiveData
        if (!documentsLiveData.hasActiveObservers()) {
            // The observer runs the latest call's listener, also when that call registered no
            // observer of its own.
            documentsLiveData.observe(viewLifecycleOwner, Observer { result ->
                onLoaded?.invoke()
                binding?.layoutLoader?.loaderContainer?.let {
                    ViewUtils.hide(it)
                }
                // onDataLoaded runs before sortDocuments so that the sort applies to the newly
                // loaded data.
                viewModel.onDataLoaded(result)
                viewModel.sortDocuments()
            })
        }
        val filtersLiveData = viewModel.filterListener
        if (!filtersLiveData.hasActiveObservers()) {
            filtersLiveData.observe(viewLifecycleOwner, Observer {
                navigateToDetails(it.first, it.second)
            })
        }
        val actionLiveData = viewModel.actionListener
        if (!actionLiveData.hasActiveObservers()) {
            actionLiveData.observe(viewLifecycleOwner, Observer {
                // The event's first value is the renew flag and its second the document position;
                // if either is null the event is dropped.
                it.first?.let { isRenew ->
                    it.second?.let { position ->
                        navigateToReminder(position, isRenew)
                    }
                }
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The item is added in code rather than from a menu resource; setHasOptionsMenu(true) in
        // onCreateView is what makes this callback run.
        menu.add(0, R.id.action_sort, 0, R.string.sort_by_text)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items other than sort go to the default handling.
        if (item.itemId != R.id.action_sort) return super.onOptionsItemSelected(item)
        // The dialog opens with the current sortIndex preselected, or 0 when none is set yet, and
        // entity_type falls back to "".
        DocumentSortFragment.create(requireArguments().getString("entity_type", ""), viewModel.sortIndex ?: 0) { index ->
            viewModel.sortIndex = index
            viewModel.sortDocuments()
        }.show(childFragmentManager, "document_sort")
        return true
    }

    private fun setupList() {
        // Runs before the adapter is attached, using the entity and query values that
        // loadArguments has already stored.
        viewModel.reload()
        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding?.rvDocuments?.layoutManager = linearLayoutManager
        viewModel.filterAdapter.setTemplateName(
            requireArguments().getString(
                "template_name",
                ""
            )
        )
        binding?.rvDocuments?.adapter = viewModel.concatAdapter
        // The scroll listener comes from the view model and is built on this same layout manager.
        binding?.rvDocuments?.addOnScrollListener(viewModel.createScrollListener(linearLayoutManager))
    }

    private fun navigateToReminder(position: Int, isRenew: Boolean) {
        // The position doubles as the document id and is used as a string key; if the cache has no
        // match, every field below is null.
        val documentModel = DocumentFilterCache.getInstance().getDocumentById(
            position.toString()
        )
        val bundle = ReminderBundleBuilder
            .createBundle(
                entityValue = documentModel?.name,
                entityHeading = DocumentHelper.getEntityName(documentModel?.entityType),
                templateName = documentModel?.documentTypeName,
                documentId = position.toString(),
                reminderId = documentModel?.reminder?.id?.toString(),
                expiryDate = documentModel?.expiryDate,
                dueDate = documentModel?.reminder?.overDueDate,
                isEdit = isRenew
            )

        navigateTo(
            R.id.action_perTemplateDocumentsListFragment_to_documentReminderFragment,
            bundle
        )
    }

    override fun loadArguments() {
        // These are set before bindContent so they are already in place when setupList calls
        // reload.
        viewModel.entityId = requireArguments().getString("entity_id", null)
        viewModel.entityType = requireArguments().getString("entity_type", null)
        // The document type id is used as the search query, with "" when it is absent.
        viewModel.searchQuery = requireArguments().getString("document_type_id", "")
        bindContent()

    }

    private fun navigateToDetails(
        detailType: String?,
        documentId: Int?
    ) {
        // Forwards this screen's own arguments so the details screen gets the same header and
        // entity values; document_id is added only when an id was given.
        val bundle = Bundle().apply {
            putString("document_type_id", requireArguments().getString("document_type_id"))
            putString("entity_value", requireArguments().getString("entity_value"))
            putString("entity_heading", requireArguments().getString("entity_heading"))
            putString("template_name", requireArguments().getString("template_name"))
            putString("entity_type", requireArguments().getString("entity_type"))
            putString("entity_id", requireArguments().getString("entity_id"))
            documentId?.let {
                putString("document_id", it.toString())
            }
            putString("open_details_type", detailType)
        }

        navigateTo(
            R.id.action_templateDocumentsListFragment_to_documentDetailsFragment,
            bundle
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The adapter belongs to the view model, which outlives the view, so it is cleared here.
        viewModel.filterAdapter.clear()
    }

    override fun onBackPressed() {

        // entry_source is read from the activity's intent extras, not from the fragment arguments.
        // For these two vehicle-details entries the whole activity closes; otherwise the stack
        // pops back to the template list, keeping that list.
        if (requireActivity().intent?.extras?.getString(
                "entry_source"
            ) == "vehicle_details_to_per_template"
            || requireActivity().intent?.extras?.getString(
                "entry_source"
            ) == "vehicle_details_to_doc_details"
        )
            requireActivity().finish()
        else
            findNavController().popBackStack(
                R.id.templateListFragment,
                false
            )
    }

    override fun onEntitySelected(
        entityId: String,
        entity: String,
        onSuccessListener: (() -> Unit)?
    ) {
        // The base handling runs first, then the content is rebuilt, and the listener fires on the
        // next documents result.
        super.onEntitySelected(entityId, entity, onSuccessListener)
        bindContent(onSuccessListener)
    }
}
