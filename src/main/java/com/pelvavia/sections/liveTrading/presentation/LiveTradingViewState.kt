/*
 * Immutable live-trading screen state holding a loading flag, the stock list and an optional
 * server error.
 */
package com.pelvavia.sections.liveTrading.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.liveTrading.domain.Stock

data class LiveTradingViewState(
    val isLoading: Boolean = false,
    val data: List<Stock> = listOf<Stock>(),
    val error: ServerError? = null
)
