/*
 * Shows a RecyclerView list of selectable items that a search query can filter. While no query is
 * set, row 0 (the item from getCurrentItem) acts as a select-all toggle. Search, select-all and
 * deselect-all rebuild displayedItems through updateDisplayList, which puts back or drops that
 * toggle row. A single click flips one item and updates selectedIds. The item objects are shared
 * by originalItems, allItems and displayedItems, so an isSelected change on one is seen in all
 * three lists.
 */
package com.ixlevio.common.base

import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.core.viewholder.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseMultiSelectListAdapter<T : BaseMultiSelectSupportDataModel>(
        itemList: List<T>,
        private val multiSelectEnabled: Boolean
) : RecyclerView.Adapter<BaseViewHolder<T>>() {
    /**
     * This is the passed list itself, not a copy; selectAll, deselectAll and
     * setDefaultSelectedItemSet display it as the full list.
     */
    private val originalItems = itemList
    private val allItems: MutableList<T> = ArrayList(itemList)
    protected val displayedItems: MutableList<T> = ArrayList(itemList)
    private var allSelected: Boolean = false
    private val selectedIds = HashSet<Long>()
    var searchEnabled = false

    var isAllSelected: Boolean
        get() = allSelected
        set(value) {
            allSelected = value
        }

    private var searchQuery: String = ""

    fun getSearchQuery() = searchQuery

    abstract fun getCurrentItem(): T?

    val selectedIdSet: HashSet<Long>
        get() = selectedIds

    /**
     * Runs after each rebuild: with a blank query the toggle item takes the allSelected state and
     * goes first if missing; with a query it is taken out of the results.
     */
    private fun updateCurrentItemSelection() {
        if (searchQuery.isBlank()) {
            getCurrentItem()?.let {
                it.isSelected = allSelected
                if (!displayedItems.contains(it)) {
                    displayedItems.add(0, it)
                }
            }
        } else {
            displayedItems.remove(getCurrentItem())
        }
    }

    private fun applySearchFilter() {
        if (searchEnabled) {
            val filteredItemList = mutableListOf<T>()
            // With an empty query, items missing from displayedItems are appended after the
            // current ones; e.g. showing [b] out of [a, b, c] gives [b, a, c].
            if (searchQuery.isEmpty()) {
                val tempSet = ArrayList(allItems)
                tempSet.removeAll(displayedItems)
                displayedItems.addAll(tempSet)
                filteredItemList.addAll(displayedItems)
            } else {
                allItems.forEach {
                    if (it.doesSearchPresent(searchQuery))
                        filteredItemList.add(it)
                }
            }
            updateDisplayList(filteredItemList)
        }
    }

    /**
     * This runs on the main thread, where the list is read, so the list and its rows agree and
     * updates apply in order.
     */
    private suspend fun recreateDataSet(filteredItemList: List<T>) {
        displayedItems.clear()
        displayedItems.addAll(filteredItemList)
        updateCurrentItemSelection()
        withContext(Dispatchers.Main) {
            notifyDataSetChanged()
        }
    }

    /**
     * Each call launches on Dispatchers.Main, which posts the work, so displayedItems and
     * getItemCount still show the old list right after this returns.
     */
    private fun updateDisplayList(filteredItemList: List<T>) {
        CoroutineScope(Dispatchers.Main).launch {
            recreateDataSet(filteredItemList)
        }
    }

    override fun getItemCount() = displayedItems.size

    fun getSelectedItemIds(): ArrayList<Long> {
        // The current item is not part of the returned selection
        getCurrentItem()?.uniqueId?.let {
            // This also removes the id from the stored set, so it stays out of later calls and out
            // of selectedIdSet.
            selectedIdSet.remove(it.toLong())
        }
        return ArrayList(selectedIds)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(displayedItems[position])
    }

    protected fun onItemClick(position: Int) {
        if (position < 0) return
        if (multiSelectEnabled) {
            // Without a search query, the first row toggles the whole selection
            if (position == 0 && searchQuery.isEmpty()) {
                if (allSelected) {
                    deselectAll()
                } else {
                    selectAll()
                }
            } else {
                val item = displayedItems[position]
                item.isSelected = !item.isSelected
                if (item.isSelected) {
                    selectedIdSet.add(item.uniqueId.toLong())
                } else {
                    selectedIdSet.remove(item.uniqueId.toLong())
                }
                // The minus one leaves out the toggle row: with 5 rows, 4 selected ids mark
                // everything as selected.
                isAllSelected = selectedIdSet.size == (displayedItems.size - 1)
                allSelected = selectedIds.size == (displayedItems.size - 1)
                // Row 0 is the toggle row only without a search query; with one it is a result.
                if (searchQuery.isEmpty()) {
                    displayedItems[0].isSelected = allSelected
                    notifyItemChanged(0)
                }
                notifyItemChanged(position)
            }
        }
    }

    protected fun selectAll() {
        allSelected = true
        originalItems.forEach {
            it.isSelected = true
            // An item with a null uniqueId is still marked selected but adds no id, and only
            // positive ids go into the set.
            val id = it.uniqueId?.toLong() ?: return@forEach
            if (id > 0) {
                selectedIdSet.add(id)
            }
        }
        updateDisplayList(originalItems)
    }

    protected fun deselectAll() {
        allSelected = false
        selectedIds.clear()
        originalItems.forEach {
            it.isSelected = false
        }
        updateDisplayList(originalItems)
    }

    fun setDefaultSelectedItemSet(isAllSelected: Boolean, selectedItemList: HashSet<Long> = HashSet()): HashSet<Long> {
        if (isAllSelected) {
            selectAll()
        } else {
            selectedItemList.forEach {
                selectedIdSet.add(it)
            }
            // E.g. 3 original items and ids {7, 8, 9} give allSelected true; the given ids are
            // added to the ones already held and do not replace them.
            allSelected = selectedIds.size == originalItems.size
            updateDisplayList(originalItems)
        }
        return selectedIds
    }

    /**
     * The query is stored even when searchEnabled is false; it then still decides in onItemClick
     * whether row 0 acts as the toggle.
     */
    open fun applySearchQuery(searchQuery: String) {
        this.searchQuery = searchQuery
        applySearchFilter()
    }
}
