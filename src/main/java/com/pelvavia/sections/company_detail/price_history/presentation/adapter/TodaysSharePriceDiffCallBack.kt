package com.pelvavia.sections.company_detail.price_history.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex

class TodaysSharePriceDiffCallBack : DiffUtil.ItemCallback<CompanyIndex>() {

    /**
     * Identity is the stock symbol alone, so rows that share a symbol count as the same item.
     */
    override fun areItemsTheSame(oldItem: CompanyIndex, newItem: CompanyIndex): Boolean {
        return oldItem.stockSymbol == newItem.stockSymbol

    }

    /**
     * Only price fields are compared; a change in date or traded shares alone won't rebind the
     * row.
     */
    override fun areContentsTheSame(oldItem: CompanyIndex, newItem: CompanyIndex): Boolean {
        return ((oldItem.closingPrice == newItem.closingPrice)
                && (oldItem.previousClosing == newItem.previousClosing)
                && (oldItem.percentDifference == newItem.percentDifference)
                && (oldItem.difference == newItem.difference))

    }


}
