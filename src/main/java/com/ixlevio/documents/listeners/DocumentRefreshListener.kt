/*
 * Callback with a single method, onRefresh, which takes no arguments and returns nothing.
 */
package com.ixlevio.documents.listeners

interface DocumentRefreshListener {
    fun onRefresh()
}
