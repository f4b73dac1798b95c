/*
 * Holds one merger record as Gson reads it from JSON, with every key pinned by @SerializedName.
 * Renaming a Kotlin property therefore leaves the expected JSON key unchanged, and changing an
 * annotation value changes which key is read. A record has five fixed company slots (Id, Name,
 * StockSymbol), the resulting new company, a sector, status flags and event dates. Each date comes
 * as an Ad and Bs pair of raw strings, and no date is parsed here.
 */
package com.pelvavia.sections.merger.domain

import com.google.gson.annotations.SerializedName

/**
 * Repeated numbered fields stand in for a list, so any code that reads all five slots must name
 * each one. swapRatio stays text, and any numeric use has to parse it first.
 */
data class Merger(
    @SerializedName(value = "action") val action: String,
    @SerializedName(value = "company1Id") val company1Id: Int,
    @SerializedName(value = "company1Name") val company1Name: String,
    @SerializedName(value = "company1StockSymbol") val company1StockSymbol: String,
    @SerializedName(value = "company2Id") val company2Id: Int,
    @SerializedName(value = "company2Name") val company2Name: String,
    @SerializedName(value = "company2StockSymbol") val company2StockSymbol: String,
    @SerializedName(value = "company3Id") val company3Id: Int,
    @SerializedName(value = "company3Name") val company3Name: String,
    @SerializedName(value = "company3StockSymbol") val company3StockSymbol: String,
    @SerializedName(value = "company4Id") val company4Id: Int,
    @SerializedName(value = "company4Name") val company4Name: String,
    @SerializedName(value = "company4StockSymbol") val company4StockSymbol: String,
    @SerializedName(value = "company5Id") val company5Id: Int,
    @SerializedName(value = "company5Name") val company5Name: String,
    @SerializedName(value = "company5StockSymbol") val company5StockSymbol: String,
    @SerializedName(value = "cultureCode") val cultureCode: String,
    @SerializedName(value = "finalApprovalDateAd") val finalApprovalDateAd: String,
    @SerializedName(value = "finalApprovalDateBs") val finalApprovalDateBs: String,
    @SerializedName(value = "id") val id: Int,
    @SerializedName(value = "isCompleted") val isCompleted: Boolean,
    @SerializedName(value = "isTrading") val isTrading: Boolean,
    @SerializedName(value = "jointDateAd") val jointDateAd: String,
    @SerializedName(value = "jointDateBs") val jointDateBs: String,
    @SerializedName(value = "mergerAcquisitionId") val mergerAcquisitionId: Int,
    @SerializedName(value = "mouDateAd") val mouDateAd: String,
    @SerializedName(value = "mouDateBs") val mouDateBs: String,
    @SerializedName(value = "newCompanyId") val newCompanyId: Int,
    @SerializedName(value = "newCompanyName") val newCompanyName: String,
    @SerializedName(value = "newCompanyStockSymbol") val newCompanyStockSymbol: String,
    @SerializedName(value = "sNo") val sNo: Int,
    @SerializedName(value = "sectorId") val sectorId: Int,
    @SerializedName(value = "sectorName") val sectorName: String,
    @SerializedName(value = "swapRatio") val swapRatio: String
)
