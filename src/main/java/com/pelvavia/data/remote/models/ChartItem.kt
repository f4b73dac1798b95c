/*
 * Holds one trade date with its closing price and converts it into SummaryGraphListData.
 */
package com.pelvavia.data.remote.models

import com.google.gson.annotations.SerializedName
import com.pelvavia.model.SummaryGraphListData
import com.pelvavia.utility.DateUtility

data class ChartItem(
    @SerializedName("closingPrice")
    val closingPrice: Float,
    @SerializedName("tradeDate")
    val tradeDate: String
) {

    /**
     * Passes tradeDate on twice: unchanged as text, and parsed by
     * DateUtility.getDateFromServerDateString into the date field.
     */
    fun ToCompanyGraphList() : SummaryGraphListData = SummaryGraphListData(
        tradeDate = tradeDate,
        closingPrice = closingPrice,
        date = DateUtility.getDateFromServerDateString(tradeDate)
    )

}
