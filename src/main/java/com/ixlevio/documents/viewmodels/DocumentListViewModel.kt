/*
 * Builds the filter tabs off the main thread and clears the shared document filter cache.
 */
package com.ixlevio.documents.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevio.common.model.ActionableTab
import com.ixlevio.documents.DocumentFilterCache
import com.ixlevio.documents.filters.FilterSource
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class DocumentListViewModel : ViewModel() {

    suspend fun getDeferredFiltersList(): Deferred<ArrayList<ActionableTab>> {
        // Returns at once. The list is built on Dispatchers.Default, and the job is cancelled when
        // the ViewModel is cleared.
        return viewModelScope.async(Dispatchers.Default) {
            FilterSource.getFiltersList()
        }
    }

    fun resetFilters() {
        // The cache is a singleton, so this clears the filters for every reader of it.
        DocumentFilterCache.getInstance().clearFilters()
    }
}
