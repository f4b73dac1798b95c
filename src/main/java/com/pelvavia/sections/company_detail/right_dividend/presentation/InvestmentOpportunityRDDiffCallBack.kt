/*
 * Lets DiffUtil match DividentRights rows by sn and detect changed rows through their equals
 * check.
 */
package com.pelvavia.sections.company_detail.right_dividend.presentation

import androidx.recyclerview.widget.DiffUtil

import com.pelvavia.sections.investmentopportunities.domain.DividentRights

class InvestmentOpportunityRDDiffCallBack: DiffUtil.ItemCallback<DividentRights>() {

    override fun areItemsTheSame(
        oldItem: DividentRights,
        newItem: DividentRights
    ): Boolean {
        // A row that keeps its sn but has changed fields is rebound in place, not removed and
        // reinserted.
        return oldItem.sn == newItem.sn
    }

    override fun areContentsTheSame(
        oldItem: DividentRights,
        newItem: DividentRights
    ): Boolean {
        return oldItem == newItem
    }


}
