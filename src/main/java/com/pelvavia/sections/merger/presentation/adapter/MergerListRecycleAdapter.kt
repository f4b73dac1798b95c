package com.pelvavia.sections.merger.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelvavia.R
import com.pelvavia.sections.merger.domain.Merger
import com.pelvavia.sections.merger.presentation.viewholder.MergerViewHolder

/**
 * Rows of mergers and acquisitions, one MergerViewHolder each (layout item_merger).
 */
class MergerListRecycleAdapter : ListAdapter<Merger, MergerViewHolder>(MergerDiffCallBack()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MergerViewHolder {
        return MergerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_merger, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MergerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Rows are the same deal when mergerAcquisitionId and id match; a matched row is rebound when
     * any field differs.
     */
    class MergerDiffCallBack : DiffUtil.ItemCallback<Merger>() {
        override fun areItemsTheSame(oldItem: Merger, newItem: Merger): Boolean {
            return oldItem.mergerAcquisitionId == newItem.mergerAcquisitionId && oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Merger, newItem: Merger): Boolean {
            return oldItem == newItem
        }
    }
}
