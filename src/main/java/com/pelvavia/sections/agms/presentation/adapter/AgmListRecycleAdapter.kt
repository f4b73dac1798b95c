package com.pelvavia.sections.agms.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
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
        // The position at bind time is stored as a string tag; the click looks up the holder's
        // current adapter position, so it reports the item the holder shows now.
        holder.itemView.tag = "" + position
        holder.itemView.setOnClickListener {
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                itemClickListener.ItemClicked(getItem(currentPosition))
            }
        }
    }
}
