/*
 * Holds the realized-gain totals as parsed by Gson and converts them into the app's
 * RealizedGainSummary model.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.model.RealizedGainSummary

data class PortfolioSummary(
    @SerializedName("totalGainLoss")
    val totalGainLoss: Double = 0.0,
    @SerializedName("totalGainLossPercent")
    val totalGainLossPercent: Double = 0.0,
    @SerializedName("totalInvestment")
    val totalInvestment: Double = 0.0,
    @SerializedName("totalQuantity")
    val totalQuantity: Long = 0,
    @SerializedName("totalRevenue")
    val totalRevenue: Double = 0.0
) {
    /**
     * The first argument is always an empty string; the five totals follow by position, and
     * totalQuantity stays a Long.
     */
    fun toRealizedGainSummary(): RealizedGainSummary {
        return RealizedGainSummary(
            "",
            totalInvestment,
            totalGainLoss,
            totalGainLossPercent,
            totalRevenue,
            totalQuantity
        )
    }
}
