/*
 * Holds one company's stock quote as Gson reads it from JSON, and toCompanyIndex copies its values
 * into the domain CompanyIndex.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex

/**
 * Each field binds to the JSON key named in its SerializedName annotation, so renaming a property
 * keeps the mapping.
 */
data class StockX(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("asOfDate")
    val asOfDate: String,
    @SerializedName("closingPrice")
    val closingPrice: Double,
    @SerializedName("companyName")
    val companyName: String,
    @SerializedName("dataType")
    val dataType: Any?,
    @SerializedName("differenceRs")
    val differenceRs: Double,
    @SerializedName("ltv")
    val ltv: Int,
    @SerializedName("maxPrice")
    val maxPrice: Double,
    @SerializedName("minPrice")
    val minPrice: Double,
    @SerializedName("noOfTransactions")
    val noOfTransactions: Int,
    @SerializedName("openingPrice")
    val openingPrice: Double,
    @SerializedName("percentChange")
    val percentChange: Double,
    @SerializedName("previousClosing")
    val previousClosing: Double,
    @SerializedName("stockSymbol")
    val stockSymbol: String,
    @SerializedName("volume")
    val volume: Int
){
    fun toCompanyIndex():CompanyIndex{
        // Arguments are positional and must follow CompanyIndex's parameter order; stockSymbol
        // fills both the first and last slots, noOfTransactions widens to Long and volume to
        // Double.
        return CompanyIndex(stockSymbol,
            noOfTransactions.toLong(), maxPrice, minPrice,closingPrice,amount,volume.toDouble(),previousClosing,differenceRs,percentChange,asOfDate,stockSymbol)
    }
}
