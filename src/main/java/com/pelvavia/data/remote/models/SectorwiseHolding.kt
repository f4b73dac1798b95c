/*
 * Models one sector's holdings as read from JSON by Gson: weights, totals, gain and loss figures
 * and the sector's stock holdings. It can be reduced to a SectorWiseInfo summary.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.model.SectorWiseInfo

/**
 * Only asOfDate, sectorId, sectorName and stockHoldings are nullable. Every weight, total and
 * percentage is a non-null number, so the mapping below reads them without checks.
 */
data class SectorwiseHolding(
    @SerializedName("asOfDate")
    val asOfDate: String?,
    @SerializedName("investmentWtg")
    val investmentWtg: Double,
    @SerializedName("marketValueWtg")
    val marketValueWtg: Double,
    @SerializedName("portfolioValueWtg")
    val portfolioValueWtg: Double,
    @SerializedName("sectorId")
    val sectorId: Int? = 0,
    @SerializedName("sectorName")
    val sectorName: String?,
    @SerializedName("stockHoldings")
    val stockHoldings: List<StockHolding>?,
    @SerializedName("totalInvestment")
    val totalInvestment: Double,
    @SerializedName("totalMarketValue")
    val totalMarketValue: Double,
    @SerializedName("totalPortfolioValue")
    val totalPortfolioValue: Double,
    @SerializedName("totalQuantity")
    val totalQuantity: Int,
    @SerializedName("totalTodayGainLoss")
    val totalTodayGainLoss: Double,
    @SerializedName("totalTodayGainLossPercent")
    val totalTodayGainLossPercent: Double,
    @SerializedName("totalUnrealizedGainLoss")
    val totalUnrealizedGainLoss: Double,
    @SerializedName("totalUnrealizedGainLossPercent")
    val totalUnrealizedGainLossPercent: Double
) {
    /**
     * Creates a summary model of this sector holding.
     */
    fun toSectorwiseInfo(): SectorWiseInfo {
        // A null sectorName becomes an empty string. marketValueWtg is passed twice, as a Double
        // and as a Float, so 12.5 goes in as 12.5 and 12.5f. Stock holdings and today's gain and
        // loss are not carried over.
        return SectorWiseInfo(
            this.sectorName ?: "",
            this.totalQuantity,
            this.marketValueWtg,
            this.totalPortfolioValue,
            this.totalUnrealizedGainLoss,
            this.totalUnrealizedGainLossPercent,
            this.marketValueWtg.toFloat(),
            this.totalInvestment
        )
    }
}
