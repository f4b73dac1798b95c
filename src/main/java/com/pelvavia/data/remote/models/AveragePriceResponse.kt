/*
 * Holds a stock's closing price and vwaP120Days/vwaP180Days values as decoded by Gson and converts
 * them to AvgPrice.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.sections.calculator.marginlending.domain.AvgPrice

data class AveragePriceResponse(
    @SerializedName("closingPrice") val closingPrice: Double? = 0.0,
    @SerializedName("stockSymbol") val stockSymbol: String? = "",
    @SerializedName("vwaP120Days") val vwaP120Days: Double? = 0.0,
    @SerializedName("vwaP180Days") val vwaP180Days: Double? = 0.0
){
    /**
     * An explicit JSON null becomes 0.0 here; the order passed is 120-day, 180-day, then closing.
     */
    fun toAvgPrice(): AvgPrice{
        return AvgPrice(
            vwaP120Days ?: 0.0,
            vwaP180Days ?: 0.0,
            closingPrice ?: 0.0
        )
    }
}
