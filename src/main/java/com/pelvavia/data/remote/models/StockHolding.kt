/*
 * Holds one portfolio holding as Gson reads it, with each property bound to the JSON key of the
 * same name, and turns it into a MyPosition for the app's model layer. toMyPosition narrows most
 * Double amounts to Float but passes totalInvestment through unchanged as a Double.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.model.MyPosition

/**
 * companyId and sectorId are nullable with a default of 0, but Gson builds this class without
 * calling its constructor, so a missing key can still leave them null and leaves non-null Double
 * or Int fields at 0.
 */
data class StockHolding(
    @SerializedName("asOfDate")
    val asOfDate: String?,
    @SerializedName("avgCost")
    val avgCost: Double,
    @SerializedName("closingPrice")
    val closingPrice: Double,
    @SerializedName("companyId")
    val companyId: Int?=0,
    @SerializedName("companyName")
    val companyName: String?,
    @SerializedName("differenceRs")
    val differenceRs: Double,
    @SerializedName("investmentWtg")
    val investmentWtg: Double,
    @SerializedName("marketValueWtg")
    val marketValueWtg: Double,
    @SerializedName("percentChange")
    val percentChange: Double,
    @SerializedName("portfolioValueWtg")
    val portfolioValueWtg: Double,
    @SerializedName("sectorId")
    val sectorId: Int?  =0,
    @SerializedName("stockSymbol")
    val stockSymbol: String?,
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
     * Arguments are matched by position, so their order must follow MyPosition's constructor. The
     * tenth argument is always an empty string, and the ids, the weighting fields and several
     * totals are dropped.
     */
    fun toMyPosition(): MyPosition {
      // Narrowing to Float keeps about seven significant digits, so a totalPortfolioValue of
      // 12345678.91 becomes 1.2345679E7.
      return MyPosition(
            percentChange.toFloat(),
            closingPrice.toFloat(),
            differenceRs.toFloat(),
            stockSymbol,
            companyName,
            totalQuantity,
            totalPortfolioValue.toFloat(),
            totalUnrealizedGainLoss.toFloat(),
            totalUnrealizedGainLossPercent.toFloat(),
            "",
            avgCost.toFloat(),
            totalInvestment,
          asOfDate

        )
    }
}
