/*
 * Holds one transaction row as read from a remote JSON response and turns it into either a
 * purchase or a sales domain record. Gson fills the fields by the names in each @SerializedName.
 * Callers pick toPurchaseRecord or toSalesRecord, and each builds its record straight from these
 * fields with no shared state and no required call order.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.transactions.domain.PurchaseRecord
import com.pelvavia.sections.transactions.domain.SalesRecord

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Several text fields are nullable and default to an empty string, while note and txnDateAD's
 * sibling txnDateBS are typed Any? and are not read by either mapper.
 */
data class TransactionResponse(
    @SerializedName("actualBuyPrice") val actualBuyPrice: Double = 0.0,
    @SerializedName("actualSellPrice") val actualSellPrice: Double = 0.0,
    @SerializedName("basePrice") val basePrice: Double = 0.0,
    @SerializedName("billNo") val billNo: String? = "",
    @SerializedName("brokerCommission") val brokerCommission: Double = 0.0,
    @SerializedName("brokerId") val brokerId: Int = 0,
    @SerializedName("brokerNo") val brokerNo: String? = "",
    @SerializedName("capitalGain") val capitalGain: Double = 0.0,
    @SerializedName("capitalGainTax") val capitalGainTax: Double = 0.0,
    @SerializedName("cash") val cash: Double = 0.0,
    @SerializedName("companyId") val companyId: Int = 0,
    @SerializedName("companyName") val companyName: String? = "",
    @SerializedName("dematMapId") val dematMapId: Int? = 0,
    @SerializedName("dpFee") val dpFee: Double = 0.0,
    @SerializedName("entryType") val entryType: String? = "",
    @SerializedName("isBonusReceived") val isBonusReceived: Boolean? = false,
    @SerializedName("isCashReceived") val isCashReceived: Boolean? = false,
    @SerializedName("isReceived") val isReceived: Boolean? = false,
    @SerializedName("note") val note: Any? = Any(),
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("pricePerStock") val pricePerStock: Double = 0.0,
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("realizedGainAmt") val realizedGainAmt: Double = 0.0,
    @SerializedName("realizedGainPercent") val realizedGainPercent: Float = 0f,
    @SerializedName("recordId") val recordId: Int = 0,
    @SerializedName("sebonCommission") val sebonCommission: Double = 0.0,
    @SerializedName("shareAmount") val shareAmount: Double = 0.0,
    @SerializedName("shareType") val shareType: String? = "",
    @SerializedName("shareholderId") val shareholderId: Int = 0,
    @SerializedName("shareholderName") val shareholderName: String? = "",
    @SerializedName("sn") val sn: Int = 0,
    @SerializedName("symbol") val symbol: String? = "",
    @SerializedName("txnDateAD") val txnDateAD: String? = "",
    @SerializedName("txnDateBS") val txnDateBS: Any? = Any(),
    @SerializedName("txnNo") val txnNo: String? = ""
){
    // Builds the PurchaseRecord by position, so the order of arguments must match its constructor
    // exactly. A null txnNo becomes an empty string, and pricePerStock and brokerId are passed as
    // text, so 12.5 becomes "12.5" and 7 becomes "7". The quantity field fills two slots, and
    // fixed 0 and 0.0 values fill two others.
    fun toPurchaseRecord(): PurchaseRecord {
        return PurchaseRecord(
            this.txnNo ?: "",
            0,
            this.symbol,
            this.price,
            this.pricePerStock.toString(),
            this.txnDateAD,
            this.shareType,
            this.brokerId.toString(),
            this.brokerCommission,
            this.sebonCommission,
            this.recordId,
            this.quantity,
            this.entryType,
            this.shareAmount,
            this.dpFee,
            this.quantity,
            this.billNo,
            0.0,
            this.companyName,
            this.companyId,
            actualBuyPrice
        )
    }

    // Builds the SalesRecord by position from the same fields and also turns a null txnNo into an
    // empty string. It passes brokerId as text and fills several slots with fixed values: three
    // 0s, true, and a trailing empty string.
    fun toSalesRecord(): SalesRecord {
        return SalesRecord(
            this.txnDateAD,
            this.txnNo ?: "",
            this.brokerId.toString(),
            0,
            this.companyName,
            this.symbol,
            actualSellPrice,
            this.realizedGainPercent,
            this.realizedGainAmt,
            this.quantity,
            this.basePrice,
            this.price,
            this.shareType,
            this.recordId,
            0,
            this.capitalGain,
            this.capitalGainTax,
            this.sebonCommission,
            this.brokerCommission,
            this.companyId,
            0,
            true,
            this.dpFee,
            this.billNo,
            ""
        )
    }
}
