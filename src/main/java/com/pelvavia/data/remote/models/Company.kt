/*
 * Company record read from JSON keys; toCompanyInfo turns it into the app's CompanyInfo model.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

data class Company(
    @SerializedName("companyId")
    val companyId: Int,
    @SerializedName("companyName")
    val companyName: String,
    @SerializedName("sectorId")
    val sectorId: Int,
    @SerializedName("stockSymbol")
    val stockSymbol: String
)
