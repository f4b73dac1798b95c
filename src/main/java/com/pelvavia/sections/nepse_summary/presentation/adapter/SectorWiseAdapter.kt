/*
 * Shows SectorSummary values in a RecyclerView. ListAdapter diffs each submitted list against the
 * current one with SectorWiseDiffCallBack, off the main thread. Each row inflates
 * layout_sector_summary_item into a SectorWiseViewHolder.
 */
package com.pelvavia.sections.nepse_summary.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelvavia.R
import com.pelvavia.sections.nepse_summary.domain.SectorSummary
import com.pelvavia.sections.nepse_summary.presentation.viewholder.SectorWiseViewHolder

/**
 * Sector-wise summary rows, one per sector, keyed on the sector name.
 */
class SectorWiseAdapter : ListAdapter<SectorSummary, SectorWiseViewHolder>(SectorWiseDiffCallBack()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectorWiseViewHolder {
        return SectorWiseViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_sector_summary_item, parent, false)
        )
    }

    /**
     * getItem reads the list most recently applied by submitList.
     */
    override fun onBindViewHolder(holder: SectorWiseViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class SectorWiseDiffCallBack : DiffUtil.ItemCallback<SectorSummary>() {
        /**
         * Two entries with the same sectorName are one row, so a changed figure updates in place
         * instead of a remove plus an insert.
         */
        override fun areItemsTheSame(oldItem: SectorSummary, newItem: SectorSummary): Boolean =
            oldItem.sectorName == newItem.sectorName

        /**
         * A matched row is rebound only when equals reports a difference.
         */
        override fun areContentsTheSame(oldItem: SectorSummary, newItem: SectorSummary): Boolean =
            oldItem == newItem
    }
}
