/*
 * Immutable UI state for adding a purchase, whose defaults mean idle: not loading, no commission,
 * no error, no success and no record.
 */
package com.pelvavia.sections.transactions

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.models.CommissionRateResponse
import com.pelvavia.sections.transactions.domain.PurchaseRecord

data class AddPurchaseViewState(
    val isLoading: Boolean = false,
    val commission: CommissionRateResponse? = null,
    val error: ServerError? = null,
    val isSuccess: Boolean = false,
    val purchaseRecord: PurchaseRecord? = null
)
