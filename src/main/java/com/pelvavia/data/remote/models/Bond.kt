/*
 * Carries a bond record parsed by Gson from JSON keys of the same names, and maps it to the shared
 * InvestmentOpportunity model through an extension function in the companion. The mapping fills
 * positions that have no bond data with empty strings or zero. It also sends fileName to one of
 * two slots, depending on whether it names a PDF.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.investmentopportunities.domain.InvestmentOpportunity

data class Bond(
    @SerializedName("bondId") val bondId: Long,
    @SerializedName("bondName") val bondName: String?,
    @SerializedName("bondSymbol") val bondSymbol: String?,
    @SerializedName("closingDateAD") val closingDateAD: String?,
    @SerializedName("closingDateBS") val closingDateBS: String?,
    @SerializedName("companyName") val companyName: String?,
    @SerializedName("couponRate") val couponRate: String?,
    @SerializedName("cultureCode") val cultureCode: String?,
    @SerializedName("extendedDateAD") val extendedDateAD: String?,
    @SerializedName("extendedDateBS") val extendedDateBS: String?,
    @SerializedName("fileName") val fileName: String?,
    @SerializedName("fiscalYearAD") val fiscalYearAD: Any?,
    @SerializedName("fiscalYearBS") val fiscalYearBS: Any?,
    @SerializedName("isActive") val isActive: Boolean,
    @SerializedName("issueManager") val issueManager: String?,
    @SerializedName("maturityDateAD") val maturityDateAD: String?,
    @SerializedName("maturityDateBS") val maturityDateBS: String?,
    @SerializedName("openingDateAD") val openingDateAD: String?,
    @SerializedName("openingDateBS") val openingDateBS: String?,
    @SerializedName("pricePerUnit") val pricePerUnit: String?,
    @SerializedName("sectorName") val sectorName: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("totalAmount") val totalAmount: String?,
    @SerializedName("units") val units: String?,
    @SerializedName("filePath") val filePath: String?
) {
    companion object {
        /**
         * Arguments are positional, so their order must match the InvestmentOpportunity
         * constructor. bondId goes third, and the opening and closing dates appear twice, first in
         * AD and later in BS form. Only the bond fields passed below reach the result.
         */
        fun Bond.toInvestmentOpportunity(): InvestmentOpportunity {

            val finalFileName: String
            val finalFp: String

            // The check is a case-sensitive substring match anywhere in the name. For example,
            // "report.pdf" gives finalFileName "report.pdf" and finalFp "", while "report.PDF"
            // takes the else branch.
            if (fileName != null && fileName.contains(".pdf")) {
                finalFileName = fileName
                finalFp = ""
            } else {
                // A non-PDF name is kept as finalFp. A null name becomes "", so both slots are
                // empty strings rather than null.
                finalFileName = ""
                finalFp = fileName ?: ""
            }

            // Fields Bond has no source for get "" or 0, and null strings become "". The exception
            // is issueManager, which may stay null.
            return InvestmentOpportunity(
                "",
                issueManager,
                bondId,
                companyName ?: "",
                0,
                sectorName ?: "",
                openingDateAD ?: "",
                closingDateAD ?: "",
                bondSymbol ?: "",
                "",
                "",
                "",
                openingDateBS ?: "",
                closingDateBS ?: "",
                finalFp,   // file name when it is not a PDF
                finalFileName,   // file name when it contains ".pdf"
                status ?: "",
                units ?: "",
                filePath ?: ""
            )
        }
    }
}
