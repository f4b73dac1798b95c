/*
 * Binds a list of company index rows to RecyclerView rows. Each holder inflates the price history
 * item layout and hands all field setup to the view holder's bind. Diffing through
 * TodaysSharePriceDiffCallBack lets submitList update only the rows that changed.
 */
package com.pelvavia.sections.company_detail.price_history.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pelvavia.R
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex

class TodaysSharePriceAdapter :
    ListAdapter<CompanyIndex, TodaysSharePriceViewHolder>(TodaysSharePriceDiffCallBack()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodaysSharePriceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.price_history_list_item, parent, false)
        return TodaysSharePriceViewHolder(view)

    }

    override fun onBindViewHolder(holder: TodaysSharePriceViewHolder, position: Int) {
        val todaySharePrice:CompanyIndex = getItem(position)
        holder.bind(todaySharePrice)
    }
}
