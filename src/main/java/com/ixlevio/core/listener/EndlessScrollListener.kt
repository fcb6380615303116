/*
 * The subclass answers whether more pages exist and whether a load is running, and starts the load
 * itself.
 */
package com.ixlevio.core.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the list is scrolled to within threshold rows of its end.
 */
abstract class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val threshold: Int
) : RecyclerView.OnScrollListener() {

    abstract fun canLoadMore(): Boolean

    abstract fun isBusy(): Boolean

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || isBusy() || !canLoadMore()) return
        // With 20 items and a threshold of 5, seeing row 15 gives 15 + 5 >= 20 and asks for more.
        if (layoutManager.findLastVisibleItemPosition() + threshold >= layoutManager.itemCount) onLoadMore()
    }
}
