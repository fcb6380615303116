/*
 * Base adapter for paged lists: rows are appended a page at a time, and each insert or removal is
 * reported to the RecyclerView on its own. Subclasses choose the layout for each view type and
 * build the holder for the inflated view.
 */
package com.ixlevio.common.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.core.viewholder.BaseViewHolder

abstract class PaginatedListAdapter<T> :
        RecyclerView.Adapter<BaseViewHolder<T?>>() {

    val items: MutableList<T?> = mutableListOf()


    fun addItem(item: T?) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }


    fun removeItem(item: T?) {
        // indexOf matches by equals, so only the first equal entry is removed, and an item that is
        // not in the list changes nothing.
        val index = items.indexOf(item)
        if (index > -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }


    fun addItems(paginatedDataList: List<T?>) {

        paginatedDataList.forEach {
            addItem(it)
        }
    }


    fun clearItems() {
        // Each pass removes index 0, since indexOf finds the first item there, so the loop ends
        // with one removal notice per row.
        while (itemCount > 0) {
            val item = getItem(0)
            removeItem(item)
        }
    }

    fun getItem(position: Int): T? {
        return items[position]
    }

    override fun getItemCount() = items.size

    abstract fun createItemViewHolder(
        viewType: Int,
        itemView: View,
        parent: ViewGroup
    ): BaseViewHolder<T?>


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T?> {
        val layoutResId = getLayoutResId(viewType)
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return createItemViewHolder(viewType, view, parent)
    }

    abstract fun getLayoutResId(viewType: Int): Int

}
