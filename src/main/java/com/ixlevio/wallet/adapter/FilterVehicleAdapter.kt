/*
 * Shows filter values as checkable rows whose checked state is membership in the selected list.
 * That list is changed in place, so a caller holding the same ArrayList sees every check at once.
 */
package com.ixlevio.wallet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.wallet.model.FilterModel

/** The values of the chosen passbook filter category; a tap checks or unchecks one in the selected list. */
class FilterVehicleAdapter(
    private var values: ArrayList<FilterModel>,
    private var selected: ArrayList<FilterModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Swaps both lists, for example when another category is chosen, and rebinds all rows.
     */
    fun updateData(values: ArrayList<FilterModel>, selected: ArrayList<FilterModel>) {
        this.values = values
        this.selected = selected
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val value = values[position]
        (holder.itemView as CheckedTextView).apply {
            text = value.name
            isChecked = value in selected
            setOnClickListener {
                // remove returns false when the value wasn't there, and the value is then added.
                // Tapping credit with [] gives [credit]; tapping it again gives [].
                if (!selected.remove(value)) selected.add(value)
                isChecked = value in selected
            }
        }
    }

    override fun getItemCount() = values.size
}
