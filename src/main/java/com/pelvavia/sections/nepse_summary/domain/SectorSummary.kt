/*
 * Immutable per-sector trading figures keyed by the sector's name string.
 */
package com.pelvavia.sections.nepse_summary.domain

data class SectorSummary(
    val sectorName: String,
    val turnover: Double,
    val volume: Double,
    val transactions: Int
)
