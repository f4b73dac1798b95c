/*
 * Binds one AGM record to a history row. The holder finds its views once, when it is created. Each
 * bind then fills every view with a fixed key label and a value from the Agm, and shows the PDF
 * icon only when the record names a file. Because bind sets every view it uses, including the
 * icon's visibility, a recycled row keeps nothing from its earlier item.
 */
package com.pelvavia.sections.company_detail.agms.presentation.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.common.view.HorizontalKeyValueItem
import com.pelvavia.sections.agms.domain.Agm
import com.pelvavia.view.FontIcon

class AgmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var hkvFyNepaliValue: HorizontalKeyValueItem =
        itemView.findViewById(R.id.hkvFiscalYear)
    var hkvAgmDate: HorizontalKeyValueItem = itemView.findViewById(R.id.hkvAgmDate)
    var hkvType: HorizontalKeyValueItem = itemView.findViewById(R.id.hkvType)
    var hkvBookClosure: HorizontalKeyValueItem = itemView.findViewById(R.id.hkvBookClosure)
    var hkvSymbol: TextView = itemView.findViewById(R.id.txtStockSymbol)
    var hkvVenue: HorizontalKeyValueItem = itemView.findViewById(R.id.hkvVenue)
    var hkvTime: HorizontalKeyValueItem = itemView.findViewById(R.id.hkvTime)
    var fiDisplayPdf: FontIcon = itemView.findViewById(R.id.fiDisplayPdf)


    fun bind(agm: Agm) {
        hkvAgmDate.setValueText(agm.agmDateBS)
        hkvAgmDate.setKey("AGM Date: ")
        hkvBookClosure.setValueText(agm.bookClosureDateBS + ",")
        hkvBookClosure.setKey("Book Close: ")
        hkvSymbol.text = agm.companyName
        hkvVenue.setValueText(agm.venue)
        hkvVenue.setKey("Venue: ")
        hkvTime.setValueText(agm.time)
        hkvTime.setKey("Time: ")
        // Type and AGM are joined with a dash and end with a comma, so "X" and "Y" show as "X -
        // Y,".
        hkvType.setValueText(agm.type + " - " + agm.agm + ",")
        hkvType.setKey("Type: ")
        hkvFyNepaliValue.setValueText(agm.fyNepali)
        hkvFyNepaliValue.setKey("Fiscal Year: ")
        // TextUtils.isEmpty treats both null and an empty name as missing. GONE hides the icon and
        // also removes its layout space.
        if (!TextUtils.isEmpty(agm.fileName)) {
            fiDisplayPdf.visibility = View.VISIBLE
        } else {
            fiDisplayPdf.visibility = View.GONE
        }
    }
}
