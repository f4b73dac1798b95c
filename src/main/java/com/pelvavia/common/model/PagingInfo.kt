/*
 * Paging settings, defaulting to 25 items per page, starting on page 1.
 */
package com.pelvavia.common.model

data class PagingInfo(
    val itemsPerPage : Int =25,
    val pageNo : Int = 1,
    val pagePerDisplay : Int = 2,
    val totalNextPages : Int = 0
)
