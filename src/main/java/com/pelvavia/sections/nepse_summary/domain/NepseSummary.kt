/*
 * Pairs one market summary with per-sector summaries, empty when omitted.
 */
package com.pelvavia.sections.nepse_summary.domain

data class NepseSummary(
    val marketSummary: MarketSummary,
    val sectorSummary: List<SectorSummary> = mutableListOf()
)
