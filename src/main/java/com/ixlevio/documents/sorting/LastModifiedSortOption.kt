/*
 * Sort option whose comparator orders documents by last modified time, newest first.
 */
package com.ixlevio.documents.sorting

import com.ixlevio.common.base.PagingData
import com.ixlevio.documents.models.Document

class LastModifiedSortOption : PagingData<Document>() {
    override fun createComparator(): Comparator<Document> {
        return DocumentComparator(this)
    }
}
