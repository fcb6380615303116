/*
 * An adapter that keeps the full issue list next to a filtered copy, and binds rows only from the
 * copy. Changing the items or the IssuesFilter calls refresh, which runs the filter again over
 * every item and redraws the whole list. The filter starts as AllIssuesFilter.
 */
package com.ixlevio.issues.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.issues.filter.AllIssuesFilter
import com.ixlevio.issues.filter.IssuesFilter
import com.ixlevio.reportIssue.models.ExistingIssuesModel
import com.ixlevio.util.DateTimeUtils
import java.util.concurrent.TimeUnit

/**
 * The issues reported about a vehicle that pass the chosen filter.
 */
class ExistingIssueAdapter(private var items: List<ExistingIssuesModel>) :
    RecyclerView.Adapter<ExistingIssueAdapter.IssueViewHolder>() {

    private var filter: IssuesFilter = AllIssuesFilter()
    /**
     * Starts as the given list unchanged. The filter is first applied on the next setItems or
     * setFilter call.
     */
    private var shown: List<ExistingIssuesModel> = items

    fun setItems(items: List<ExistingIssuesModel>) {
        this.items = items
        refresh()
    }

    fun setFilter(filter: IssuesFilter) {
        this.filter = filter
        refresh()
    }

    /**
     * The filtered list can change in any way, so a full redraw is used rather than per-item
     * notifications.
     */
    private fun refresh() {
        shown = items.filter { filter.matches(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        IssueViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_existing_issue, parent, false))

    override fun onBindViewHolder(holder: IssueViewHolder, position: Int) = holder.bind(shown[position])

    override fun getItemCount() = shown.size

    class IssueViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation throw if the row layout lacks one of these views.
         */
        private val title: TextView = view.findViewById(R.id.tv_issue_title)!!
        private val details: TextView = view.findViewById(R.id.tv_issue_details)!!
        private val status: TextView = view.findViewById(R.id.tv_issue_status)!!

        fun bind(issue: ExistingIssuesModel) {
            title.text = issue.title
            // Null parts are dropped and the rest are joined with " · ". The report time is in
            // seconds and is converted to milliseconds. For example, an id, no date and some
            // details show as "<id> · <details>".
            details.text = listOfNotNull(issue.unique_id, issue.reported_on?.let { DateTimeUtils.formatTimestamp(TimeUnit.SECONDS.toMillis(it)) }, issue.details)
                .joinToString(" · ")
            // Status 1 shows open, 2 pending and 3 closed. Any other value, including null, shows
            // unknown.
            status.setText(
                when (issue.status) {
                    1 -> R.string.issue_open
                    2 -> R.string.issue_pending
                    3 -> R.string.issue_closed
                    else -> R.string.issue_unknown
                }
            )
        }
    }
}
