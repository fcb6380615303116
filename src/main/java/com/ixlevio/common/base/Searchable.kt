/*
 * BasePagedAdapter keeps an item when doesSearchPresent returns true, and always keeps items that
 * are not Searchable.
 */
package com.ixlevio.common.base

/**
 * An item that a list search can match.
 */
interface Searchable {
    fun doesSearchPresent(query: String?): Boolean
}
