/*
 * Holds the views of one AGM history row, looked up once when the holder is created, and fills
 * them from an Agm each time the row is bound. Each key-value item gets a fixed label and a value
 * from the Agm; the PDF icon's visibility depends on whether the Agm has a file name.
 */
package com.pelvavia.sections.agms.presentation.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.common.view.HorizontalKeyValueItem
import com.pelvavia.sections.agms.domain.Agm
import com.pelvavia.view.FontIcon

class AgmViewHolder (itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * The layout the adapter inflates must contain each of these ids for the holder to be built.
     */
    var hkvFyNepaliValue: HorizontalKeyValueItem = this.itemView.findViewById(R.id.hkvFiscalYear)
    var hkvAgmDate:HorizontalKeyValueItem = this.itemView.findViewById(R.id.hkvAgmDate)
    var hkvType:HorizontalKeyValueItem = this.itemView.findViewById(R.id.hkvType)
    var hkvBookClosure:HorizontalKeyValueItem = this.itemView.findViewById(R.id.hkvBookClosure)
    var hkvSymbol: TextView = this.itemView.findViewById(R.id.txtStockSymbol)
    var hkvVenue:HorizontalKeyValueItem = this.itemView.findViewById(R.id.hkvVenue)
    var hkvTime: HorizontalKeyValueItem = this.itemView.findViewById(R.id.hkvTime)
    var fiDisplayPdf: FontIcon = this.itemView.findViewById(R.id.fiDisplayPdf)

    fun bind(agm: Agm){
        hkvAgmDate.setValueText(agm.agmDateBS)
        hkvAgmDate.setKey("AGM Date: ")
        // The comma is part of the value text, so it shows directly after the date.
        hkvBookClosure.setValueText(agm.bookClosureDateBS + ",")
        hkvBookClosure.setKey("Book Closure: ")

        hkvSymbol.text = agm.companyName
        hkvVenue.setValueText(agm.venue)
        hkvVenue.setKey("Venue: ")

        hkvTime.setValueText(agm.time)
        hkvTime.setKey("Time: ")

        // Type and agm are joined by " - " with a trailing comma, so type "Annual" and agm "25th"
        // show as "Annual - 25th,".
        hkvType.setValueText(agm.type + " - " + agm.agm + ",")
        hkvType.setKey("Type: ")

        hkvFyNepaliValue.setValueText(agm.fyNepali)
        hkvFyNepaliValue.setKey("Fiscal Year: ")

        // Both branches set visibility because holders are reused, so a row must not keep the
        // previous item's icon state; null and empty names both hide it, and GONE also frees its
        // space.
        if (!agm.fileName.isNullOrEmpty()){
            fiDisplayPdf.visibility = View.VISIBLE
        } else {
            fiDisplayPdf.visibility = View.GONE
        }
    }
}
