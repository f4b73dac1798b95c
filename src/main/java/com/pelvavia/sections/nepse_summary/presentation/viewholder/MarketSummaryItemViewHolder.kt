/*
 * Holds the name and value TextViews of one market-summary item, found once in the given view so
 * callers can set them directly.
 */
package com.pelvavia.sections.nepse_summary.presentation.viewholder

import android.view.View
import android.widget.TextView
import com.pelvavia.R

class MarketSummaryItemViewHolder(private val view: View) {

    var txtName: TextView
    var txtValue: TextView

    init {
        txtName = view.findViewById(R.id.txtName)
        txtValue = view.findViewById(R.id.txtValue)
    }
}
