/*
 * Gson fills these properties from JSON using the key in each SerializedName annotation. Text
 * fields are nullable and are defaulted to empty strings by toAgm. The Int ids and the isActive
 * flag are declared non-null. Only some fields are carried into the domain object: companyId,
 * cultureCode, fiscalYearId, isActive, sectorName and sn are not read by toAgm.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * sectorName is typed Any?, so Gson stores whatever JSON value arrives there without a fixed type.
 */
data class Agm(
    @SerializedName("agenda") val agenda: String?,
    @SerializedName("agmDateAD") val agmDateAD: String?,
    @SerializedName("agmDateBS") val agmDateBS: String?,
    @SerializedName("agmId") val agmId: Int,
    @SerializedName("agmName") val agmName: String?,
    @SerializedName("bookCloseDateAD") val bookCloseDateAD: String?,
    @SerializedName("bookCloseDateBS") val bookCloseDateBS: String?,
    @SerializedName("companyId") val companyId: Int,
    @SerializedName("companyName") val companyName: String?,
    @SerializedName("cultureCode") val cultureCode: String?,
    @SerializedName("fileName") val fileName: String?,
    @SerializedName("fiscalYearAD") val fiscalYearAD: String?,
    @SerializedName("fiscalYearBS") val fiscalYearBS: String?,
    @SerializedName("fiscalYearId") val fiscalYearId: Int,
    @SerializedName("isActive") val isActive: Boolean,
    @SerializedName("sectorName") val sectorName: Any?,
    @SerializedName("sn") val sn: Int,
    @SerializedName("stockSymbol") val stockSymbol: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("venueTime") val venueTime: String?,
)
