/*
 * Feeds a SearchView's text changes to the onQuery callback through the listener that the base
 * controller builds. attachSearchView must run before setTitle, because the hint is only set on a
 * view already attached. When the owner is destroyed, the controller drops both the listener and
 * the view.
 */
package com.ixlevio.documents

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlevio.common.controller.BaseSearchController
import com.ixlevio.core.event.BaseEvent

/**
 * Hands each query typed into a list's search view to the callback; an emptied search hands over
 * the empty query. It lets go of the view when its owner is destroyed.
 */
class DocumentSearchController<T>(private val onQuery: (String?) -> Unit) : BaseSearchController<T>(), DefaultLifecycleObserver {
    private var searchView: SearchView? = null

    fun attachSearchView(searchView: SearchView?) {
        this.searchView = searchView
        searchView?.setOnQueryTextListener(getQueryTextListener())
    }

    fun setTitle(title: String) {
        searchView?.queryHint = title
    }

    override fun onQueryChanged(query: String) = onQuery(query)

    override fun onClear() {}

    override fun onReset() = onQuery("")

    override fun getFilter(): BaseEvent? = null

    override fun onDestroy(owner: LifecycleOwner) {
        // Unhooking the listener first stops the view from calling back into an owner that is
        // gone.
        searchView?.setOnQueryTextListener(null)
        searchView = null
    }
}
