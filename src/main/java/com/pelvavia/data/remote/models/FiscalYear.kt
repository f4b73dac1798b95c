/*
 * Holds one fiscal year as decoded from JSON, with its label and its start and end dates each
 * given in AD and BS forms.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Both id and fiscalYearId are carried, and toInternal reads only fiscalYearId.
 */
data class FiscalYear(
    @SerializedName("endDateAD")
    val endDateAD: String,
    @SerializedName("endDateBS")
    val endDateBS: String,
    @SerializedName("fiscalYearAD")
    val fiscalYearAD: String,
    @SerializedName("fiscalYearBS")
    val fiscalYearBS: String,
    @SerializedName("fiscalYearId")
    val fiscalYearId: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("startDateAD")
    val startDateAD: String,
    @SerializedName("startDateBS")
    val startDateBS: String
)
