/*
 * Passes both summary requests straight to the injected data source without caching. Each call
 * reaches the data source again, and any exception it throws reaches the caller.
 */
package com.pelvavia.sections.nepse_summary.data

import com.pelvavia.sections.nepse_summary.domain.MarketSummary
import com.pelvavia.sections.nepse_summary.domain.SectorSummary
import javax.inject.Inject

class SummaryRepository @Inject constructor(
    private val nepseSummaryDataSource: NepseSummaryDataSource
) {
    suspend fun getMarketSummary(): MarketSummary = nepseSummaryDataSource.getMarketSummary()
    suspend fun getSectorSummary(): List<SectorSummary> = nepseSummaryDataSource.getSectorWiseSummary()
}
