/*
 * Lists sort option labels and marks the one at selectedIndex through the indicator's selected
 * state. Taps are reported by position.
 */
package com.ixlevio.documents.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R

/** The sort orders to pick from, the chosen one marked; a tap gives its position. */
class SortOptionsAdapter(
    private val options: List<String>,
    private val selectedIndex: Int,
    private val onOptionClick: (Int) -> Unit
) : RecyclerView.Adapter<SortOptionsAdapter.OptionViewHolder>() {

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name_text)
        val indicator: View = view.findViewById(R.id.selection_indicator)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_single_choice, parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.name.text = options[position]
        // The selection is fixed at construction, so picking another needs a new adapter. An index
        // out of range, such as -1, marks none.
        holder.indicator.isSelected = position == selectedIndex
        // The position is read at tap time, so it matches the row's current place even after the
        // list shifts.
        holder.itemView.setOnClickListener { onOptionClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = options.size
}
