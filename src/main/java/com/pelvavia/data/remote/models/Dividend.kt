/*
 * Holds one dividend history record read from remote JSON through Gson, with each property bound
 * to its JSON key by SerializedName, so a property can be renamed without changing the key it
 * reads. Dates come in AD and BS pairs, and the amounts are kept as raw strings.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-nullable and has no default. No number or date parsing happens here, so
 * callers get the strings exactly as sent.
 */
data class Dividend(
    @SerializedName("bonus")
    val bonus: String,
    @SerializedName("bookClosureDateAD")
    val bookClosureDateAD: String,
    @SerializedName("bookClosureDateBS")
    val bookClosureDateBS: String,
    @SerializedName("cash")
    val cash: String,
    @SerializedName("companyId")
    val companyId: Int,
    @SerializedName("companyName")
    val companyName: String,
    @SerializedName("distributionDateAD")
    val distributionDateAD: String,
    @SerializedName("distributionDateBS")
    val distributionDateBS: String,
    @SerializedName("dividendHistoryId")
    val dividendHistoryId: Int,
    @SerializedName("fileName")
    val fileName: String,
    @SerializedName("fiscalYearAD")
    val fiscalYearAD: String,
    @SerializedName("fiscalYearBS")
    val fiscalYearBS: String,
    @SerializedName("sectorName")
    val sectorName: String,
    @SerializedName("sn")
    val sn: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("stockSymbol")
    val stockSymbol: String,
    @SerializedName("totalDividend")
    val totalDividend: String
)
