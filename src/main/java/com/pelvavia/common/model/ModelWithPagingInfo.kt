/*
 * Pairs any payload with the paging information that describes it.
 */
package com.pelvavia.common.model

data class ModelWithPagingInfo <T>(
    val pagingInfo : PagingInfo,
    val data : T
)
