/*
 * Holds one live index or sub-index record read by Gson and turns it into three domain models.
 * Each converter copies a different subset of fields. toIndexInfo also narrows the numbers to
 * smaller types. The converters share no state and can be called in any order.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.index_subindex.domain.IndexInfo
import com.pelvavia.sections.nepse_summary.domain.MarketSummary
import com.pelvavia.sections.nepse_summary.domain.SectorSummary

data class SubIndexLive(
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
    val volume: Double,
    @SerializedName("yearHigh")
    val yearHigh: Double,
    @SerializedName("yearLow")
    val yearLow: Double
) {
    /**
     * The arguments are positional, so they must stay in the same order as MarketSummary's
     * constructor parameters.
     */
    fun toMarketSummary(): MarketSummary {
        return MarketSummary(
            this.asOfDate,
            this.noOfTradedCompanies,
            this.marketCap,
            this.turnover,
            this.volume,
            this.noOfTransactions,
        )
    }

    /**
     * Builds a per-sector row keyed by indexName, with turnover, volume and transaction count
     * taken unchanged from the same record.
     */
    fun toSectorSummary(): SectorSummary {
        return SectorSummary(
            this.indexName,
            this.turnover,
            this.volume,
            this.noOfTransactions,
        )
    }

    /**
     * The Doubles are narrowed to Float, so 2045.678912 becomes about 2045.679. turnover is
     * truncated toward zero by toLong, so 1234567.89 becomes 1234567. The trailing 1 is a fixed
     * argument, not a value from the response.
     */
    fun toIndexInfo(): IndexInfo {
        return IndexInfo(
            indexValue.toFloat(),
            percentChange.toFloat(),
            dayHigh.toFloat(),
            dayLow.toFloat(),
            difference.toFloat(),
            turnover.toLong(),
            indexName,
            asOfDate,
            1
            )
    }
}
