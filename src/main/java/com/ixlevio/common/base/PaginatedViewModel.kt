/*
 * Drives page-by-page loading for a list: fetchDataFromServer works out the next index range and
 * calls the subclass's fetchPage. onDataLoaded takes a page of results, clears the loading flag,
 * posts the refresh, pagination and empty-state flags as LiveData, and appends the rows to the
 * adapter. The loading flag is set before each fetch and cleared on data, and the scroll listener
 * reads it as busy, so no second page is requested while one is pending.
 */
package com.ixlevio.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.core.listener.EndlessScrollListener

abstract class PaginatedViewModel<T> : ViewModel() {
    private var loading = false
    private var startIndex = 0
    private var endIndex = 0
    var totalCount = 0

    val initialLoadFinished = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()
    val paginationLoading = MutableLiveData<Boolean>()
    val emptyState = MutableLiveData<Boolean>()

    abstract fun fetchPage(startIndex: Int, endIndex: Int, fromStart: Boolean)

    abstract fun hasMorePages(): Boolean

    abstract fun getAdapter(): PaginatedListAdapter<T>?

    abstract fun getPageSize(): Int

    fun getLoading() = loading

    private fun resetPaging() {
        startIndex = 0
        endIndex = 0 + getPageSize()
        loading = false
    }

    fun fetchDataFromServer(fromStart: Boolean = true) {
        loading = true
        // With a page size of 20, the first call fetches 0 to 20 and each later one continues from
        // the last end: 20 to 40, then 40 to 60.
        startIndex = if (fromStart) 0 else endIndex
        endIndex = startIndex + getPageSize()
        if (startIndex != 0) {
            // Only later pages show the pagination indicator; postValue lets this run off the main
            // thread.
            paginationLoading.postValue(true)
        }

        fetchPage(startIndex, endIndex, fromStart)
    }

    fun reload() {
        resetPaging()
        fetchDataFromServer()
    }

    fun createScrollListener(layoutManager: LinearLayoutManager): EndlessScrollListener {
        return object : EndlessScrollListener(layoutManager, 5) {
            override fun canLoadMore(): Boolean {
                return hasMorePages()
            }

            override fun isBusy(): Boolean {
                return getLoading()
            }

            override fun onLoadMore() {
                fetchDataFromServer(fromStart = false)
            }
        }
    }

    fun onDataLoaded(dataList: List<T>) {
        loading = false
        paginationLoading.postValue(false)
        refreshing.postValue(false)
        initialLoadFinished.postValue(true)
        // An empty result leaves the adapter unchanged; it is the empty state only as the first
        // page, since a later one ends a list that has rows already.
        if (dataList.isEmpty()) {
            emptyState.postValue(startIndex == 0)
            return
        }
        emptyState.postValue(false)
        getAdapter()?.addItems(dataList)
    }
}
