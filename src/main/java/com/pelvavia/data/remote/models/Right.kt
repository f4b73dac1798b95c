/*
 * Holds one right-share record read through Gson, with each property bound to the JSON key named
 * in its annotation, and turns it into the app's InvestmentOpportunity domain object. Every
 * property but the nullable filePath declares a default value. The mapping sorts the single
 * fileName into a PDF slot or an other-file slot.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.investmentopportunities.domain.InvestmentOpportunity

data class Right(
    @SerializedName("bookClosureDateAD")
    val bookClosureDateAD: String = "",
    @SerializedName("bookClosureDateBS")
    val bookClosureDateBS: String = "",
    @SerializedName("closingDateAD")
    val closingDateAD: String = "",
    @SerializedName("closingDateBS")
    val closingDateBS: String = "",
    @SerializedName("companyId")
    val companyId: Int = 0,
    @SerializedName("companyName")
    val companyName: String = "",
    @SerializedName("extendedDateAD")
    val extendedDateAD: String = "",
    @SerializedName("extendedDateBS")
    val extendedDateBS: String = "",
    @SerializedName("fileName")
    val fileName: String = "",
    @SerializedName("fiscalYearAD")
    val fiscalYearAD: String = "",
    @SerializedName("fiscalYearBS")
    val fiscalYearBS: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("isActive")
    val isActive: Boolean = false,
    @SerializedName("issueManager")
    val issueManager: String = "",
    @SerializedName("openingDateAD")
    val openingDateAD: String = "",
    @SerializedName("openingDateBS")
    val openingDateBS: String = "",
    @SerializedName("pricePerUnit")
    val pricePerUnit: String = "",
    @SerializedName("ratio")
    val ratio: String = "",
    @SerializedName("rightShareId")
    val rightShareId: Long = 0L,
    @SerializedName("sectorName")
    val sectorName: String = "",
    @SerializedName("sn")
    val sn: Int = 0,
    @SerializedName("status")
    val status: String = "",
    @SerializedName("stockSymbol")
    val stockSymbol: String = "",
    @SerializedName("units")
    val units: String = "",
    @SerializedName("filePath")
    val filePath: String?
){
    companion object{
        /**
         * Declared inside the companion object, so callers need this extension in scope, for
         * example by importing it through Right.Companion.
         */
        fun Right.toInvestmentOpportunity(): InvestmentOpportunity{
            val pdfFile: String
            val otherFile: String

            // The test is a case-sensitive substring match anywhere in the name. "notice.pdf" goes
            // to pdfFile and leaves otherFile empty. "notice.PDF" goes to otherFile, and so does
            // an empty fileName. "a.pdf.zip" still counts as a PDF.
            if(fileName.contains(".pdf")){
                pdfFile = fileName
                otherFile = ""
            }else{
                pdfFile = ""
                otherFile = fileName
            }
            // Arguments are positional, so their order must match InvestmentOpportunity's
            // constructor. The literal empty strings and 0 fill slots that Right has no value for,
            // and a null filePath becomes "".
            return InvestmentOpportunity(
                "",
                issueManager,
                rightShareId,
                companyName,
                0,
                sectorName,
                openingDateAD,
                closingDateAD,
                stockSymbol,
                ratio,
                "",
                "",
                openingDateBS,
                closingDateBS,
                otherFile,
                pdfFile,
                status,
                units,
                filePath.orEmpty()

            )
        }
    }
}
