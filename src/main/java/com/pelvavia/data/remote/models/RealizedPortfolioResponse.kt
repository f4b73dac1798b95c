/*
 * Holds a portfolio's sector list and summary, mapped by Gson from the named JSON keys.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class RealizedPortfolioResponse(
    @SerializedName("sectors") val sectors: List<PortfolioSector>? = emptyList(),
    @SerializedName("summary") val summary: PortfolioSummary? = PortfolioSummary(),
)
