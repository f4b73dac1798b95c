/*
 * Immutable state holding at most one sales record, two status flags, a listener flag and an
 * optional server error.
 */
package com.pelvavia.sections.transactions

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.transactions.domain.SalesRecord

/**
 * Defaults give the empty state: every flag false, record and error null.
 */
data class DetailState(
    val isInit: Boolean = false,
    val isLoaded: Boolean = false,
    val detail : SalesRecord? = null,
    val error: ServerError? = null,
    val updateListener: Boolean = false
)
