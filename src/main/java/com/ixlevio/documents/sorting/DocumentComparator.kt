package com.ixlevio.documents.sorting

import com.ixlevio.common.base.PagingData
import com.ixlevio.core.utils.normalize
import com.ixlevio.documents.models.Document

/**
 * Picks the ordering from the concrete type of sortOption; any other PagingData subtype leaves the
 * order unchanged.
 */
class DocumentComparator(
    private val sortOption: PagingData<*>
) : Comparator<Document> {

    override fun compare(document1: Document, document2: Document): Int {
        // Any exception, including the null assertions below, makes the pair compare as equal
        // instead of failing the sort.
        return try {
            when (sortOption) {
                is LastModifiedSortOption -> {
                    val lastModified1 = document1.lastModified
                    val lastModified2 = document2.lastModified
                    // Arguments are swapped for newest first, e.g. 200 sorts before 100. A null on
                    // either side compares as 0.
                    lastModified2?.toLong()?.compareTo(lastModified1?.toLong()!!) ?: 0
                }

                is ExpirySortOption -> {
                    val expiryDate1 = document1.expiryDate
                    val expiryDate2 = document2.expiryDate
                    expiryDate2?.toLong()?.compareTo(expiryDate1?.toLong()!!) ?: 0
                }

                is NameSortOption -> {
                    val name1 = document1.name?.normalize()
                    val name2 = document2.name?.normalize()
                    // Ascending on normalized names. A null name on either side makes the pair
                    // equal.
                    name1?.compareTo(name2!!) ?: 0
                }

                else -> 0
            }
        } catch (exception: Exception) {
            0
        }
    }
}
