/*
 * Holds one index snapshot parsed by Gson, with each field read from the JSON key named in its
 * SerializedName annotation. The toNepse extension copies eight of these fields into a NepseIndex.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection without running this constructor. A key missing from the JSON
 * therefore leaves a String field null and a numeric field at zero. Because volume is an Int, a
 * JSON value past the Int range fails to parse.
 */
data class NepseLive(
    @SerializedName("asOfDate")
    val asOfDate: String,
    @SerializedName("dayHigh")
    val dayHigh: Double,
    @SerializedName("dayLow")
    val dayLow: Double,
    @SerializedName("difference")
    val difference: Double,
    @SerializedName("indexName")
    val indexName: String,
    @SerializedName("indexValue")
    val indexValue: Double,
    @SerializedName("marketCap")
    val marketCap: Double,
    @SerializedName("noOfGainers")
    val noOfGainers: Int,
    @SerializedName("noOfListedCompanies")
    val noOfListedCompanies: Int,
    @SerializedName("noOfListedShares")
    val noOfListedShares: Long,
    @SerializedName("noOfLosers")
    val noOfLosers: Int,
    @SerializedName("noOfTradedCompanies")
    val noOfTradedCompanies: Int,
    @SerializedName("noOfTransactions")
    val noOfTransactions: Int,
    @SerializedName("noOfUnchanged")
    val noOfUnchanged: Int,
    @SerializedName("openingValue")
    val openingValue: Double,
    @SerializedName("percentChange")
    val percentChange: Double,
    @SerializedName("previousValue")
    val previousValue: Double,
    @SerializedName("turnover")
    val turnover: Double,
    @SerializedName("volume")
    val volume: Int,
    @SerializedName("yearHigh")
    val yearHigh: Double,
    @SerializedName("yearLow")
    val yearLow: Double
)
