/*
 * Carries one company's trading snapshot as Gson parses it from JSON; each property binds to the
 * key in its SerializedName annotation, so properties may be renamed but the keys must not change.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * dataType is declared Any?, so Gson gives it whatever generic value the JSON holds, or null.
 */
data class Stock(
    @SerializedName("amount") val amount: Double,
    @SerializedName("asOfDate") val asOfDate: String,
    @SerializedName("closingPrice") val closingPrice: Double,
    @SerializedName("companyName") val companyName: String,
    @SerializedName("dataType") val dataType: Any?,
    @SerializedName("differenceRs") val differenceRs: Double,
    @SerializedName("ltv") val ltv: Int,
    @SerializedName("maxPrice") val maxPrice: Double,
    @SerializedName("minPrice") val minPrice: Double,
    @SerializedName("noOfTransactions") val noOfTransactions: Int,
    @SerializedName("openingPrice") val openingPrice: Double,
    @SerializedName("percentChange") val percentChange: Double,
    @SerializedName("previousClosing") val previousClosing: Double,
    @SerializedName("stockSymbol") val stockSymbol: String,
    @SerializedName("volume") val volume: Int
)
