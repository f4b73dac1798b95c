/*
 * Keeps the dividend and right-share items in a ListAdapter. submitList compares the new list with
 * the current one through InvestmentOpportunityRDDiffCallBack and updates only the rows that
 * differ. There is a single row type, so holders are created once and then reused.
 * onBindViewHolder gives a holder whichever item is now at its position, so one holder shows
 * different items as the list scrolls.
 */
package com.pelvavia.sections.investmentopportunities.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pelvavia.R
import com.pelvavia.sections.investmentopportunities.domain.DividentRights
import com.pelvavia.sections.investmentopportunities.presentation.viewholder.InvestmentOpportunityRDViewHolder

/**
 * Rows of dividends and right shares, one InvestmentOpportunityRDViewHolder each (layout
 * item_right_dividend).
 */
class InvestmentOppoortunityRDRecycleAdapter :
    ListAdapter<DividentRights, InvestmentOpportunityRDViewHolder>(InvestmentOpportunityRDDiffCallBack()) {

    /**
     * The parent is passed so the layout's parameters apply. attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvestmentOpportunityRDViewHolder {
        return InvestmentOpportunityRDViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_right_dividend, parent, false)
        )
    }

    override fun onBindViewHolder(holder: InvestmentOpportunityRDViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
