/*
 * Pairs one page of items with the paging info that describes it.
 */
package com.pelvavia.common

import com.pelvavia.common.model.PagingInfo

data class PagedList<T>(val data: List<T>, val pager: PagingInfo)
