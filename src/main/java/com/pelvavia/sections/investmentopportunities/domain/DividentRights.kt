/*
 * Gson fills this class from JSON, matching each field to the key named in its @SerializedName
 * annotation.
 */
package com.pelvavia.sections.investmentopportunities.domain

import com.google.gson.annotations.SerializedName

/**
 * Only sn is numeric, so every amount, share figure and date stays an unparsed string here, and
 * each date and fiscal year comes as a separate AD and BS field; Gson can still leave a non-null
 * field null when its key is absent.
 */
data class DividentRights(
    @SerializedName("bonus")
    val bonus: String,
    @SerializedName("bookClosureDateAD")
    val bookClosureDateAD: String,
    @SerializedName("bookClosureDateBS")
    val bookClosureDateBS: String,
    @SerializedName("cash")
    val cash: String,
    @SerializedName("companyName")
    val companyName: String,
    @SerializedName("fiscalYearAD")
    val fiscalYearAD: String,
    @SerializedName("fiscalYearBS")
    val fiscalYearBS: String,
    @SerializedName("rightBookCloseDateAD")
    val rightBookCloseDateAD: String,
    @SerializedName("rightBookCloseDateBS")
    val rightBookCloseDateBS: String,
    @SerializedName("rightShare")
    val rightShare: String,
    @SerializedName("sn")
    val sn: Int,
    @SerializedName("stockSymbol")
    val stockSymbol: String,
    @SerializedName("totalDividend")
    val totalDividend: String
)
