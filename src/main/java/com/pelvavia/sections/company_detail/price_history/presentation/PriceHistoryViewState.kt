/*
 * State for the price history screen: a loading flag, the rows shown, and an optional server
 * error.
 */
package com.pelvavia.sections.company_detail.price_history.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex

data class PriceHistoryViewState(
    val isLoading: Boolean = false,
    val data: List<CompanyIndex> = emptyList(),
    val error: ServerError? = null,
)
