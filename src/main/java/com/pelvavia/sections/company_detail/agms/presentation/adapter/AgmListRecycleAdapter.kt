package com.pelvavia.sections.company_detail.agms.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.common.ItemClickListener
import com.pelvavia.sections.agms.domain.Agm
import com.pelvavia.sections.company_detail.agms.presentation.viewholder.AgmViewHolder
import com.pelvavia.utility.Utility

/**
 * Rows are diffed by AgmDiffCallBack, so submitList only rebinds rows that changed.
 */
class AgmListRecycleAdapter(
    private val itemClickListener: ItemClickListener<Agm>,
) : ListAdapter<Agm, AgmViewHolder>(AgmDiffCallBack()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgmViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.agm_history_item, parent, false)

        return AgmViewHolder(view)
    }

    override fun onBindViewHolder(holder: AgmViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The bound position is kept as a string tag, and the click handler looks up the item
        // from the holder's current adapter position when the row is clicked.
        holder.itemView.tag = position.toString() + ""
        holder.itemView.setOnClickListener { _: View ->
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                itemClickListener.ItemClicked(getItem(currentPosition))
            }
        }
    }
}
