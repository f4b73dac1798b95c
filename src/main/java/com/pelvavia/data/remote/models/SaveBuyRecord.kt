/*
 * Holds one share purchase as a Gson-serialized JSON body: each field is bound to the JSON key
 * named in its annotation. Every property has a default, so the class can be built with no
 * arguments and missing keys fall back to those values.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Only shareType and txnNo accept null. Other strings default to empty text and numbers default to
 * zero, so a zero id cannot be told apart from an absent one.
 */
data class SaveBuyRecord(
    @SerializedName("actualBuyPrice") val actualBuyPrice: Double = 0.0,
    @SerializedName("billNo") val billNo: String = "",
    @SerializedName("brokerCommission") val brokerCommission: Double = 0.0,
    @SerializedName("brokerId") val brokerId: Int = 0,
    @SerializedName("buyRecordId") val buyRecordId: Int = 0,
    @SerializedName("companyId") val companyId: Int = 0,
    @SerializedName("dpFee") val dpFee: Double = 0.0,
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("sebonCommission") val sebonCommission: Double = 0.0,
    @SerializedName("shareType") val shareType: String? = "",
    @SerializedName("shareTypeId") val shareTypeId: Int = 0,
    @SerializedName("txnDateAD") val txnDateAD: String = "",
    @SerializedName("txnNo") val txnNo: String? = ""
)
