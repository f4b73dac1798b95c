/*
 * Reads a dividend and rights-share record from JSON through Gson, with every text field nullable,
 * and maps it into the domain type of the same name in the investment-opportunities section.
 * Callers deserialize first, then call toDividendRight to get display values in which each null
 * has become an empty string.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Only sn is non-nullable. Every other property may be null when its key is absent.
 */
data class DividentRights(
    @SerializedName("bonus") val bonus: String?,
    @SerializedName("bookClosureDateAD") val bookClosureDateAD: String?,
    @SerializedName("bookClosureDateBS") val bookClosureDateBS: String?,
    @SerializedName("cash") val cash: String?,
    @SerializedName("companyName") val companyName: String?,
    @SerializedName("fiscalYearAD") val fiscalYearAD: String?,
    @SerializedName("fiscalYearBS") val fiscalYearBS: String?,
    @SerializedName("rightBookCloseDateAD") val rightBookCloseDateAD: String?,
    @SerializedName("rightBookCloseDateBS") val rightBookCloseDateBS: String?,
    @SerializedName("rightShare") val rightShare: String?,
    @SerializedName("sn") val sn: Int,
    @SerializedName("stockSymbol") val stockSymbol: String?,
    @SerializedName("totalDividend") val totalDividend: String?
){
    /**
     * Bonus and cash get a percent sign appended, so "10" becomes "10%", while null becomes ""
     * rather than "null%". TotalDividend and rightShare pass through without a sign.
     */
    fun toDividendRight(): com.pelvavia.sections.investmentopportunities.domain.DividentRights {
        // The fully qualified name is needed because the domain class has the same simple name,
        // DividentRights, as this class.
        return com.pelvavia.sections.investmentopportunities.domain.DividentRights(
            bonus = bonus?.let { "$it%" }.orEmpty(),
            bookClosureDateAD = bookClosureDateAD.orEmpty(),
            bookClosureDateBS = bookClosureDateBS.orEmpty(),
            cash = cash?.let { "$it%" }.orEmpty(),
            companyName = companyName.orEmpty(),
            fiscalYearAD = fiscalYearAD.orEmpty(),
            fiscalYearBS = fiscalYearBS.orEmpty(),
            rightBookCloseDateAD = rightBookCloseDateAD.orEmpty(),
            rightBookCloseDateBS = rightBookCloseDateBS.orEmpty(),
            rightShare = rightShare.orEmpty(),
            sn = sn,
            stockSymbol = stockSymbol.orEmpty(),
            totalDividend = totalDividend.orEmpty()
        )
    }
}
