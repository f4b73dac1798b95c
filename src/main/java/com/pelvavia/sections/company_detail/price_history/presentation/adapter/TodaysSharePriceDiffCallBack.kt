package com.pelvavia.sections.company_detail.price_history.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex

class TodaysSharePriceDiffCallBack : DiffUtil.ItemCallback<CompanyIndex>() {

    /**
     * Identity is the stock symbol and the trade date, so each day of one company's history is its
     * own item.
     */
    override fun areItemsTheSame(oldItem: CompanyIndex, newItem: CompanyIndex): Boolean {
        return oldItem.stockSymbol == newItem.stockSymbol && oldItem.date == newItem.date

    }

    /**
     * Prices, date and traded shares are compared, so a change in any of them rebinds the row.
     */
    override fun areContentsTheSame(oldItem: CompanyIndex, newItem: CompanyIndex): Boolean {
        return ((oldItem.closingPrice == newItem.closingPrice)
                && (oldItem.previousClosing == newItem.previousClosing)
                && (oldItem.percentDifference == newItem.percentDifference)
                && (oldItem.difference == newItem.difference)
                && (oldItem.date == newItem.date)
                && (oldItem.tradedShares == newItem.tradedShares))

    }


}
