/*
 * Holds the state for one sales record's detail: loading flag, loaded record and error.
 */
package com.pelvavia.sections.transactions

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.transactions.domain.SalesRecord

data class SalesDetailViewState(
    val isLoading: Boolean = false,
    val detail: SalesRecord? = null,
    val error: ServerError? = null,
)
