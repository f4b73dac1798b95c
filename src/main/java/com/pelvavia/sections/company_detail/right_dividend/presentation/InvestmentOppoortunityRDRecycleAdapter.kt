/*
 * Turns a list of DividentRights into rows. ListAdapter compares each submitted list with the last
 * one through InvestmentOpportunityRDDiffCallBack, on a background thread, and rebinds only the
 * rows that changed. Each row inflates item_right_dividend without attaching it, since
 * RecyclerView adds the view itself, and bind hands the holder the item at its position.
 */
package com.pelvavia.sections.company_detail.right_dividend.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pelvavia.R
import com.pelvavia.sections.investmentopportunities.domain.DividentRights
import com.pelvavia.sections.investmentopportunities.presentation.viewholder.InvestmentOpportunityRDViewHolder

/**
 * One company's dividend and right-share rows, diffed by sn.
 */
class InvestmentOppoortunityRDRecycleAdapter :
    ListAdapter<DividentRights, InvestmentOpportunityRDViewHolder>(InvestmentOpportunityRDDiffCallBack()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvestmentOpportunityRDViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_right_dividend, parent, false)
        return InvestmentOpportunityRDViewHolder(view)
    }

    override fun onBindViewHolder(holder: InvestmentOpportunityRDViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
