/*
 * Holds one index's live figures as Gson parses them, each property bound to its JSON key through
 * SerializedName. The companion turns it into the domain IndexInfo, keeping only value, change,
 * day range, difference, turnover, name and date.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.index_subindex.domain.IndexInfo

data class IndexLive(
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
    val noOfGainers: Long,
    @SerializedName("noOfListedCompanies")
    val noOfListedCompanies: Long,
    @SerializedName("noOfListedShares")
    val noOfListedShares: Long,
    @SerializedName("noOfLosers")
    val noOfLosers: Long,
    @SerializedName("noOfTradedCompanies")
    val noOfTradedCompanies: Long,
    @SerializedName("noOfTransactions")
    val noOfTransactions: Long,
    @SerializedName("noOfUnchanged")
    val noOfUnchanged: Long,
    @SerializedName("openingValue")
    val openingValue: Double,
    @SerializedName("percentChange")
    val percentChange: Double,
    @SerializedName("previousValue")
    val previousValue: Double,
    @SerializedName("turnover")
    val turnover: Double,
    @SerializedName("volume")
    val volume: Long,
    @SerializedName("yearHigh")
    val yearHigh: Double,
    @SerializedName("yearLow")
    val yearLow: Double
){
    companion object{
        /**
         * Declared as an extension inside the companion, so outside this class it is called after
         * importing it from IndexLive.Companion or within a scope that has the companion as
         * receiver.
         */
        fun IndexLive.toIndexInfo(): IndexInfo {
            // Arguments are positional, so their order must match the IndexInfo constructor.
            // Doubles narrow to Float, and turnover truncates toward zero (1234.9 becomes 1234).
            // The last argument is a fixed 1, whatever the response holds.
            return IndexInfo(
                this.indexValue.toFloat(),
                this.percentChange.toFloat(),
                this.dayHigh.toFloat(),
                this.dayLow.toFloat(),
                this.difference.toFloat(),
                this.turnover.toLong(),
                this.indexName,
                this.asOfDate,
                1,

            )
        }
    }
}
