/*
 * Fills one price history row from a CompanyIndex: the closing price, the change, the percent
 * change, the traded shares and the trade date. The sign of the change picks the arrow icon and
 * one color, which is shared by the icon, the change text and the percent text. Views are looked
 * up once when the holder is built, and bind may run many times as rows are recycled.
 */
package com.pelvavia.sections.company_detail.price_history.presentation.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Utility
import com.pelvavia.view.FontIcon

class TodaysSharePriceViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    private val txtCompanyCode: TextView = view.findViewById(R.id.txtCompanyCode)
    private val txtNepseDiff: TextView = view.findViewById(R.id.txtIndexChange)
    private val txtNepsePercentChange: TextView = view.findViewById(R.id.txtIndexChangeInPercentage)
    private val txtCompanyPrice: TextView = view.findViewById(R.id.txtCompanyPrice)
    private val imgIndexChange: FontIcon = view.findViewById(R.id.imgIndexChange)
    private val txtShareVolume: TextView = view.findViewById(R.id.txtShareVolume)


    fun bind(nepse: CompanyIndex) = with(itemView) {
        val context = itemView.context
        txtCompanyPrice.text = Utility.getFormatedNumberWithoutRoundOff(nepse.closingPrice)
        txtNepseDiff.text = Utility.getFormatedNumberWithoutRoundOff(nepse.difference)
        // The date from the server string is converted and reformatted for display, and it goes in
        // the view named for the company code.
        txtCompanyCode.text = DateUtility.getSimpleDateFormatFromUnixDate(DateUtility.getDateFromServerDateString(nepse.date))

        // Every branch sets the icon and all three colors, so a recycled row never keeps the look
        // of the row it showed before. For example, a difference of 0 gives the no-change icon and
        // color.
        if (nepse.difference > 0) {
            // Only a positive change gets a leading plus, overwriting the plain text set above;
            // zero and negative values keep that text.
            txtNepseDiff.text = "+" + Utility.getFormatedNumberWithoutRoundOff(nepse.difference)
            imgIndexChange.setText(R.string.font_icon_increase)
            imgIndexChange.setTextColor(ContextCompat.getColor(imgIndexChange.context, R.color.profit_green))
            txtNepseDiff.setTextColor(ContextCompat.getColor(txtNepseDiff.context, R.color.profit_green))
            txtNepsePercentChange.setTextColor(ContextCompat.getColor(txtNepsePercentChange.context, R.color.profit_green))

        } else if (nepse.difference < 0) {
            imgIndexChange.setText(R.string.font_icon_decrease)
            imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.loss_red))
            txtNepseDiff.setTextColor(ContextCompat.getColor(context, R.color.loss_red))
            txtNepsePercentChange.setTextColor(ContextCompat.getColor(context, R.color.loss_red))


        } else {
            imgIndexChange.setText(R.string.font_icon_no_change)
            imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.index_no_change))
            txtNepseDiff.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.index_no_change
                )
            )
            txtNepsePercentChange.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.index_no_change
                )
            )
        }
        txtNepsePercentChange.text =
            Utility.getFormatedNumberWithoutRoundOff(nepse.percentDifference) + "%"
        txtShareVolume.text = Utility.getFormatedNumber(nepse.tradedShares)


    }
}
