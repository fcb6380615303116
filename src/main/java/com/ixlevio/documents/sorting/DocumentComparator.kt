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
        // Any exception makes the pair compare as equal instead of failing the sort. A missing
        // value sorts after every present one, so the order stays consistent.
        return try {
            when (sortOption) {
                is LastModifiedSortOption -> {
                    val lastModified1 = document1.lastModified
                    val lastModified2 = document2.lastModified
                    // Arguments are swapped for newest first, e.g. 200 sorts before 100.
                    compareValues(lastModified2?.toLong(), lastModified1?.toLong())
                }

                is ExpirySortOption -> {
                    val expiryDate1 = document1.expiryDate
                    val expiryDate2 = document2.expiryDate
                    compareValues(expiryDate2?.toLong(), expiryDate1?.toLong())
                }

                is NameSortOption -> {
                    val name1 = document1.name?.normalize()
                    val name2 = document2.name?.normalize()
                    // Ascending on normalized names.
                    nullsLast<String>().compare(name1, name2)
                }

                else -> 0
            }
        } catch (exception: Exception) {
            0
        }
    }
}
