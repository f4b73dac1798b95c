/*
 * Contract for loading the overall market summary and the per-sector summaries, both as suspending
 * calls.
 */
package com.pelvavia.sections.nepse_summary.data

import com.pelvavia.sections.nepse_summary.domain.MarketSummary
import com.pelvavia.sections.nepse_summary.domain.SectorSummary

interface NepseSummaryDataSource {

  suspend fun getMarketSummary(): MarketSummary

  suspend fun getSectorWiseSummary(): List<SectorSummary>

}
