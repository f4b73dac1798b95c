/*
 * Shows CompanyIndex items in rows inflated from nepse_list_item. ListAdapter diffs each submitted
 * list with TodaysSharePriceDiffCallBack, and a tap on any row goes to the supplied ClickListener.
 */
package com.pelvavia.sections.todaysshareprice.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pelvavia.R
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex

class TodaysSharePriceAdapter(
    private val clickListener: ClickListener
) : ListAdapter<CompanyIndex, TodaysSharePriceViewHolder>(TodaysSharePriceDiffCallBack()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodaysSharePriceViewHolder {
        // Inflating with attachToRoot false lets the parent's layout params apply while
        // RecyclerView attaches the row itself.
        return TodaysSharePriceViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.nepse_list_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: TodaysSharePriceViewHolder, position: Int) {
        val companyIndex = getItem(position)
        holder.bind(companyIndex)
        holder.itemView.run {
            // The listener is replaced on every bind, so a recycled row reports the item it now
            // shows rather than the one it held before.
            setOnClickListener {
                clickListener.onCLick(companyIndex)
            }
        }
    }

}
