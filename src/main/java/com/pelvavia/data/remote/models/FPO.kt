/*
 * Models one FPO record as Gson reads it from JSON, and maps it to the domain
 * InvestmentOpportunity through an extension function. Gson fills the fields by their serialized
 * names, so a key missing from the JSON leaves its field null. The mapper turns each null into an
 * empty string and splits fileName by its extension.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.investmentopportunities.domain.InvestmentOpportunity

/**
 * Amounts, units and prices are kept as strings exactly as received. Gson turns whatever JSON type
 * arrives for extendedDateClosingTime into a matching object, because that field is declared Any?.
 */
data class FPO(
    @SerializedName("closingDateAD")
    val closingDateAD: String?,
    @SerializedName("closingDateBS")
    val closingDateBS: String?,
    @SerializedName("closingDateClosingTime")
    val closingDateClosingTime: String?,
    @SerializedName("companyName")
    val companyName: String?,
    @SerializedName("cultureCode")
    val cultureCode: String?,
    @SerializedName("extendedDateAD")
    val extendedDateAD: String?,
    @SerializedName("extendedDateBS")
    val extendedDateBS: String?,
    @SerializedName("extendedDateClosingTime")
    val extendedDateClosingTime: Any?,
    @SerializedName("fileName")
    val fileName: String?,
    @SerializedName("fiscalYearAD")
    val fiscalYearAD: String?,
    @SerializedName("fiscalYearBS")
    val fiscalYearBS: String?,
    @SerializedName("fpoId")
    val fpoId: Long,
    @SerializedName("generalUnits")
    val generalUnits: String?,
    @SerializedName("localUnits")
    val localUnits: String?,
    @SerializedName("maxUnits")
    val maxUnits: String?,
    @SerializedName("minUnits")
    val minUnits: String?,
    @SerializedName("mutualFundUnits")
    val mutualFundUnits: String?,
    @SerializedName("openingDateAD")
    val openingDateAD: String?,
    @SerializedName("openingDateBS")
    val openingDateBS: String?,
    @SerializedName("otherUnits")
    val otherUnits: String?,
    @SerializedName("pricePerUnit")
    val pricePerUnit: String?,
    @SerializedName("promoterUnits")
    val promoterUnits: String?,
    @SerializedName("rating")
    val rating: String?,
    @SerializedName("sectorName")
    val sectorName: String?,
    @SerializedName("shareRegistrar")
    val shareRegistrar: String?,
    @SerializedName("shareType")
    val shareType: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("stockSymbol")
    val stockSymbol: String?,
    @SerializedName("totalAmount")
    val totalAmount: String?,
    @SerializedName("units")
    val units: String?,
    @SerializedName("filePath")
    val filePath: String?,
) {
    companion object {
        /**
         * The extension is declared inside the companion, so code outside this class has to import
         * FPO.Companion.toInvestmentOpportunity to call it.
         */
        fun FPO.toInvestmentOpportunity(): InvestmentOpportunity {
            // A ".pdf" file name is treated as the application form, anything else as the prospectus
            var fileNameDoc = ""
            var fileNamePdf = ""
            // The check is case-sensitive. "form.pdf" goes to fileNamePdf, while "FORM.PDF" and a
            // null fileName go to the else branch. A null gives an empty fileNameDoc.
            if (this.fileName?.contains(".pdf") == true) {
                fileNamePdf = this.fileName ?: ""
            } else {
                fileNameDoc = this.fileName ?: ""
            }

            // Arguments are positional, so their order must match the InvestmentOpportunity
            // constructor. The literal 0 and the three empty strings fill slots that FPO does not
            // supply.
            return InvestmentOpportunity(
                this.shareType ?: "",
                this.shareRegistrar ?: "",
                this.fpoId,
                this.companyName ?: "",
                0,
                this.sectorName ?: "",
                this.openingDateAD ?: "",
                this.closingDateAD ?: "",
                this.stockSymbol ?: "",
                "",
                "",
                "",
                this.openingDateBS ?: "",
                this.closingDateBS ?: "",
                fileNameDoc,
                fileNamePdf,
                this.status ?: "",
                this.units ?: "",
                this.filePath ?: "",
            )
        }
    }
}
