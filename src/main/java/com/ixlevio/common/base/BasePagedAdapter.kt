/*
 * allItems keeps the last full list and shownItems holds what the RecyclerView sees. select
 * filters by the current query and sorts. show swaps in the result and lets DiffUtil dispatch
 * item-level changes, using the subclass's item callback.
 */
package com.ixlevio.common.base

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.core.viewholder.BaseViewHolder

/**
 * A list adapter over the items given, ordered by getInitialState's sort option when there is one.
 * While search is enabled, filterByQuery shows only the Searchable items that match.
 */
abstract class BasePagedAdapter<T : Any>(items: List<T>) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    private var allItems: List<T> = items
    private var shownItems: List<T> = items
    private var query = ""
    private var searchEnabled = false

    abstract fun createHolderForView(view: View, position: Int): BaseViewHolder<T>

    abstract fun setLoading(loading: Boolean)

    /**
     * The sort option to apply, if any.
     */
    abstract fun getInitialState(): Pair<PagingData<T>, Boolean>?

    abstract fun getLayoutResId(position: Int): Int

    abstract fun getDiffCallback(): DiffUtil.ItemCallback<T>

    /**
     * Runs while the base class is constructed, before a subclass's own properties are
     * initialised, so getInitialState here must not rely on them. The query is still empty, so
     * this only sorts.
     */
    init {
        shownItems = select(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        createHolderForView(LayoutInflater.from(parent.context).inflate(getLayoutResId(viewType), parent, false), viewType)

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) = holder.bind(shownItems[position])

    override fun onViewRecycled(holder: BaseViewHolder<T>) = holder.onViewRecycled()

    override fun getItemCount() = shownItems.size

    fun updateData(items: List<T>) {
        allItems = items
        show(select(items))
    }

    fun setSearchEnabled(enabled: Boolean) {
        searchEnabled = enabled
    }

    /**
     * Ignored unless setSearchEnabled(true) was called. Filtering always starts from allItems, so
     * widening the query brings back items an earlier query hid.
     */
    fun filterByQuery(query: String) {
        if (!searchEnabled) return
        this.query = query
        show(select(allItems))
    }

    private fun select(items: List<T>): List<T> {
        // Items that are not Searchable always stay, because a null answer is not false. For
        // example, with query ab, a Searchable item answering false is dropped while a plain item
        // is kept.
        val matching = if (query.isEmpty()) items else items.filter { (it as? Searchable)?.doesSearchPresent(query) != false }
        // With no initial state, the filtered list keeps the order it came in. The Boolean half of
        // the pair is not read here.
        return getInitialState()?.first?.let { matching.sortedWith(it.createComparator()) } ?: matching
    }

    private fun show(items: List<T>) {
        // The old list is captured before shownItems is replaced, so the diff compares the
        // previous contents with the new ones. The calculation runs synchronously on the calling
        // thread.
        val old = shownItems
        val callback = getDiffCallback()
        shownItems = items
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = callback.areItemsTheSame(old[oldPosition], items[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = callback.areContentsTheSame(old[oldPosition], items[newPosition])
        }).dispatchUpdatesTo(this)
    }
}
