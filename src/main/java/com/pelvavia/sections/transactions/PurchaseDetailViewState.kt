/*
 * Immutable state with a loading flag, an optional purchase record and an optional server error.
 */
package com.pelvavia.sections.transactions

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.transactions.domain.PurchaseRecord

/**
 * Defaults: not loading, no record, no error.
 */
data class PurchaseDetailViewState(
    val isLoading: Boolean = false,
    val detail : PurchaseRecord? = null,
    val error: ServerError? = null
)
