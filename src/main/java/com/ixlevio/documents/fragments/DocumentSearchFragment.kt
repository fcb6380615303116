/*
 * Searches entities of one kind and opens their templates. initViews, run once the view is
 * inflated, wires the add button, the search controller and the load. Each load result builds a
 * fresh EntityAdapter, which the search callback then filters in place. The binding and the
 * adapter live only as long as the view, and the controller unhooks itself through the view
 * lifecycle.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.core.utils.normalize
import com.ixlevio.R
import com.ixlevio.binding.AlertFilterSearchBinding
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.documents.BaseFragment
import com.ixlevio.documents.DocumentHelper
import com.ixlevio.documents.DocumentSearchController
import com.ixlevio.documents.models.DocumentSearch
import com.ixlevio.documents.viewmodels.DocumentSearchViewModel
import com.ixlevio.util.ToastUtils

/**
 * A screen that searches a list: its views are set up in initViews once its layout is in place.
 * As itself, it searches the entities of the "entity_type" argument, opens the templates of the
 * one picked, and adds a new one.
 */
open class DocumentSearchFragment : BaseFragment() {
    private val searchViewModel: DocumentSearchViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that span.
     */
    private var searchBinding: AlertFilterSearchBinding? = null
    /**
     * The search callback reads this field, so it filters whichever adapter is current. Before the
     * first result it does nothing.
     */
    private var entityAdapter: EntityAdapter? = null

    open fun initViews() {
        val binding = searchBinding ?: return
        // A missing argument reads as "", which addAction sends to the vehicle screen.
        val entityType = requireArguments().getString("entity_type", "")
        val heading = DocumentHelper.getEntityName(entityType)
        setToolbarTitle(DocumentHelper.getEntityDetailsTitle(entityType))
        binding.filterRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.actionButton.setText(R.string.add_new)
        binding.actionButton.setOnClickListener { navigate(addAction(entityType), Bundle().apply { putString("entity_type", entityType) }) }
        // The controller stays reachable only through the observer added below, which frees the
        // search view when the view lifecycle ends.
        DocumentSearchController<DocumentSearch> { query -> entityAdapter?.filter(query.orEmpty()) }.also {
            it.attachSearchView(binding.searchView)
            it.setTitle(getString(R.string.search_entity, heading.orEmpty()))
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
        ViewUtils.show(binding.loadingLayout)
        // Observing on viewLifecycleOwner stops delivery once the view is destroyed. An error
        // shows a toast but still shows the data, or an empty list when there is none.
        searchViewModel.searchDocuments(entityType).observe(viewLifecycleOwner) { result ->
            ViewUtils.hide(binding.loadingLayout)
            result.error?.let { ToastUtils.showShortToast(it.message) }
            showEntities(entityType, heading, result.data.orEmpty())
        }
    }

    private fun showEntities(entityType: String, heading: String?, entities: List<DocumentSearch>) {
        entityAdapter = EntityAdapter(entities) { entity ->
            navigate(R.id.action_documentSearchFragment_to_templateListFragment, Bundle().apply {
                putString("entity_type", entityType)
                putString("entity_id", entity.id.toString())
                putString("entity_value", entity.valuePoint1)
                putString("entity_heading", heading)
                putString("entry_source", "document_search")
            })
        }
        // A new adapter drops any filter typed before it, so its rows start unfiltered.
        searchBinding?.filterRecyclerView?.adapter = entityAdapter
    }

    /** The entities whose value holds the query, one row each. */
    private class EntityAdapter(
        private val entities: List<DocumentSearch>,
        private val onEntityClick: (DocumentSearch) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Starts as every entity. filter swaps in a new list and the adapter redraws in full.
         */
        private var shown = entities

        fun filter(query: String) {
            // Both sides go through normalize before the contains test. An entity with no value is
            // tested as an empty string.
            shown = entities.filter { it.valuePoint1.orEmpty().normalize().contains(query.normalize()) }
            notifyDataSetChanged()
        }

        /**
         * Rows use the platform's one-line item, whose root is a TextView; onBindViewHolder relies
         * on that cast.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entity = shown[position]
            (holder.itemView as TextView).text = entity.valuePoint1
            holder.itemView.setOnClickListener { onEntityClick(entity) }
        }

        override fun getItemCount() = shown.size
    }

    /**
     * Any type other than driver, user and company goes to the add-vehicle screen, for example
     * "vehicle", "others" or "".
     */
    private fun addAction(entityType: String) = when (entityType) {
        "driver" -> R.id.action_documentSearchFragment_to_addDriverFragment
        "user" -> R.id.action_documentSearchFragment_to_addUserFragment
        "company" -> R.id.action_documentSearchFragment_to_addConsignerFragment
        else -> R.id.action_documentSearchFragment_to_addVehicleFragment
    }

    /** Whether the screen still has its view, so that a late result may be shown. */
    fun isSafe(): Boolean = isAdded && view != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        AlertFilterSearchBinding.inflate(inflater, container, false).also { searchBinding = it }.root

    /**
     * Dropping both references lets the old view be collected while the fragment itself lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        searchBinding = null
        entityAdapter = null
    }

    override fun getScreenName(): String? = "Document search"

    /**
     * Setup runs from here, after onCreateView has stored the binding that initViews reads.
     */
    override fun onFragmentViewInflated() = initViews()
}
