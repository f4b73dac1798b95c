/*
 * Implements the summary data source by calling one live index endpoint with different arguments
 * and mapping the parsed results to domain models.
 */
package com.pelvavia.sections.nepse_summary.data

import com.pelvavia.common.utils.parse
import com.pelvavia.data.remote.client.PelvaViaService
import com.pelvavia.sections.nepse_summary.domain.MarketSummary
import com.pelvavia.sections.nepse_summary.domain.SectorSummary

class NepseSumaryDataSourceImpl(val api: PelvaViaService): NepseSummaryDataSource {

  override suspend fun getMarketSummary(): MarketSummary {
    // Only the first parsed entry is used, and first() throws NoSuchElementException if the list
    // is empty.
    return api.GetIndexSubIndexLive(1,"nepse").parse().first().toMarketSummary()
  }

  override suspend fun getSectorWiseSummary(): List<SectorSummary> {
    return api.GetIndexSubIndexLive(2).parse().map { it.toSectorSummary() }
  }
}
