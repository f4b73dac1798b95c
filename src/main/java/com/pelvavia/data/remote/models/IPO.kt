package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.investmentopportunities.domain.InvestmentOpportunity

/**
 * Gson response model for one IPO; all fields but ipoId are nullable Strings, so absent or null
 * JSON values arrive as null, including numeric-looking ones such as pricePerUnit and units.
 */
data class IPO(
    @SerializedName("closingDateAD") val closingDateAD: String?,
    @SerializedName("closingDateBS") val closingDateBS: String?,
    @SerializedName("closingDateClosingTime") val closingDateClosingTime: String?,
    @SerializedName("companyName") val companyName: String?,
    @SerializedName("cultureCode") val cultureCode: String?,
    @SerializedName("extendedDateAD") val extendedDateAD: String?,
    @SerializedName("extendedDateBS") val extendedDateBS: String?,
    @SerializedName("extendedDateClosingTime") val extendedDateClosingTime: String?,
    @SerializedName("fileName") val fileName: String?,
    @SerializedName("fiscalYearAD") val fiscalYearAD: String?,
    @SerializedName("fiscalYearBS") val fiscalYearBS: String?,
    @SerializedName("generalUnits") val generalUnits: String?,
    @SerializedName("ipoId") val ipoId: Long,
    @SerializedName("localUnits") val localUnits: String?,
    @SerializedName("maxUnits") val maxUnits: String?,
    @SerializedName("minUnits") val minUnits: String?,
    @SerializedName("mutualFundUnits") val mutualFundUnits: String?,
    @SerializedName("openingDateAD") val openingDateAD: String?,
    @SerializedName("openingDateBS") val openingDateBS: String?,
    @SerializedName("otherUnits") val otherUnits: String?,
    @SerializedName("pricePerUnit") val pricePerUnit: String?,
    @SerializedName("promoterUnits") val promoterUnits: String?,
    @SerializedName("rating") val rating: String?,
    @SerializedName("sectorName") val sectorName: String?,
    @SerializedName("shareRegistrar") val shareRegistrar: String?,
    @SerializedName("shareType") val shareType: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("stockSymbol") val stockSymbol: String?,
    @SerializedName("totalAmount") val totalAmount: String?,
    @SerializedName("units") val units: String?,
    @SerializedName("filePath") val filePath: String?
){
    // Because the extension lives in the companion, callers outside this class bring it into scope
    // with an import of IPO.Companion.toInvestmentOpportunity.
    companion object {
        /**
         * Builds the domain object positionally, so argument order must match the
         * InvestmentOpportunity constructor; every null String becomes "", and a fixed 0 plus
         * three blank strings fill slots that IPO has no value for.
         */
        fun IPO.toInvestmentOpportunity(): InvestmentOpportunity {
            // A substring test, not a suffix check: "notes.pdf.txt" also counts as a PDF, while a
            // null fileName yields false.
            val hasPdf = fileName?.contains(".pdf") == true
            // fileName lands in exactly one of the two adjacent slots: "prospectus.pdf" fills the
            // second and leaves the first "", while "banner.jpg" fills the first and leaves the
            // second "".
            return InvestmentOpportunity(
                shareType.orEmpty(),
                shareRegistrar.orEmpty(),
                ipoId,
                companyName.orEmpty(),
                0,
                sectorName.orEmpty(),
                openingDateAD.orEmpty(),
                closingDateAD.orEmpty(),
                stockSymbol.orEmpty(),
                "",
                "",
                ""
                ,
                openingDateBS.orEmpty(),
                closingDateBS.orEmpty(),
                if (hasPdf) "" else fileName.orEmpty(),
                if (hasPdf) fileName.orEmpty() else "",
                status.orEmpty(),
                units.orEmpty(),
                filePath.orEmpty()
            )
        }
    }
}
