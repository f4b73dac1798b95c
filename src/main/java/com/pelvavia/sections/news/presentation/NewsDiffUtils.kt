/*
 * Lets a RecyclerView list adapter diff news items: identity is newsId, and an item is redrawn
 * only when its bookmark flag, title, upload date or description changes.
 */
package com.pelvavia.sections.news.presentation

import androidx.recyclerview.widget.DiffUtil
import com.pelvavia.sections.news.domain.NewsOld

class NewsDiffUtils : DiffUtil.ItemCallback<NewsOld>() {
    override fun areItemsTheSame(oldItem: NewsOld, newItem: NewsOld): Boolean {
        return oldItem.newsId == newItem.newsId
    }

    override fun areContentsTheSame(oldItem: NewsOld, newItem: NewsOld): Boolean {
        return oldItem.isBookmarked == newItem.isBookmarked &&
                oldItem.title == newItem.title &&
                oldItem.uploadedDate == newItem.uploadedDate &&
                oldItem.description == newItem.description
    }

}
