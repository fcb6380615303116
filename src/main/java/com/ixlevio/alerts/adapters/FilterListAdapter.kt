/*
 * Shows filter choices in single-select or multi-select mode, on a base class that keeps
 * selectedIdSet and the search query. Binding marks an item selected when its filterId is in the
 * set. It shows a Reset link on the first row only while no search is active, and shows checkboxes
 * only in multi-select mode. Every item tap and every reset ends with listener.onResponse(true),
 * and getCurrentItem returns the addFirstItem given to the constructor.
 */
package com.ixlevio.alerts.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlevio.alertsAndSubscriptions.model.FilterListDataModel
import com.ixlevio.binding.ItemFilterListBinding
import com.ixlevio.common.base.BaseMultiSelectListAdapter
import com.ixlevio.core.callback.ResponseCallback
import com.ixlevio.core.viewholder.BaseViewHolder
import com.ixlevio.core.view.hide
import com.ixlevio.core.view.setVisible

class FilterListAdapter(
    itemList: List<FilterListDataModel>,
    private val listener: ResponseCallback<Boolean>?,
    val multiSelect: Boolean,
    private val addFirstItem: FilterListDataModel
) : BaseMultiSelectListAdapter<FilterListDataModel>(itemList, multiSelect) {

    inner class FilterListViewHolder(
        private val view: View,
        private val binding: ItemFilterListBinding?
    ) : BaseViewHolder<FilterListDataModel>(view) {

        override fun bind(t: FilterListDataModel) {
            // This only sets the flag, so an item missing from the set keeps whatever isSelected
            // value it already had.
            if (multiSelect && selectedIdSet.contains(t.filterId)) {
                t.isSelected = true
            }
            // For example, with an empty query and two ids selected, row 0 shows Reset. Once a
            // query is typed, row 0 hides it.
            if (bindingAdapterPosition == 0 && getSearchQuery().isEmpty()) {
                binding?.tvReset?.setVisible(!selectedIdSet.isEmpty())
                binding?.tvReset?.setOnClickListener {
                    onResetClick(it)
                }
            } else {
                binding?.tvReset?.hide()
            }
            binding?.cbFilter?.setVisible(multiSelect)
            binding?.tvFilterName?.text = t.filterName
            binding?.root?.setOnClickListener { onItemClick(t, it) }
            // The checkbox follows isSelected, including the flag that may have been set at the
            // top of bind.
            binding?.cbFilter?.isChecked = t.isSelected
        }

        override fun onViewRecycled() {}

        private fun onResetClick(view: View?) {
            // Selection is cleared first, then the listener learns that the choice changed.
            deselectAll()
            listener?.onResponse(true)
        }

        private fun onItemClick(item: FilterListDataModel, view: View) {
            // Multi-select toggles this row; single-select replaces any id added earlier with this
            // uniqueId.
            if (multiSelect) {
                // This calls the base class's position-based toggle, not this holder's method of
                // the same name.
                this@FilterListAdapter.onItemClick(bindingAdapterPosition)
            } else {
                selectedIdSet.clear()
                selectedIdSet.add(item.uniqueId.toLong())
            }
            listener?.onResponse(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FilterListDataModel> {
        val binding = ItemFilterListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FilterListViewHolder(binding.root, binding)
    }

    override fun getCurrentItem(): FilterListDataModel {
        return addFirstItem
    }
}
