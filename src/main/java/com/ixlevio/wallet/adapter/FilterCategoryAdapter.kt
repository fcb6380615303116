/*
 * Binds each filter category into a plain one-line list row and keeps the chosen category in
 * selected. Each row compares itself with selected to pick bold or normal type.
 */
package com.ixlevio.wallet.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.feature.wallet.events.MessageEvent
import com.ixlevio.wallet.model.FilterModel
import org.greenrobot.eventbus.EventBus

/**
 * The passbook filter categories, the chosen one in bold. A tap chooses it and posts
 * "passbook_filter_category_selected" with it, so that the screen shows its values.
 */
class FilterCategoryAdapter(
    private val categories: ArrayList<FilterModel>,
    private var selected: FilterModel?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = categories[position]
        (holder.itemView as TextView).apply {
            text = category.name
            // Compared with ==, so FilterModel's equals decides which row is bold.
            setTypeface(null, if (category == selected) Typeface.BOLD else Typeface.NORMAL)
        }
        holder.itemView.setOnClickListener {
            selected = category
            // Rebinds every row, so the previously chosen one loses its bold.
            notifyDataSetChanged()
            // WalletPassbookFragment receives this message and refreshes its filter dialog with
            // the category's values.
            EventBus.getDefault().post(MessageEvent("passbook_filter_category_selected", category))
        }
    }

    override fun getItemCount() = categories.size
}
