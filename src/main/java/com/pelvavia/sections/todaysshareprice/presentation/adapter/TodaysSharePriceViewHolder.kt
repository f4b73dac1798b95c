/*
 * Fills one share-price row from a CompanyIndex. The views are looked up once per holder, and bind
 * rewrites every text and colour on each call. This matters because RecyclerView reuses holders,
 * and a row would otherwise keep state from an earlier item.
 */
package com.pelvavia.sections.todaysshareprice.presentation.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex
import com.pelvavia.utility.Utility
import com.pelvavia.view.FontIcon

class TodaysSharePriceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The lookups run once when the holder is created, so bind does no view searches.
     */
    private val txtCompanyCode = view.findViewById<TextView>(R.id.txtCompanyCode)
    private val txtNepseDiff = view.findViewById<TextView>(R.id.txtIndexChange)
    private val txtNepsePercentChange = view.findViewById<TextView>(R.id.txtIndexChangeInPercentage)
    private val txtCompanyPrice = view.findViewById<TextView>(R.id.txtCompanyPrice)
    private val imgIndexChange = view.findViewById<FontIcon>(R.id.imgIndexChange)
    private val txtShareVolume = view.findViewById<TextView>(R.id.txtShareVolume)

    fun bind(companyIndex: CompanyIndex) {
        val context = itemView.context
        txtCompanyPrice.text =
            "${companyIndex.closingPrice}"
        // The unsigned text set here stays for negative and zero differences; only the positive
        // branch below overwrites it with a leading plus.
        txtNepseDiff.text = Utility.getFormatedNumberWithoutRoundOff(companyIndex.difference)
        txtCompanyCode.text = companyIndex.stockSymbol
        // The sign of difference picks icon and colour. For example, 2.5 shows "+" with the
        // increase icon in green, -1.0 shows the decrease icon in red, and 0.0 shows the no-change
        // icon. A NaN difference fails both comparisons and also lands in the no-change branch.
        // Each branch sets all three colours so a reused row never keeps an old one.
        if (companyIndex.difference > 0.0) {
            txtNepseDiff.text =
                "+" + Utility.getFormatedNumberWithoutRoundOff(companyIndex.difference)
            imgIndexChange.setText(R.string.font_icon_increase)
            imgIndexChange.setTextColor(
                ContextCompat.getColor(
                    imgIndexChange.context, R.color.profit_green
                )
            )
            txtNepseDiff.setTextColor(
                ContextCompat.getColor(
                    txtNepseDiff.context, R.color.profit_green
                )
            )
            txtNepsePercentChange.setTextColor(
                ContextCompat.getColor(
                    txtNepsePercentChange.context, R.color.profit_green
                )
            )
        } else if (companyIndex.difference < 0.0) {
            imgIndexChange.setText(R.string.font_icon_decrease)
            imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.loss_red))
            txtNepseDiff.setTextColor(ContextCompat.getColor(context, R.color.loss_red))
            txtNepsePercentChange.setTextColor(ContextCompat.getColor(context, R.color.loss_red))
        } else {
            imgIndexChange.setText(R.string.font_icon_no_change)
            imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.index_no_change))
            txtNepseDiff.setTextColor(ContextCompat.getColor(context, R.color.index_no_change))
            txtNepsePercentChange.setTextColor(
                ContextCompat.getColor(
                    context, R.color.index_no_change
                )
            )
        }
        // The percent text is set after the branches and is unsigned in every case; only its
        // colour shows the direction.
        txtNepsePercentChange.text =
            Utility.getFormatedNumberWithoutRoundOff(companyIndex.percentDifference) + "%"
        // Volume uses getFormatedNumber rather than the no-round-off formatter used for the price
        // changes.
        txtShareVolume.text =Utility.getFormatedNumber(companyIndex.tradedShares)
    }
}
