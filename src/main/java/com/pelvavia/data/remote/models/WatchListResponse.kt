/*
 * Holds one watch-list row as Gson reads it from a remote response, and toWatchList maps it to a
 * CompanyInfo. Only the name, symbol, company id, closing price, change, percent change, date
 * string and watch-list flag reach CompanyInfo; the other fields are read but not passed on.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.model.CompanyInfo

data class WatchListResponse(
    @SerializedName("asOfDate") val asOfDate: String? = "",
    @SerializedName("asOfDateString") val asOfDateString: String? = "",
    @SerializedName("closingPrice") val closingPrice: Double = 0.0,
    @SerializedName("companyId") val companyId: Int = 0,
    @SerializedName("companyName") val companyName: String? = "",
    @SerializedName("dayHigh") val dayHigh: Double = 0.0,
    @SerializedName("dayLow") val dayLow: Double = 0.0,
    @SerializedName("differenceRs") val differenceRs: Double = 0.0,
    @SerializedName("isWatchlist") val isWatchlist: Boolean = true,
    @SerializedName("ltv") val ltv: Int = 0,
    @SerializedName("noOfTransactions") val noOfTransactions: Int = 0,
    @SerializedName("openingPrice") val openingPrice: Double = 0.0,
    @SerializedName("percentChange") val percentChange: Double = 0.0,
    @SerializedName("previousClose") val previousClose: Double = 0.0,
    @SerializedName("sn") val sn: Int = 0,
    @SerializedName("stockSymbol") val stockSymbol: String? = "",
    @SerializedName("turnover") val turnover: Double = 0.0,
    @SerializedName("volume") val volume: Int = 0
) {
    /**
     * The fourth to sixth arguments are fixed (0, an empty string, true) rather than taken from
     * the response. A null asOfDateString becomes empty, while a null name or symbol is passed on
     * as null.
     */
    fun toWatchList() = CompanyInfo(
        companyName,
        stockSymbol,
        companyId,
        0,
        "",
        true,
        closingPrice,
        differenceRs,
        percentChange,
        asOfDateString.orEmpty(),
        isWatchlist,
    )
}
