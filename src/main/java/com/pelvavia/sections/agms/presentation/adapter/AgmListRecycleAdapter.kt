package com.pelvavia.sections.agms.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.pelvavia.R
import com.pelvavia.common.ItemClickListener
import com.pelvavia.sections.agms.domain.Agm
import com.pelvavia.sections.agms.presentation.viewholder.AgmViewHolder
import com.pelvavia.utility.Utility

class AgmListRecycleAdapter(private val itemClickListener: ItemClickListener<Agm> ): ListAdapter<Agm, AgmViewHolder>(
    AgmDiffCallBack()
){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgmViewHolder {
        return AgmViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.
            agm_history_item, parent, false))
    }

    override fun onBindViewHolder(holder: AgmViewHolder, position: Int) {
        holder.bind(getItem(position))
        // The position at bind time is stored as a string tag and parsed back on click, so the
        // click reports the item at the position this holder was last bound to.
        holder.itemView.tag = "" + position
        holder.itemView.setOnClickListener {
            itemClickListener.ItemClicked(getItem(Utility.stringToInteger(it.tag.toString())))
        }
    }
}
