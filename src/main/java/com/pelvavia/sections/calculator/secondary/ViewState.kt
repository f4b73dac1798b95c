/*
 * Immutable screen state with two separate loading flags, purchase and sales commission responses,
 * an optional server error, a success flag, a base price and a balance quantity.
 */
package com.pelvavia.sections.calculator.secondary

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.models.CommissionRateResponse

/**
 * Every field has a default, so ViewState() gives the initial state and copy can change single
 * fields.
 */
data class ViewState(
    val isLoading :Boolean = false,
    val commissionPurchase: CommissionRateResponse? = null,
    val commissionSales: CommissionRateResponse? = null,
    val error: ServerError? = null,
    val isSuccess : Boolean = false,
    val basePrice: Double = 0.0,
    val balanceQty: Long = 0L,
    val loadingBasePrice: Boolean = false,
)
