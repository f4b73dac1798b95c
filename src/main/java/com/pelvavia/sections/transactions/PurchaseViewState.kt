/*
 * Immutable state for a numbered page of purchase records, with loading, deletion-success and
 * error status.
 */
package com.pelvavia.sections.transactions

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.transactions.domain.PurchaseRecord

/**
 * Defaults: empty list, page 0, not loading, no error.
 */
data class PurchaseViewState(
    val isLoading: Boolean = false,
    val listItems: List<PurchaseRecord> = emptyList(),
    val error: ServerError? = null,
    val pageNo: Int = 0,
    val isDeleteSuccessful : Boolean = false
)
