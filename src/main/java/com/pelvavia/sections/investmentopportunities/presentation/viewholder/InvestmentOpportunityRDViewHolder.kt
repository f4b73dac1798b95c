/*
 * Binds one dividend-and-rights record to a list row. The holder looks up its six key-value rows,
 * its title and its PDF icon once, when it is constructed. bind then sets every label and value
 * each time the row is reused. Empty fields are shown as "-".
 */
package com.pelvavia.sections.investmentopportunities.presentation.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvavia.R
import com.pelvavia.common.view.HorizontalKeyValueItem
import com.pelvavia.sections.investmentopportunities.domain.DividentRights
import com.pelvavia.view.FontIcon

class InvestmentOpportunityRDViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The views are resolved once per holder, so bind does no view lookups when the RecyclerView
     * recycles this row.
     */
    private val kvBonus: HorizontalKeyValueItem = itemView.findViewById(R.id.kvBonus)
    private val kvCash: HorizontalKeyValueItem = itemView.findViewById(R.id.kvCash)
    private val kvBookClosure: HorizontalKeyValueItem = itemView.findViewById(R.id.kvBookClosure)
    private val kvRight: HorizontalKeyValueItem = itemView.findViewById(R.id.kvRight)
    private val kvBookClosureRight: HorizontalKeyValueItem = itemView.findViewById(R.id.kvBookClosureRight)
    private val kvDate: HorizontalKeyValueItem = itemView.findViewById(R.id.kvDate)
    /**
     * bind never touches this icon; any code that uses it reaches it through this public property.
     */
    val fiDisplayPdf: FontIcon = itemView.findViewById(R.id.fiDisplayPdf)
    var txtTitle: TextView = itemView.findViewById(R.id.txtTitle)

    fun bind(dividentRights: DividentRights) {
        txtTitle.text = dividentRights.companyName
        kvBonus.setKey("Bonus: ")
        // An empty field falls back to "-" before the separator is appended, so an empty bonus
        // reads "- ," and "10%" reads "10% ,".
        kvBonus.setValueText(dividentRights.bonus.ifEmpty { "-" } + " ,")
        kvBookClosure.setValueText(dividentRights.bookClosureDateBS.ifEmpty { "-" })
        kvCash.setKey("Cash: ")
        kvCash.setValueText(dividentRights.cash.ifEmpty { "-" } + " ,")
        // Both book-close rows share this label: kvBookClosure holds bookClosureDateBS, set above,
        // and kvBookClosureRight holds rightBookCloseDateBS.
        kvBookClosure.setKey("Book Close: ")
        kvBookClosureRight.setKey("Book Close: ")
        kvBookClosureRight.setValueText(dividentRights.rightBookCloseDateBS.ifEmpty { "-" })
        kvRight.setKey("Right: ")
        kvRight.setValueText(dividentRights.rightShare.ifEmpty { "-" } + " ,")
        // Like the two book-close dates, the fiscal year gets no trailing separator.
        kvDate.setKey("Fiscal Year: ")
        kvDate.setValueText(dividentRights.fiscalYearBS.ifEmpty { "-" })
    }
}
