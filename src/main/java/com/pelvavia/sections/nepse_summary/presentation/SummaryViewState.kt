/*
 * Holds one snapshot of the summary screen: the loading flag, sector and market data, and any
 * server error; LOADING_STATE is the starting value with nothing loaded yet.
 */
package com.pelvavia.sections.nepse_summary.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.nepse_summary.domain.MarketSummary
import com.pelvavia.sections.nepse_summary.domain.SectorSummary

data class SummaryViewState (

    val isLoading: Boolean,
    val sectorSummary: List<SectorSummary>,
    val marketSummary: MarketSummary?,
    val error: ServerError?

) {

    companion object {
        val LOADING_STATE = SummaryViewState(
            isLoading = true,
            sectorSummary = emptyList(),
            marketSummary = null,
            error = null)
    }
}
