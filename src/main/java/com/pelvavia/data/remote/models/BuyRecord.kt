/*
 * Holds one buy transaction as parsed by Gson from JSON fields of the same names, with defaults
 * for any field left unset, and turns it into the transactions section's PurchaseRecord domain
 * object. Gson maps fields to JSON keys through the SerializedName annotations, and
 * toPurchaseDetail copies a subset of them into the domain model.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.transactions.domain.PurchaseRecord

/**
 * Buy Record Section for Transactions.
 */
data class BuyRecord(
    @SerializedName("actualBuyPrice") val actualBuyPrice: Double = 0.0,
    @SerializedName("billNo") val billNo: String? = "",
    @SerializedName("brokerCommission") val brokerCommission: Double = 0.0,
    @SerializedName("brokerId") val brokerId: Int = 0,
    @SerializedName("buyRecordId") val buyRecordId: Int = 0,
    @SerializedName("cash") val cash: Int = 0,
    @SerializedName("certificateNo") val certificateNo: Any? = Any(),
    @SerializedName("companyId") val companyId: Int = 0,
    @SerializedName("companyName") val companyName: String? = null,
    @SerializedName("dpFee") val dpFee: Double = 0.0,
    @SerializedName("entryType") val entryType: String? = "",
    @SerializedName("isDemat") val isDemat: Boolean = false,
    @SerializedName("isPledged") val isPledged: Boolean = false,
    @SerializedName("isReceived") val isReceived: Boolean? = false,
    @SerializedName("nameTransferFee") val nameTransferFee: Double = 0.0,
    @SerializedName("note") val note: Any? = Any(),
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("sebonCommission") val sebonCommission: Double = 0.0,
    @SerializedName("shareType") val shareType: String? = "",
    @SerializedName("shareTypeId") val shareTypeId: Int = 0,
    @SerializedName("shareholderId") val shareholderId: Int = 0,
    @SerializedName("txnDateAD") val txnDateAD: String? = "",
    @SerializedName("txnDateBS") val txnDateBS: Any? = Any(),
    @SerializedName("txnNo") val txnNo: String? = "",
    @SerializedName("username") val username: String? = ""
) {
    /**
     * Converts this API model to the transaction domain model.
     */
    fun toPurchaseDetail(): PurchaseRecord {
        // Arguments are positional, so their order must match PurchaseRecord's constructor;
        // swapping two of the same type, such as the Double fees, would still compile. A null
        // txnNo becomes an empty string, brokerId is passed as text, and the second, third and
        // fifth arguments are fixed at 0L, "" and "". The total is quantity times price, for
        // example 10 × 250.0 = 2500.0. Quantity is passed in two positions.
        return PurchaseRecord(
            this.txnNo ?: "",
            0L,
            "",
            this.price,
            "",
            this.txnDateAD,
            this.shareType,
            this.brokerId.toString(),
            this.brokerCommission,
            this.sebonCommission,
            this.buyRecordId,
            this.quantity,
            this.entryType,
            (this.quantity * this.price),
            this.dpFee,
            this.quantity,
            this.billNo,
            this.nameTransferFee,
            this.companyName,
            this.companyId,
            this.shareTypeId,
            this.isDemat,
            this.isPledged,
            this.actualBuyPrice
        )
    }
}
