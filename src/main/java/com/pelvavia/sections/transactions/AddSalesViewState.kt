/*
 * UI state for adding a sale whose defaults mean idle, with zero base price and balance, and base
 * price loading tracked apart from general loading.
 */
package com.pelvavia.sections.transactions

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.models.CommissionRateResponse

data class AddSalesViewState(
    val isLoading: Boolean = false,
    val commission: CommissionRateResponse? = null,
    val error: ServerError? = null,
    val isSuccess: Boolean = false,
    val basePrice: Double = 0.0,
    val balanceQty: Long = 0,
    val loadingBasePrice: Boolean = false
)
