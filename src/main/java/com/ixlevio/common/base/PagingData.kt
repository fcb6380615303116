/*
 * BasePagedAdapter sorts its shown list with the comparator a subclass creates.
 */
package com.ixlevio.common.base

/**
 * A sort order for a paged list; subclasses pick the comparator.
 */
abstract class PagingData<T> {
    abstract fun createComparator(): Comparator<T>
}
