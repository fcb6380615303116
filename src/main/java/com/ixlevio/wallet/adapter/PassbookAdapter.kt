/*
 * Supplies PaginatedListAdapter with the platform's two-line row and a holder that fills it. The
 * holder accepts a null item and shows blank or default parts instead of failing.
 */
package com.ixlevio.wallet.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.common.base.PaginatedListAdapter
import com.ixlevio.core.viewholder.BaseViewHolder
import com.ixlevio.util.DateTimeUtils
import com.ixlevio.wallet.model.NewPassbookData

/**
 * A passbook's transactions: what and how much, then the vehicle and when.
 */
class PassbookAdapter : PaginatedListAdapter<NewPassbookData>() {

    override fun getLayoutResId(viewType: Int) = android.R.layout.simple_list_item_2

    override fun createItemViewHolder(viewType: Int, itemView: View, parent: ViewGroup): BaseViewHolder<NewPassbookData?> =
        object : BaseViewHolder<NewPassbookData?>(itemView) {
            override fun bind(t: NewPassbookData?) {
                // Only "debit" gets a minus; "credit", any other type or a missing one shows a
                // plus.
                val sign = if (t?.txnType == "debit") "-" else "+"
                itemView.findViewById<TextView>(android.R.id.text1).text =
                    "${t?.title.orEmpty()}  $sign${itemView.context.getString(R.string.price_format, t?.amount?.toString())}"
                // txnTime is in seconds, hence the multiplication by 1000. Missing parts are
                // dropped, so with only a time the line has no separator.
                itemView.findViewById<TextView>(android.R.id.text2).text =
                    listOfNotNull(t?.vehicleNumber, t?.txnTime?.let { DateTimeUtils.formatDayOrdinal(it * 1000) }).joinToString(" · ")
            }
        }

    override fun onBindViewHolder(holder: BaseViewHolder<NewPassbookData?>, position: Int) = holder.bind(getItem(position))
}
