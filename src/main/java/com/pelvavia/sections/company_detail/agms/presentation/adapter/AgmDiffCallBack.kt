package com.pelvavia.sections.company_detail.agms.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import com.pelvavia.sections.agms.domain.Agm

/**
 * AGM rows are the same row when their ids match, and unchanged when every field is equal.
 */
class AgmDiffCallBack : DiffUtil.ItemCallback<Agm>() {

    override fun areItemsTheSame(oldItem: Agm, newItem: Agm): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Agm, newItem: Agm): Boolean {
        return oldItem == newItem
    }
}
