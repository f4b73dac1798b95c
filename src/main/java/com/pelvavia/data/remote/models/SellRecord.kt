/*
 * Holds one sell transaction as Gson parses it from JSON, with each property bound to the key in
 * its SerializedName annotation, and converts it into the domain SalesRecord. The conversion is
 * done only by toSalesRecord. That method copies values by position, so its argument order must
 * match the SalesRecord constructor.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.transactions.domain.SalesRecord

/**
 * companyName is the only property without a default, so code that builds a SellRecord must supply
 * it. The Any-typed note and txnDateBS hold whatever shape Gson produces, and toSalesRecord does
 * not use them.
 */
data class SellRecord(
    @SerializedName("actualBuyPrice")
    val actualBuyPrice: Double = 0.0,
    @SerializedName("actualSellPrice")
    val actualSellPrice: Double = 0.0,
    @SerializedName("basePrice")
    val basePrice: Double = 0.0,
    @SerializedName("billNo")
    val billNo: String? = "",
    @SerializedName("brokerCommission")
    val brokerCommission: Double = 0.0,
    @SerializedName("brokerId")
    val brokerId: Int = 0,
    @SerializedName("capitalGain")
    val capitalGain: Double = 0.0,
    @SerializedName("capitalGainTax")
    val capitalGainTax: Double = 0.0,
    @SerializedName("certificateNo")
    val certificateNo: String? = "",
    @SerializedName("companyId")
    val companyId: Int = 0,
    @SerializedName("companyName")
    val companyName: String?,
    @SerializedName("dpFee")
    val dpFee: Double = 0.0,
    @SerializedName("entryType")
    val entryType: String? = "",
    @SerializedName("holdingPeriod")
    val holdingPeriod: String? = "",
    @SerializedName("isDemat")
    val isDemat: Boolean = false,
    @SerializedName("nameTransferFee")
    val nameTransferFee: Double = 0.0,
    @SerializedName("note")
    val note: Any? = Any(),
    @SerializedName("profitAmount")
    val profitAmount: Double = 0.0,
    @SerializedName("profitPercent")
    val profitPercent: Double = 0.0,
    @SerializedName("quantity")
    val quantity: Int = 0,
    @SerializedName("sebonCommission")
    val sebonCommission: Double = 0.0,
    @SerializedName("sellPrice")
    val sellPrice: Double = 0.0,
    @SerializedName("sellRecordId")
    val sellRecordId: Int = 0,
    @SerializedName("shareTypeId")
    val shareTypeId: Int = 0,
    @SerializedName("shareholderId")
    val shareholderId: Int = 0,
    @SerializedName("txnDateAD")
    val txnDateAD: String? = "",
    @SerializedName("txnDateBS")
    val txnDateBS: Any? = Any(),
    @SerializedName("txnNo")
    val txnNo: String? = "",
    @SerializedName("username")
    val username: String? = ""
) {
    // Drops actualBuyPrice, entryType, nameTransferFee, shareholderId and username. Three slots
    // get fixed values (two empty strings and one zero) instead of fields of this record.
    fun toSalesRecord(): SalesRecord {
        // Null txnNo, companyName and holdingPeriod become empty strings, while txnDateAD and
        // billNo pass through as they are. For example, brokerId 12 becomes "12", and
        // profitPercent is narrowed to Float.
        return SalesRecord(
            txnDateAD,
            txnNo ?: "",
            brokerId.toString(),
            // a missing or non-numeric certificate number maps to 0
            certificateNo?.toIntOrNull() ?: 0,
            companyName ?: "",
            "",
            actualSellPrice,
            profitPercent.toFloat(),
            profitAmount,
            quantity,
            basePrice,
            sellPrice,
            "",
            sellRecordId,
            0,
            capitalGain,
            capitalGainTax,
            sebonCommission,
            brokerCommission,
            companyId,
            shareTypeId,
            isDemat,
            dpFee,
            billNo,
            holdingPeriod ?: "",
            )
    }
}
