/*
 * Holds one stock entry of a sector as parsed by Gson and converts it into the app's RealizedGain
 * model.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.model.RealizedGain

/**
 * companyName and stockSymbol have no defaults, so Kotlin callers must pass them, even though both
 * are nullable.
 */
data class PortfolioStock(
    @SerializedName("companyName")
    val companyName: String?,
    @SerializedName("gainLoss")
    val gainLoss: Double = 0.0,
    @SerializedName("gainLossPercent")
    val gainLossPercent: Double = 0.0,
    @SerializedName("investment")
    val investment: Double = 0.0,
    @SerializedName("quantity")
    val quantity: Int = 0,
    @SerializedName("revenue")
    val revenue: Double = 0.0,
    @SerializedName("sectorId")
    val sectorId: Int = 0,
    @SerializedName("stockSymbol")
    val stockSymbol: String?
) {
    /**
     * A null symbol or company name becomes an empty string; arguments go by position in
     * RealizedGain's order.
     */
    fun toRealizedGain(): RealizedGain {
        return RealizedGain(
            stockSymbol ?: "",
            companyName ?: "",
            investment,
            revenue,
            quantity,
            gainLoss,
            gainLossPercent
        )
    }
}
