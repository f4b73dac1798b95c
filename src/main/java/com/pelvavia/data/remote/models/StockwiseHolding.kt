/*
 * Holds one portfolio holding as read by Gson from JSON, with each property bound to the key in
 * its SerializedName, and turns it into the app's MyPosition through toMyPosition. Every
 * constructor parameter has a default, so Kotlin also emits a no-argument constructor and keys
 * missing from the JSON keep those defaults. The nullable String and Int fields can still be null
 * when the JSON sends an explicit null.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.model.MyPosition

data class StockwiseHolding(
    @SerializedName("asOfDate")
    val asOfDate: String? = "",
    @SerializedName("avgCost")
    val avgCost: Double = 0.0,
    @SerializedName("closingPrice")
    val closingPrice: Double = 0.0,
    @SerializedName("companyId")
    val companyId: Int? = 0,
    @SerializedName("companyName")
    val companyName: String? = "",
    @SerializedName("differenceRs")
    val differenceRs: Double = 0.0,
    @SerializedName("investmentWtg")
    val investmentWtg: Double = 0.0,
    @SerializedName("marketValueWtg")
    val marketValueWtg: Double = 0.0,
    @SerializedName("percentChange")
    val percentChange: Double = 0.0,
    @SerializedName("portfolioValueWtg")
    val portfolioValueWtg: Double = 0.0,
    @SerializedName("sectorId")
    val sectorId: Int = 0,
    @SerializedName("stockSymbol")
    val stockSymbol: String? = "",
    @SerializedName("totalInvestment")
    val totalInvestment: Double = 0.0,
    @SerializedName("totalMarketValue")
    val totalMarketValue: Double = 0.0,
    @SerializedName("totalPortfolioValue")
    val totalPortfolioValue: Double = 0.0,
    @SerializedName("totalQuantity")
    val totalQuantity: Int = 0,
    @SerializedName("totalTodayGainLoss")
    val totalTodayGainLoss: Double = 0.0,
    @SerializedName("totalTodayGainLossPercent")
    val totalTodayGainLossPercent: Double = 0.0,
    @SerializedName("totalUnrealizedGainLoss")
    val totalUnrealizedGainLoss: Double = 0.0,
    @SerializedName("totalUnrealizedGainLossPercent")
    val totalUnrealizedGainLossPercent: Double = 0.0
)
{
    // Values are passed by position, so their order must match MyPosition's constructor. Most
    // Double fields are narrowed to Float, which keeps about seven significant digits, so
    // 1234567.89 becomes 1234567.9. totalInvestment is passed as a Double, and the tenth argument
    // is a fixed empty string.
    fun toMyPosition(): MyPosition {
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
