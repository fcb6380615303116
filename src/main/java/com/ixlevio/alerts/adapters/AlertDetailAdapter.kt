/*
 * Shows a paged list of AlertDetail rows, each holding a nested two-column grid of its AlertData
 * entries. createItemViewHolder inflates the row binding, and onBindViewHolder hands the item at
 * the position to the holder. On every bind the holder builds a new GridLayoutManager and a new
 * AlertDataAdapter for the inner RecyclerView.
 */
package com.ixlevio.alerts.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.ixlevio.R
import com.ixlevio.alertsAndSubscriptions.model.AlertData
import com.ixlevio.alertsAndSubscriptions.model.AlertDetail
import com.ixlevio.binding.ItemAlertDetailBinding
import com.ixlevio.common.base.PaginatedListAdapter
import com.ixlevio.core.viewholder.BaseViewHolder

class AlertDetailAdapter : PaginatedListAdapter<AlertDetail>() {
    override fun createItemViewHolder(
        viewType: Int,
        itemView: View,
        parent: ViewGroup
    ): BaseViewHolder<AlertDetail?> {
        val binding = ItemAlertDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return AlertDetailViewHolder(binding)
    }

    inner class AlertDetailViewHolder(
        private val binding: ItemAlertDetailBinding
    ) : BaseViewHolder<AlertDetail?>(binding.root) {

        override fun bind(alertDetailList: AlertDetail?) {
            // A null alertDetail sets up an empty list, so a recycled row shows nothing of the
            // alert it showed before.
            setupNestedList(alertDetailList?.alertDetail.orEmpty())
        }

        override fun onViewRecycled() {}

        /**
         * Both the layout manager and the adapter are made fresh on each bind, so the inner list
         * never shares an adapter with another row. With two spans, five entries fill three rows
         * and leave the last one half full.
         */
        private fun setupNestedList(childList: List<AlertData>) {
            val layoutManager = GridLayoutManager(binding.root.context, 2)
            val childAdapter = AlertDataAdapter(childList)
            binding.rvAlertDetail.layoutManager = layoutManager
            binding.rvAlertDetail.adapter = childAdapter
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<AlertDetail?>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getLayoutResId(position: Int): Int {
        // Every position uses the same row layout, whatever the item.
        return R.layout.item_alert_detail
    }
}
