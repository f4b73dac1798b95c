/*
 * Parses an event record from JSON and maps it to the events section's domain StockEvent.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName

/**
 * Properties are nullable with empty defaults, so a JSON null or a missing key never breaks
 * parsing; the domain constructor takes the eight values by position, so their order here must
 * match it.
 */
data class StockEvent(
    @SerializedName("companyName") val companyName: String? = "",
    @SerializedName("date") val date: String? = "",
    @SerializedName("dateString") val dateString: String? = "",
    @SerializedName("event") val event: String? = "",
    @SerializedName("eventType") val eventType: String? = "",
    @SerializedName("fileName") val fileName: String? = "",
    @SerializedName("moduleName") val moduleName: String? = "",
    @SerializedName("symbol") val symbol: String? = ""
) {
    // Conversion function to the internal domain model; missing values become empty strings
    fun toStockEventInternal(): com.pelvavia.sections.events.domain.StockEvent =
        com.pelvavia.sections.events.domain.StockEvent(
            companyName ?: "",
            date ?: "",
            dateString ?: "",
            event ?: "",
            eventType ?: "",
            fileName ?: "",
            moduleName ?: "",
            symbol ?: ""
        )
}
