/*
 * Binds one title string to each row.
 */
package com.ixlevio.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R

/** Section headers of a list: one title row per item. */
class HeaderAdapter(private var items: List<String>) : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    class HeaderViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    fun setItems(items: List<String>) {
        /**
         * Every row is redrawn, because no diff of the old and new lists is computed.
         */
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_header, parent, false) as TextView)

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.title.text = items[position]
    }

    override fun getItemCount() = items.size
}
