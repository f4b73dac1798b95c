/*
 * Tells ListAdapter how to diff NewsOld lists: rows match by newsId, and a matched row is rebound
 * only when its bookmark state, title, upload date or description differ.
 */
package com.pelvavia.sections.company_detail.latest_news

import androidx.recyclerview.widget.DiffUtil
import com.pelvavia.sections.news.domain.NewsOld

class NewsDiffUtils : DiffUtil.ItemCallback<NewsOld>() {
    override fun areItemsTheSame(oldItem: NewsOld, newItem: NewsOld): Boolean {
        return oldItem.newsId == newItem.newsId
    }

    override fun areContentsTheSame(oldItem: NewsOld, newItem: NewsOld): Boolean {
        return oldItem.isBookmarked == newItem.isBookmarked && oldItem.title == newItem.title &&
                oldItem.uploadedDate == newItem.uploadedDate && oldItem.description == newItem.description
    }
}
