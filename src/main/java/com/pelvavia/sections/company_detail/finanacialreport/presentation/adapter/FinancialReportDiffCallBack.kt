/*
 * Compares FinancialReport items for DiffUtil when a RecyclerView list adapter receives a new
 * list.
 */
package com.pelvavia.sections.company_detail.finanacialreport.presentation.adapter

import androidx.recyclerview.widget.DiffUtil

import com.pelvavia.sections.finanacialreport.domain.FinancialReport

class FinancialReportDiffCallBack: DiffUtil.ItemCallback<FinancialReport>()  {
    override fun areItemsTheSame(oldItem: FinancialReport, newItem: FinancialReport): Boolean {
        // A shared documentId marks the same row, and the equality check below then decides
        // whether that row is rebound.
        return oldItem.documentId == newItem.documentId
    }

    override fun areContentsTheSame(oldItem: FinancialReport, newItem: FinancialReport): Boolean {
        return oldItem == newItem
    }
}
