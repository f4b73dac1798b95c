/*
 * Holds one market-mover row that Gson fills from the JSON keys named in each SerializedName, and
 * converts it to the domain NepseStock with an extension function.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.topperformers.domain.NepseStock

data class TopMarketMovers(
    @SerializedName("amount") val amount: Double,
    @SerializedName("asOfDate") val asOfDate: String,
    @SerializedName("closingPrice") val closingPrice: Double,
    @SerializedName("companyName") val companyName: String,
    @SerializedName("dataType") val dataType: String,
    @SerializedName("differenceRs") val differenceRs: Double,
    @SerializedName("ltv") val ltv: Int,
    @SerializedName("maxPrice") val maxPrice: Double,
    @SerializedName("minPrice") val minPrice: Double,
    @SerializedName("noOfTransactions") val noOfTransactions: Long,
    @SerializedName("openingPrice") val openingPrice: Double,
    @SerializedName("percentChange") val percentChange: Double,
    @SerializedName("previousClosing") val previousClosing: Double,
    @SerializedName("stockSymbol") val stockSymbol: String,
    @SerializedName("volume") val volume: Long
) {
    companion object {
        /**
         * This is declared inside the companion, so code outside the class must import it from the
         * companion before calling it on an instance. The arguments are passed by position, so
         * their order must match NepseStock's constructor. dataType, ltv, maxPrice, minPrice and
         * openingPrice are not carried over, and the first and eighth arguments get empty strings.
         */
        fun TopMarketMovers.toNepseStock(): NepseStock {
            return NepseStock(
                "",
                this.stockSymbol,
                this.closingPrice,
                this.amount,
                this.previousClosing,
                this.differenceRs,
                this.percentChange,
                "",
                this.companyName,
                this.noOfTransactions,
                this.volume,
                this.asOfDate
            )
        }
    }
}
