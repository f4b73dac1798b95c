/*
 * Carries one live market quote as Gson reads it, with each property bound to the JSON key of the
 * same name. The toStock extension in StockLiveKt turns it into the live trading domain Stock.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * dataType is the only nullable property and is typed Any?, so Gson stores whatever JSON value it
 * finds there. Non-null String fields can still end up null when their keys are absent.
 */
data class StockLive(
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
)
