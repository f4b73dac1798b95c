/*
 * Holds one merger or acquisition record as Gson parses it from a remote JSON response, and turns
 * it into the domain Merger type. Each property is bound to its JSON key through a field-level
 * SerializedName, so renaming a Kotlin property leaves the wire format unchanged. The conversion
 * then gives the domain side plain strings in place of the nullable text fields.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.merger.domain.Merger

/**
 * Carries five company slots, each an id, name and stock symbol, plus the resulting new company,
 * the sector, the swap ratio and Ad/Bs suffixed date pairs for the MOU, joint and final-approval
 * stages; all dates stay as raw strings and nothing here parses them.
 */
data class MergerAquisition(
    @field:SerializedName("action")
    val action: String,
    @field:SerializedName("company1Id")
    val company1Id: Int,
    @field:SerializedName("company1Name")
    val company1Name: String?,
    @field:SerializedName("company1StockSymbol")
    val company1StockSymbol: String?,
    @field:SerializedName("company2Id")
    val company2Id: Int,
    @field:SerializedName("company2Name")
    val company2Name: String?,
    @field:SerializedName("company2StockSymbol")
    val company2StockSymbol: String?,
    @field:SerializedName("company3Id")
    val company3Id: Int,
    @field:SerializedName("company3Name")
    val company3Name: String?,
    @field:SerializedName("company3StockSymbol")
    val company3StockSymbol: String?,
    @field:SerializedName("company4Id")
    val company4Id: Int,
    @field:SerializedName("company4Name")
    val company4Name: String?,
    @field:SerializedName("company4StockSymbol")
    val company4StockSymbol: String?,
    @field:SerializedName("company5Id")
    val company5Id: Int,
    @field:SerializedName("company5Name")
    val company5Name: String?,
    @field:SerializedName("company5StockSymbol")
    val company5StockSymbol: String?,
    @field:SerializedName("cultureCode")
    val cultureCode: String?,
    @field:SerializedName("finalApprovalDateAd")
    val finalApprovalDateAd: String?,
    @field:SerializedName("finalApprovalDateBs")
    val finalApprovalDateBs: String?,
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("isCompleted")
    val isCompleted: Boolean,
    @field:SerializedName("isTrading")
    val isTrading: Boolean,
    @field:SerializedName("jointDateAd")
    val jointDateAd: String?,
    @field:SerializedName("jointDateBs")
    val jointDateBs: String?,
    @field:SerializedName("mergerAcquisitionId")
    val mergerAcquisitionId: Int,
    @field:SerializedName("mouDateAd")
    val mouDateAd: String?,
    @field:SerializedName("mouDateBs")
    val mouDateBs: String,
    @field:SerializedName("newCompanyId")
    val newCompanyId: Int,
    @field:SerializedName("newCompanyName")
    val newCompanyName: String,
    @field:SerializedName("newCompanyStockSymbol")
    val newCompanyStockSymbol: String,
    @field:SerializedName("sNo")
    val sNo: Int,
    @field:SerializedName("sectorId")
    val sectorId: Int,
    @field:SerializedName("sectorName")
    val sectorName: String?,
    @field:SerializedName("swapRatio")
    val swapRatio: String?
) {
    // Builds the domain object with no validation: ids, counters and booleans are copied as they
    // are, and each nullable string falls back to an empty string, so a null company3Name arrives
    // in Merger as "".
    fun toMerger(): Merger {
        // Arguments are positional, so their order must match Merger's constructor exactly;
        // swapping two same-typed neighbours such as a name and its symbol would still compile but
        // fill the wrong fields. mouDateBs, newCompanyName and newCompanyStockSymbol are declared
        // non-null and are passed through with no fallback.
        return Merger(
            action,
            company1Id,
            company1Name ?: "",
            company1StockSymbol ?: "",
            company2Id,
            company2Name ?: "",
            company2StockSymbol ?: "",
            company3Id,
            company3Name ?: "",
            company3StockSymbol ?: "",
            company4Id,
            company4Name ?: "",
            company4StockSymbol ?: "",
            company5Id,
            company5Name ?: "",
            company5StockSymbol ?: "",
            cultureCode ?: "",
            finalApprovalDateAd ?: "",
            finalApprovalDateBs ?: "",
            id,
            isCompleted,
            isTrading,
            jointDateAd ?: "",
            jointDateBs ?: "",
            mergerAcquisitionId,
            mouDateAd ?: "",
            mouDateBs,
            newCompanyId,
            newCompanyName,
            newCompanyStockSymbol,
            sNo,
            sectorId,
            sectorName ?: "",
            swapRatio ?: ""
        )
    }
}
