/*
 * Describes a share purchase record as a JSON body, each property bound by @SerializedName to a
 * key of the same spelling.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a zero or empty-string default, so a caller may set only the
 * fields it knows; actualBuyPrice and sebonCommission are Double while the other amounts are Int.
 */
data class BuyRecordRequest(
    @SerializedName("actualBuyPrice")
    val actualBuyPrice: Double? = 0.0,
    @SerializedName("billNo")
    val billNo: String? = "",
    @SerializedName("brokerCommission")
    val brokerCommission: Int? = 0,
    @SerializedName("brokerId")
    val brokerId: Int? = 0,
    @SerializedName("buyRecordId")
    val buyRecordId: Int? = 0,
    @SerializedName("companyId")
    val companyId: Int? = 0,
    @SerializedName("dpFee")
    val dpFee: Int? = 0,
    @SerializedName("price")
    val price: Int? = 0,
    @SerializedName("quantity")
    val quantity: Int? = 0,
    @SerializedName("sebonCommission")
    val sebonCommission: Double? = 0.0,
    @SerializedName("shareType")
    val shareType: String? = "",
    @SerializedName("shareTypeId")
    val shareTypeId: Int? = 0,
    @SerializedName("txnDateAD")
    val txnDateAD: String? = "",
    @SerializedName("txnNo")
    val txnNo: String? = ""
)
