/*
 * Tells ListAdapter which rows are the same stock and whether a row's displayed prices changed.
 */
package com.pelvavia.sections.todaysshareprice.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex

class TodaysSharePriceDiffCallBack : DiffUtil.ItemCallback<CompanyIndex>() {
    /**
     * Rows are matched by stock symbol alone, so two entries with the same symbol are treated as
     * one item.
     */
    override fun areItemsTheSame(oldItem: CompanyIndex, newItem: CompanyIndex): Boolean {
        return oldItem.stockSymbol == newItem.stockSymbol
    }

    /**
     * Contents count as unchanged when closing price, previous closing, difference and percent
     * difference all match; no other field is compared.
     */
    override fun areContentsTheSame(oldItem: CompanyIndex, newItem: CompanyIndex): Boolean {
        return (oldItem.closingPrice == newItem.closingPrice &&
                oldItem.previousClosing == newItem.previousClosing &&
                oldItem.percentDifference == newItem.percentDifference) && oldItem.difference == newItem.difference
    }
}
