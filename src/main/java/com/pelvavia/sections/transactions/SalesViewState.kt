/*
 * Immutable state for a paged list of sales records, with loading, error and deletion-success
 * fields.
 */
package com.pelvavia.sections.transactions

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.transactions.domain.SalesRecord

data class SalesViewState(
    val isLoading: Boolean = false,
    val listItems: List<SalesRecord> = emptyList(),
    val error: ServerError?= null,
    val pageNo: Int = 0,
    val isDeleteSuccessful: Boolean = false,
)
