/*
 * Parses one row of a company's price history and builds a CompanyIndex from it, taking the symbol
 * from the caller because the row has none.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex

/**
 * Every field has a zero or empty default, so a key missing from the JSON leaves that default in
 * place.
 */
data class StockHistory(
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("closingPrice") val closingPrice: Double = 0.0,
    @SerializedName("differenceRs") val differenceRs: Double = 0.0,
    @SerializedName("maxPrice") val maxPrice: Double = 0.0,
    @SerializedName("minPrice") val minPrice: Double = 0.0,
    @SerializedName("noOfTransactions") val noOfTransactions: Long = 0L,
    @SerializedName("percentChange") val percentChange: Double = 0.0,
    @SerializedName("previousClosing") val previousClosing: Double = 0.0,
    @SerializedName("sn") val sn: Int = 0,
    @SerializedName("tradeDate") val tradeDate: String = "",
    @SerializedName("volume") val volume: Double = 0.0
) {
    /**
     * Arguments are positional and mostly Doubles, so if CompanyIndex's parameter order changed,
     * maxPrice 510.0 and minPrice 495.0 could swap with no compile error; the final argument is
     * always an empty string.
     */
    fun toCompanyIndex(stockSymbol: String): CompanyIndex = CompanyIndex(
        sn,
        stockSymbol,
        noOfTransactions,
        maxPrice,
        minPrice,
        closingPrice,
        amount,
        volume,
        previousClosing,
        differenceRs,
        percentChange,
        tradeDate,
        ""
    )
}
