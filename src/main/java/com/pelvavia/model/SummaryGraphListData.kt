package com.pelvavia.model

import com.cysaza.mpchartmodule.graphInterface.GraphDataModel

/**
 * One point of a company's price chart: from the REST chart data (tradeDate, closingPrice and the
 * parsed date) or from the local table (setters). dateTime/unixDate/rate start as the REST values;
 * formattedDateTime is the x-axis label the screen sets.
 */
class SummaryGraphListData(
    var tradeDate: String = "",
    var closingPrice: Float = 0f,
    var date: Long = 0L
) : GraphDataModel, Comparable<SummaryGraphListData> {

    var dateTime: String = tradeDate
    var unixDate: Long = date
    var rate: Float = closingPrice
    var amount: Double = 0.0
    var qty: Int = 0
    var formattedDateTime: String = ""

    override fun getGraphYArrayValue(): FloatArray = FloatArray(0)

    override fun getGraphYValue(): Float = rate

    override fun getGraphXValue(): String = formattedDateTime

    /** Oldest first. */
    override fun compareTo(other: SummaryGraphListData): Int = unixDate.compareTo(other.unixDate)
}
