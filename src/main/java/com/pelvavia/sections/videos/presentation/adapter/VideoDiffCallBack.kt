package com.pelvavia.sections.videos.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import com.pelvavia.sections.videos.domain.Video

/**
 * Rows are the same video when their videoID matches; a matched row is rebound when its title or
 * URL changed.
 */
class VideoDiffCallBack : DiffUtil.ItemCallback<Video>() {
    override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
        return oldItem.videoID == newItem.videoID
    }

    override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
        return oldItem.videoTitle == newItem.videoTitle && oldItem.videoURL == newItem.videoURL
    }
}
