/*
 * Pages template documents for one entity, 50 at a time, and exposes a ConcatAdapter that puts an
 * add-document row above the document rows. Add-row taps and plain row taps go to filterListener
 * as a tag and an index, while action results go to actionListener. Each fetched page is posted on
 * documentsLiveData, and sortDocuments reorders the rows already held by the adapter.
 */
package com.ixlevio.documents.viewmodels

import androidx.recyclerview.widget.ConcatAdapter
import com.ixlevio.common.base.PaginatedListAdapter
import com.ixlevio.common.base.PaginatedViewModel
import com.ixlevio.core.MutableLiveEvent
import com.ixlevio.di.component.AppComponentHolder
import com.ixlevio.documents.DocumentRepository
import com.ixlevio.documents.adapter.DocumentAddButtonAdapter
import com.ixlevio.documents.adapter.DocumentListAdapter
import com.ixlevio.documents.listeners.DocumentActionCallback
import com.ixlevio.documents.models.TemplateDocument
import com.ixlevio.documents.sorting.ExpirySortOption
import com.ixlevio.documents.sorting.LastModifiedSortOption
import com.ixlevio.documents.sorting.NameSortOption
import javax.inject.Inject

class DocumentPagingViewModel : PaginatedViewModel<TemplateDocument>() {

    /**
     * entityType, entityId and searchQuery are read on every fetch, and null is sent as an empty
     * string.
     */
    var entityType: String? = null
    var entityId: String? = null
    var searchQuery: String? = null
    var documentsLiveData = MutableLiveEvent<List<TemplateDocument>>()
    var filterListener = MutableLiveEvent<Pair<String, Int?>>()
    var actionListener = MutableLiveEvent<Pair<Boolean?, Int?>>()

    @Inject
    lateinit var documentRepository: DocumentRepository

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * Since totalCount is the latest page size, a page of 50 rows keeps paging and a page of 49
     * stops it.
     */
    override fun hasMorePages(): Boolean {
        return totalCount >= getPageSize()
    }

    private val createAdapter by lazy {
        // The null index separates this event from row taps, which carry a position.
        DocumentAddButtonAdapter {
            filterListener.postValue(Pair("create_document", null))
        }
    }

    val filterAdapter by lazy {
        DocumentListAdapter(object : DocumentActionCallback {
            override fun onDocumentActionResult(
                index: Int?,
                isAction: Boolean?,
                isSuccess: Boolean?
            ) {
                // isAction true posts (isSuccess, index) to actionListener. false or null posts
                // ('show_document', index) to filterListener.
                if (isAction == true) {
                    actionListener.postValue(Pair(isSuccess, index))

                } else {
                    filterListener.postValue(Pair("show_document", index))
                }
            }

            override fun onDocumentUpdated(
                documentId: String?,
                entityId: String?,
                lastModified: Long?,
                expiryDate: Long?,
                isUpdated: Boolean?
            ) {
            }
        })
    }

    /**
     * A property named concatAdapter would compile to a getConcatAdapter() getter that clashes
     * with the function below on the JVM. The renamed getter avoids that clash.
     */
    @get:JvmName("lazyConcatAdapter")
    val concatAdapter by lazy {
        ConcatAdapter(createAdapter, filterAdapter)
    }

    fun getConcatAdapter(): ConcatAdapter {
        return concatAdapter
    }

    override fun getPageSize(): Int {
        return 50
    }

    /** The order chosen in DocumentSortFragment (0 last modified, 1 expiry date, 2 name); none keeps the server's. */
    var sortIndex: Int? = null

    fun sortDocuments() {
        // With no sort chosen, the fetched order stays. The index must be 0 to 2, matching the
        // dialog rows; any other value throws IndexOutOfBoundsException.
        val index = sortIndex ?: return
        val comparator = listOf(LastModifiedSortOption(), ExpirySortOption(), NameSortOption())[index].createComparator()
        // Sorts the adapter's list in place, and null rows compare as equal. A full rebind
        // follows.
        filterAdapter.items.sortWith { first, second -> if (first == null || second == null) 0 else comparator.compare(first, second) }
        filterAdapter.notifyDataSetChanged()
    }

    override fun getAdapter(): PaginatedListAdapter<TemplateDocument> {
        return filterAdapter
    }

    override fun fetchPage(startIndex: Int, endIndex: Int, reset: Boolean) {
        documentRepository.getTemplateDocuments(entityType.orEmpty(), entityId.orEmpty(), searchQuery.orEmpty(), startIndex, endIndex) { list ->
            if (list != null) {
                // totalCount holds only the size of the latest fetched page, not a running total.
                // A null result leaves totalCount unchanged.
                totalCount = list.size
                documentsLiveData.postValue(list)
            } else {
                // A failed fetch ends the load with no rows, so the loader does not stay up.
                documentsLiveData.postValue(emptyList())
            }
        }


    }
}
