/*
 * Holds one share sale as a Gson-serialized JSON body, carrying the buy and sell prices, fees, and
 * computed results such as capital gain, tax and profit. Nothing here derives or checks those
 * results against each other, so whoever builds an instance must fill them consistently.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * All properties have defaults, so a no-argument instance is possible and unset fields are sent as
 * zero or empty. holdingPeriod is the exception: it defaults to "ST" rather than empty. billNo,
 * txnDateAD and txnNo are the only nullable fields.
 */
data class SaveSellRequest(
    @SerializedName("actualBuyPrice") val actualBuyPrice: Double = 0.0,
    @SerializedName("actualSellPrice") val actualSellPrice: Double = 0.0,
    @SerializedName("basePrice") val basePrice: Double = 0.0,
    @SerializedName("billNo") val billNo: String? = "",
    @SerializedName("brokerCommission") val brokerCommission: Double = 0.0,
    @SerializedName("brokerId") val brokerId: Int = 0,
    @SerializedName("capitalGain") val capitalGain: Double = 0.0,
    @SerializedName("capitalGainTax") val capitalGainTax: Double = 0.0,
    @SerializedName("companyId") val companyId: Int = 0,
    @SerializedName("dpFee") val dpFee: Double = 0.0,
    @SerializedName("holdingPeriod") val holdingPeriod: String = "ST",
    @SerializedName("profitAmount") val profitAmount: Double = 0.0,
    @SerializedName("profitPercent") val profitPercent: Double = 0.0,
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("sebonCommission") val sebonCommission: Double = 0.0,
    @SerializedName("sellPrice") val sellPrice: Double = 0.0,
    @SerializedName("sellRecordId") val sellRecordId: Int = 0,
    @SerializedName("txnDateAD") val txnDateAD: String? = "",
    @SerializedName("txnNo") val txnNo: String? = "",
    @SerializedName("shareTypeId") val shareTypeId: Int = 0,
    @SerializedName("shareType") val shareType: String = ""
)
