/*
 * Gson-mapped stock event record in which each property reads the JSON key of the same name.
 */
package com.pelvavia.sections.events.domain

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to an empty string, so the class can be built with no arguments and a
 * missing key leaves "".
 */
data class StockEvent(
    @SerializedName("companyName")
    val companyName: String = "",
    @SerializedName("date")
    val date: String = "",
    @SerializedName("dateString")
    val dateString: String = "",
    @SerializedName("event")
    val event: String = "",
    @SerializedName("eventType")
    val eventType: String = "",
    @SerializedName("fileName")
    val fileName: String = "",
    @SerializedName("moduleName")
    val moduleName: String = "",
    @SerializedName("symbol")
    val symbol: String = ""
)
