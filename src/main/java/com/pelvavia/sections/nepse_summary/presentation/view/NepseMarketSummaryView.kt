/*
 * Shows a market summary as four key/value rows (total scrips, turnover, traded shares,
 * transactions) inside a FrameLayout that inflates its own layout. setMarketSummary formats each
 * number from a MarketSummary with Utility.getFormatedNumberWithoutRoundOff and hands the text to
 * the matching value setter. The String and Int key/value setters forward their argument unchanged
 * to the row's VerticalKeyValueItem. The rows are looked up once in init, so any setter can be
 * called right after construction.
 */
package com.pelvavia.sections.nepse_summary.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelvavia.R
import com.pelvavia.common.view.VerticalKeyValueItem
import com.pelvavia.sections.nepse_summary.domain.MarketSummary
import com.pelvavia.utility.Utility

class NepseMarketSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs){

    private val kvTotalScrips: VerticalKeyValueItem
    private val kvTurnover: VerticalKeyValueItem
    private val kvTradedShares : VerticalKeyValueItem
    private val kvTransactions: VerticalKeyValueItem
    init {
        // With attachToRoot set to true, the layout's views become children of this FrameLayout
        // and the returned view is this, so findViewById below searches them.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_nepse_market_summary, this, true)
        kvTotalScrips = view.findViewById(R.id.kvTotalScrips)
        kvTurnover = view.findViewById(R.id.kvTurnover)
        kvTradedShares = view.findViewById(R.id.kvTradedShares)
        kvTransactions = view.findViewById(R.id.kvTransactions)

    }

    fun setTotalMarketCapKey(text: String){

    }
    fun setTotalMarketCapKey(textId: Int){

    }
    fun setTotalMarketCapValue(text: String){

    }
    fun setTotalMarketCapValue(textId: Int){
    }
    fun setMarketSummary(marketSummary: MarketSummary){
        val totalScripsTraded = Utility.getFormatedNumberWithoutRoundOff(marketSummary.totalScripsTraded.toDouble())
        setTotalScripsValue(totalScripsTraded)
        val turnover = Utility.getFormatedNumberWithoutRoundOff(marketSummary.turnover)
        setTurnoverValue(turnover)
        val tradedShares =  Utility.getFormatedNumberWithoutRoundOff(marketSummary.totalTradedShared)
        setTradedSharesValue(tradedShares)
        val transactions = Utility.getFormatedNumberWithoutRoundOff(marketSummary.totalTransactions.toDouble())
        setTransactionsValue(transactions)
    }
    fun setTotalScripsKey(text: String){kvTotalScrips.setKey(text)}
    fun setTotalScripsKey(textId: Int){ kvTotalScrips.setKey(textId)}
    fun setTotalScripsValue(text: String){kvTotalScrips.setValueText(text)}
    fun setTotalScripsValue(textId: Int){kvTotalScrips.setValueText(textId)}

    fun setTurnoverKey(text: String){kvTurnover.setKey(text)}
    fun setTurnoverKey(textId: Int){kvTurnover.setKey(textId)}

    fun setTurnoverValue(text: String){
        kvTurnover.setValueText(text)
    }
    fun setTurnoverValue(textId: Int){kvTurnover.setValueText(textId)}

    fun setTradedSharesKey(text: String) {kvTradedShares.setKey(text)}
    fun setTradedSharesKey(textId: Int) {kvTradedShares.setKey(textId)}
    fun setTradedSharesValue(text: String){kvTradedShares.setValueText(text)}
    /**
     * This is the Int overload for the transactions row; the traded-shares Int overload is the
     * last method in the class.
     */
    fun setTransactionsValue(textId: Int){kvTransactions.setValueText(textId)}

    fun setTransactionsKey(text: String) {kvTransactions.setKey(text)}
    fun setTransactionsKey(textId: Int) {kvTransactions.setKey(textId)}
    fun setTransactionsValue(text: String){kvTransactions.setValueText(text)}
    fun setTradedSharesValue(textId: Int){kvTradedShares.setValueText(textId)}
}
