/*
 * Immutable value holding market-wide trading totals, tagged with an as-of date string.
 */
package com.pelvavia.sections.nepse_summary.domain

data class MarketSummary(
    val asOfDate: String,
    val totalScripsTraded: Int,
    val totalMarketCapitalisation: Double,
    val turnover: Double,
    val totalTradedShared: Double,
    val totalTransactions: Int
)
