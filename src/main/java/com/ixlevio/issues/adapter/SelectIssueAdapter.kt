/*
 * Shows issue categories as single-choice radio rows. The checked row is kept in selectedPosition
 * rather than in the views, so recycled rows bind the right state. A tap moves the selection,
 * redraws the old and new rows, and passes the chosen item to the Listener. setItems clears the
 * selection.
 */
package com.ixlevio.issues.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.binding.ItemReportAnIssueBinding
import com.ixlevio.reportIssue.models.SelectIssuesModel

/**
 * The issue categories as single-choice rows; picking one tells the listener.
 */
class SelectIssueAdapter(private var items: List<SelectIssuesModel>, private val listener: Listener) :
    RecyclerView.Adapter<SelectIssueAdapter.IssueViewHolder>() {

    interface Listener {
        fun onIssueSelected(selectIssuesModel: SelectIssuesModel)
    }

    /**
     * NO_POSITION means nothing is chosen yet.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    fun setItems(items: List<SelectIssuesModel>) {
        this.items = items
        // The old index could point at a different item, or past the end of the new list, so the
        // selection is cleared.
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IssueViewHolder(ItemReportAnIssueBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) {
        holder.binding.issueRadio.text = items[position].name
        // The checked state is set on every bind, so a recycled row never keeps another row's
        // check.
        holder.binding.issueRadio.isChecked = position == selectedPosition
    }

    override fun getItemCount() = items.size

    inner class IssueViewHolder(val binding: ItemReportAnIssueBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.issueRadio.setOnClickListener {
                val old = selectedPosition
                // Reads the row's position at the moment of the click, not when it was bound, so
                // it stays correct after the list shifts.
                selectedPosition = bindingAdapterPosition
                // Redraws the previously checked row so that it shows as unchecked.
                notifyItemChanged(old)
                notifyItemChanged(selectedPosition)
                listener.onIssueSelected(items[selectedPosition])
            }
        }
    }
}
