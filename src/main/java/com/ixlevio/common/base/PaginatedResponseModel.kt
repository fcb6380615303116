package com.ixlevio.common.base

/**
 * One page of a list as it arrives: whether it starts the list, its items, and whether it ends it.
 */
class PaginatedResponseModel<T>(val isFirstPage: Boolean?, val items: List<T>, val isLastPage: Boolean? = null)
