/*
 * Shows a dialog listing the sort orders for an entity type with the current order preselected,
 * and passes the tapped row's index to the caller before closing. The binding is inflated in
 * onCreate, and the list is filled in onCreateView. The root view given to the base dialog comes
 * from that same binding. Row positions follow buildSortOptions: 0 is last modified, 1 is expiry
 * date and 2 is the name or number field.
 */
package com.ixlevio.documents.sorting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.binding.DocumentSortBinding
import com.ixlevio.core.dialog.BaseDialogFragment
import com.ixlevio.documents.adapter.SortOptionsAdapter

/**
 * sortIndex marks the preselected row. sortingListener receives the tapped row's position in
 * buildSortOptions. The defaults let Android build the dialog again after a rotation; that one has
 * no listener, so a tap only closes it.
 */
class DocumentSortFragment(private val entityType : String = "", private val sortIndex: Int = 0, private val sortingListener: (Int) -> Unit = {}) : BaseDialogFragment() {
    // Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
    lateinit var binding: DocumentSortBinding

    companion object Factory {
        fun create(entityType: String, sortIndex: Int, sortingListener: (Int) -> Unit) = DocumentSortFragment(entityType, sortIndex, sortingListener)
    }


    val defaultSortIndex: Int = 0
    override fun getRootView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before onCreateView, which fills this binding's list and returns its root
        // through getRootView.
        binding = DocumentSortBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    fun getSortEnabled(): Boolean = true
    fun getFilterable(): Boolean = false

    private fun buildSortOptions(): List<String> {
        // The first two rows must stay last modified and expiry date, since callers map a row
        // position to a comparator by index. 'others' has no third row. Any unknown entity type,
        // including the default empty one, gets the vehicle list.
        return when (entityType) {
            "driver" -> {
                listOf(
                    getString(R.string.last_modified),
                    getString(R.string.expiring_date),
                    getString(R.string.driver_name)
                )
            }

            "vehicle" -> {
                listOf(
                    getString(R.string.last_modified),
                    getString(R.string.expiring_date),
                    getString(R.string.vehicle_number)
                )
            }

            "user" -> {
                listOf(
                    getString(R.string.last_modified),
                    getString(R.string.expiring_date),
                    getString(R.string.user_name)
                )
            }

            "company" -> {
                listOf(
                    getString(R.string.last_modified),
                    getString(R.string.expiring_date),
                    getString(R.string.consigner_name)
                )
            }

            "others" -> {
                listOf(getString(R.string.last_modified), getString(R.string.expiring_date))
            }

            else -> {
                listOf(
                    getString(R.string.last_modified),
                    getString(R.string.expiring_date),
                    getString(R.string.vehicle_number)
                )
            }
        }
    }

    private fun setupSortList() {
        binding.sortTitle.setText(R.string.sort_by_text)
        // sortIndex marks the starting row. A tap passes the row position to sortingListener first
        // and only then dismisses the dialog.
        val adapter = SortOptionsAdapter(buildSortOptions(), sortIndex) {
            sortingListener(it)
            dismissDialog()
        }
        binding.sortOptionsList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding was inflated in onCreate, so the list is ready on the root view that super
        // returns.
        setupSortList()
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
