package com.pelvavia.sections.agms.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import com.pelvavia.sections.agms.domain.Agm

/**
 * Rows are the same AGM when their id matches; a matched row is rebound when any field differs.
 */
class AgmDiffCallBack : DiffUtil.ItemCallback<Agm>() {
    override fun areItemsTheSame(oldItem: Agm, newItem: Agm): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Agm, newItem: Agm): Boolean {
        return oldItem == newItem
    }
}
