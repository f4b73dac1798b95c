/*
 * Renders Video items as video_item rows in a RecyclerView and passes row taps to the given
 * listener, while VideoDiffCallBack lets ListAdapter work out which rows changed when a new list
 * is submitted.
 */
package com.pelvavia.sections.videos.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.common.OnClickListener
import com.pelvavia.sections.videos.domain.Video

class VideoRecycleAdapter(private val clickListener: OnClickListener<Video>) :
    ListAdapter<Video, VideoViewHolder>(VideoDiffCallBack()){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.video_item, parent, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(getItem(position))
        holder.itemView.setOnClickListener {
            // The position is read again on each tap because rows can move after binding, and
            // NO_POSITION means the item is gone, so the tap is dropped.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                clickListener.itemClicked(getItem(currentPosition))
            }
        }
    }
}
