/*
 * Tells DiffUtil how to compare DividentRights rows: rows with the same sn count as the same item,
 * and a row is rebound only when the two objects differ by equals.
 */
package com.pelvavia.sections.investmentopportunities.presentation

import androidx.recyclerview.widget.DiffUtil
import com.pelvavia.sections.investmentopportunities.domain.DividentRights

class InvestmentOpportunityRDDiffCallBack : DiffUtil.ItemCallback<DividentRights>() {
    override fun areItemsTheSame(oldItem: DividentRights, newItem: DividentRights): Boolean {
        return oldItem.sn == newItem.sn
    }

    override fun areContentsTheSame(oldItem: DividentRights, newItem: DividentRights): Boolean {
        return oldItem == newItem
    }
}
