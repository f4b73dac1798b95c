/*
 * Holds the unrealized portfolio summary as parsed by Gson and converts it into the domain
 * PortfolioSummary model.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class PortfolioSummaryResponse(
    @SerializedName("latestMarketValue")
    val latestMarketValue: Double = 0.0,
    @SerializedName("totalInvestment")
    val totalInvestment: Double = 0.0,
    @SerializedName("totalQuantity")
    val totalQuantity: Int = 0,
    @SerializedName("unrealizedGainLoss")
    val unrealizedGainLoss: Double = 0.0,
    @SerializedName("unrealizedGainLossPercent")
    val unrealizedGainLossPercent: Double = 0.0,
    @SerializedName("portfolioValue")
    val portfolioValue:Double = 0.0
) {
    /**
     * The domain type is fully qualified because this package has its own PortfolioSummary;
     * arguments go by position, with both market and portfolio values first.
     */
    fun toPortfolioSummary(): com.pelvavia.model.PortfolioSummary {
        return com.pelvavia.model.PortfolioSummary(
            latestMarketValue,
            portfolioValue,
            totalQuantity,
            totalInvestment,
            unrealizedGainLoss,
            unrealizedGainLossPercent
        )
    }
}
