/*
 * Subclasses fill mConfigList; the item count always equals its size, which is zero until then.
 */
package com.ixlevio.countrycode

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over mConfigList.
 */
abstract class BaseListAdapter<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>() {
    protected var mConfigList: List<T> = emptyList()

    override fun getItemCount() = mConfigList.size
}
