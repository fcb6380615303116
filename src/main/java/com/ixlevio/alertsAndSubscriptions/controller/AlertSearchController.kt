/*
 * Connects an optional search view to an optional alert list adapter. At construction it styles
 * the view and gives it the search alerts hint, turns on search in the adapter and registers the
 * base class's query listener. Each query change is stored and handed to the adapter's
 * filterByQuery. Clear and reset do nothing, and getFilter supplies no filter event.
 */
package com.ixlevio.alertsAndSubscriptions.controller

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LifecycleObserver

import com.ixlevio.R
import com.ixlevio.alertsAndSubscriptions.model.Alert
import com.ixlevio.common.controller.BaseSearchController
import com.ixlevio.alerts.adapters.AlertsListAdapter
import com.ixlevio.core.event.BaseEvent
import com.ixlevio.core.view.getStringRes
import com.ixlevio.core.view.styleSearchIcons
import com.ixlevio.core.view.styleSearchText

/**
 * AlertSearchController class handles the search functionality for the Alert List screen.
 */
class AlertSearchController(
    private val adapter: AlertsListAdapter?,
    private val searchView: SearchView?
) : BaseSearchController<Alert>(), LifecycleObserver {

    private var mQuery = ""

    /**
     * This runs in the constructor, so the view is styled and listening before the controller
     * reaches its caller.
     */
    init {
        setupSearchView()
        setQuery()
    }

    private fun setupSearchView() {
        searchView?.apply {
            queryHint = this@AlertSearchController.getStringRes(R.string.search_alerts_categories)
            styleSearchText()
            styleSearchIcons()
        }
    }

    /**
     * The query is always recorded; with a null adapter nothing is filtered.
     */
    override fun onQueryChanged(query: String) {
        mQuery = query
        adapter?.filterByQuery(query)
    }

    override fun onClear() {
        // NOOP
    }

    override fun onReset() {
        // NOOP
    }

    private fun setQuery() {
        adapter?.setSearchEnabled(true)
        searchView?.setOnQueryTextListener(getQueryTextListener())
    }

    override fun getFilter(): BaseEvent? = null
}
