/*
 * Fills one merger row of a RecyclerView. The constructor looks up the title and six
 * HorizontalKeyValueItem views once, and bind copies a Merger's fields into them each time the row
 * is reused. The key labels are set again on every bind. Whether the merger is completed decides
 * both which date is shown and whether the joint-transaction row appears.
 */
package com.pelvavia.sections.merger.presentation.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.common.view.HorizontalKeyValueItem
import com.pelvavia.sections.merger.domain.Merger

class MergerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    var txtTitle: TextView
    private val kvType: HorizontalKeyValueItem
    private val kvSwapRatio: HorizontalKeyValueItem

    private val kvTrading: HorizontalKeyValueItem
    private val kvMergedCompanies: HorizontalKeyValueItem
    private val kvDate: HorizontalKeyValueItem
    private val kvJoinTxnDate: HorizontalKeyValueItem

    init {
        kvType = itemView.findViewById(R.id.kvType)
        kvSwapRatio = itemView.findViewById(R.id.kvSwapRatio)

        kvTrading = itemView.findViewById(R.id.kvTrading)
        kvMergedCompanies = itemView.findViewById(R.id.kvMergedCompanies)
        kvDate = itemView.findViewById(R.id.kvDate)

        kvJoinTxnDate = itemView.findViewById(R.id.kvJoinTxnDate)
        txtTitle = itemView.findViewById(R.id.txtTitle)
    }

    fun bind(merger: Merger) {
        txtTitle.text = merger.newCompanyName
        kvType.setKey("Type: ")
        kvType.setValueText("${merger.action} ,")
        kvSwapRatio.setKey("Swap Ratio: ")
        kvSwapRatio.setValueText("${merger.swapRatio} ,")
        kvTrading.setKey("Trading: ")
        kvTrading.setValueText(if (merger.isTrading) "Yes" else "No")
        // Blank symbols are dropped before joining with the default ", " separator. For example,
        // "A", "B", "", "", "" gives "A, B". If all five are empty, the value is an empty string.
        val mergedCompanies = listOf(
            merger.company1StockSymbol,
            merger.company2StockSymbol,
            merger.company3StockSymbol,
            merger.company4StockSymbol,
            merger.company5StockSymbol
        ).filter { it.isNotEmpty() }.joinToString()
        kvMergedCompanies.setKey("Merged Companies: ")
        kvMergedCompanies.setValueText(mergedCompanies)
        // Both branches set kvJoinTxnDate's visibility because a recycled view may still be hidden
        // or shown from the previous merger it displayed.
        if (merger.isCompleted) {
            kvDate.setKey("Approval Date: ")
            kvDate.setValueText(merger.finalApprovalDateBs)
            kvJoinTxnDate.setKey("Join Txn Date: ")
            kvJoinTxnDate.setValueText(merger.jointDateBs)
            kvJoinTxnDate.visibility = View.VISIBLE
        } else {
            kvDate.setKey("MOU Date: ")
            kvDate.setValueText(merger.mouDateBs)
            kvJoinTxnDate.visibility = View.GONE
        }
    }

}
