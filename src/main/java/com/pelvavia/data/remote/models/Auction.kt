/*
 * Holds one auction record decoded by Gson and converts it into the InvestmentOpportunity domain
 * type, replacing each null text field with an empty string and routing the single fileName into
 * one of two file-name slots.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.investmentopportunities.domain.InvestmentOpportunity

/**
 * Gson builds this without running the constructor, since not every parameter has a default, so an
 * absent key leaves text fields null and Long, Int or Boolean fields at 0 or false.
 */
data class Auction(
    @SerializedName("auctionId") val auctionId: Long,
    @SerializedName("bidOpeningDateAD") val bidOpeningDateAD: String?,
    @SerializedName("bidOpeningDateBS") val bidOpeningDateBS: String?,
    @SerializedName("closingDateAD") val closingDateAD: String?,
    @SerializedName("closingDateBS") val closingDateBS: String?,
    @SerializedName("closingPrice") val closingPrice: String?,
    @SerializedName("companyId") val companyId: Int,
    @SerializedName("companyName") val companyName: String?,
    @SerializedName("cutOffPrice") val cutOffPrice: String?,
    @SerializedName("extendedDateAD") val extendedDateAD: String?,
    @SerializedName("extendedDateBS") val extendedDateBS: String?,
    @SerializedName("fileName") val fileName: String?,
    @SerializedName("fiscalYearAD") val fiscalYearAD: String?,
    @SerializedName("fiscalYearBS") val fiscalYearBS: String?,
    @SerializedName("id") val id: Int,
    @SerializedName("isActive") val isActive: Boolean,
    @SerializedName("issueManager") val issueManager: String?,
    @SerializedName("openingDateAD") val openingDateAD: String?,
    @SerializedName("openingDateBS") val openingDateBS: String?,
    @SerializedName("sectorName") val sectorName: String?,
    @SerializedName("shareType") val shareType: String?,
    @SerializedName("sn") val sn: Int,
    @SerializedName("status") val status: String?,
    @SerializedName("stockSymbol") val stockSymbol: String?,
    @SerializedName("units") val units: String?,
    @SerializedName("filePath") val filePath: String?
) {
    companion object {
        /**
         * As an extension inside the companion, callers elsewhere need it in scope, for example by
         * importing Auction.Companion.toInvestmentOpportunity.
         */
        fun Auction.toInvestmentOpportunity(): InvestmentOpportunity {
            // A file name containing ".pdf" goes to one slot, any other file name to the other
            val isPdf = fileName?.contains(".pdf") == true
            // Matching is case-sensitive: "a.pdf" fills pdfFileName, "a.PDF" fills otherFileName;
            // a null fileName leaves otherFileName null until the elvis below makes it empty.
            val pdfFileName = if (isPdf) fileName else ""
            val otherFileName = if (!isPdf) fileName else ""

            // Arguments are positional and must follow InvestmentOpportunity's constructor order;
            // the 0 and three empty strings fill slots with no Auction source.
            return InvestmentOpportunity(
                shareType ?: "",
                issueManager ?: "",
                auctionId,
                companyName ?: "",
                0,
                sectorName ?: "",
                openingDateAD ?: "",
                closingDateAD ?: "",
                stockSymbol ?: "",
                "",
                "",
                "",
                openingDateBS ?: "",
                closingDateBS ?: "",
                otherFileName ?: "",
                pdfFileName ?: "",
                status ?: "",
                units ?: "",
                filePath ?: ""
            )
        }
    }
}
