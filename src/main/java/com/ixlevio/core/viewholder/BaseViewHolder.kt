/*
 * Adapters call bind with each row's item; onViewRecycled does nothing unless a row overrides it.
 */
package com.ixlevio.core.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row that binds one item.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(t: T)

    open fun onViewRecycled() {}
}
