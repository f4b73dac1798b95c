/*
 * Holds one snapshot of the share-price screen: a loading flag, the company rows, and an optional
 * server error.
 */
package com.pelvavia.sections.todaysshareprice.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex

data class TodaysSharePriceViewState(
    val isLoading: Boolean = false,
    val data: List<CompanyIndex> = emptyList(),
    val error: ServerError? = null,
)
