/*
 * Tells RecyclerView's DiffUtil how to match financial reports between list updates.
 */
package com.pelvavia.sections.finanacialreport.presentation.adapter

import androidx.recyclerview.widget.DiffUtil

import com.pelvavia.sections.finanacialreport.domain.FinancialReport

class FinancialReportDiffCallBack : DiffUtil.ItemCallback<FinancialReport>()  {
    /**
     * A shared documentId marks the same row, and data-class equality then decides whether that
     * row is rebound.
     */
    override fun areItemsTheSame(oldItem: FinancialReport, newItem: FinancialReport): Boolean {
        return oldItem.documentId == newItem.documentId
    }

    override fun areContentsTheSame(oldItem: FinancialReport, newItem: FinancialReport): Boolean {
        return oldItem == newItem
    }
}
