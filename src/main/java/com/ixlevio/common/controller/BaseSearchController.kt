/*
 * Subclasses supply what a query, a clear and a reset do, and getFilter the event describing the
 * current filter. getQueryTextListener returns the listener to set on a SearchView. Both submit
 * and typing report the text, with null treated as empty.
 */
package com.ixlevio.common.controller

import androidx.appcompat.widget.SearchView
import com.ixlevio.core.event.BaseEvent

/**
 * Turns a search view's text into onQueryChanged calls; an emptied query calls onClear.
 */
abstract class BaseSearchController<T> {

    abstract fun onQueryChanged(query: String)

    abstract fun onClear()

    abstract fun onReset()

    abstract fun getFilter(): BaseEvent?

    fun getQueryTextListener(): SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            onQueryChanged(query.orEmpty())
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            onQueryChanged(newText.orEmpty())
            // An emptied field calls onQueryChanged first and then onClear, so both run for that
            // one change.
            if (newText.isNullOrEmpty()) onClear()
            return true
        }
    }
}
