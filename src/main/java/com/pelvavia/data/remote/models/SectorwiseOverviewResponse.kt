/*
 * Carries one sector's overview figures from JSON: quantity, name, investment, market value, and
 * unrealized gain or loss as an amount and a percent.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a zero or empty default, so readers must still handle null.
 */
data class SectorwiseOverviewResponse(
    @SerializedName("quantity")
    val quantity: Int? = 0,

    @SerializedName("sectorName")
    val sectorName: String? = "",

    @SerializedName("totalInvestment")
    val totalInvestment: Double? = 0.0,

    @SerializedName("totalMarketValue")
    val totalMarketValue: Double? = 0.0,

    @SerializedName("unrealizedGainLoss")
    val unrealizedGainLoss: Double? = 0.0,

    @SerializedName("unrealizedGainLossPercent")
    val unrealizedGainLossPercent: Double? = 0.0
)
