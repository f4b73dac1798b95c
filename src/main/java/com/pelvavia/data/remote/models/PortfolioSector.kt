/*
 * Holds one sector entry of a realized-gain response as parsed by Gson, with zero or empty
 * defaults, and converts it into the app's SectorWiseInfoRealized model.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.model.SectorWiseInfoRealized

data class PortfolioSector(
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
    @SerializedName("revenueWtg")
    val revenueWtg: Double = 0.0,
    @SerializedName("sectorId")
    val sectorId: Int = 0,
    @SerializedName("sectorName")
    val sectorName: String? = "",
    @SerializedName("stocks")
    val stocks: List<PortfolioStock>? = listOf()
) {
    /**
     * Arguments go by position, so their order must match SectorWiseInfoRealized; a null
     * sectorName becomes an empty string, revenueWtg becomes a Float, quantity fills two slots,
     * and stocks is not carried over.
     */
    fun toRealizedSectorwiseInfo(): SectorWiseInfoRealized {
        return SectorWiseInfoRealized(
            investment,
            revenue,
            gainLoss,
            gainLossPercent,
            sectorName ?: "",
            quantity,
            revenueWtg.toFloat(),
            quantity,
        )
    }
}
