package com.pelvavia.model

import com.cysaza.mpchartmodule.graphInterface.GraphDataModel

/**
 * One point of a company's price chart: the closing price (rate) at a trade date-time. dateTime is
 * the date string as received, unixDate the same moment in epoch milliseconds, and
 * formattedDateTime the x-axis label chosen for the period on display. Points sort by unixDate.
 */
class SummaryGraphListData() : GraphDataModel, Comparable<SummaryGraphListData> {

    var dateTime: String = ""
    var formattedDateTime: String = ""
    var unixDate: Long = 0
    var rate: Float = 0f
    var amount: Double = 0.0
    var qty: Int = 0

    constructor(tradeDate: String, closingPrice: Float, date: Long) : this() {
        dateTime = tradeDate
        rate = closingPrice
        unixDate = date
    }

    override fun getGraphYArrayValue(): FloatArray = FloatArray(0)

    override fun getGraphYValue(): Float = rate

    override fun getGraphXValue(): String = formattedDateTime

    override fun compareTo(other: SummaryGraphListData): Int = unixDate.compareTo(other.unixDate)
}
