/*
 * Domain model for one annual general meeting, with dates kept as plain strings in both AD and BS
 * forms.
 */
package com.pelvavia.sections.agms.domain

import com.google.gson.annotations.SerializedName

/**
 * When read by Gson, annotated properties take the exact JSON key given, case included, and the
 * rest use their property name as the key.
 */
data class Agm(
    @SerializedName("Id")val id: String,
    val stockSymbol: String,
    val companyName: String,
    @SerializedName("FiscalYearNepali")val fyNepali: String,
    @SerializedName("FIscalYearEnglish")val fyEnglish: String,
    @SerializedName("AGMDate")val agmDateAD: String,
    val agmDateBS: String,
    @SerializedName("AGM")val agm: String,
    val type: String,
    @SerializedName("BookClosure")val bookClosureDateAD: String,
    val bookClosureDateBS: String,
    @SerializedName("Agenda")val agenda: String,
    @SerializedName("Venue")val venue: String,
    @SerializedName("time")val time: String,
    val fileName: String
)
