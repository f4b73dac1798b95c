/*
 * Binds a list of news items to cards, with NewsDiffUtils comparing submitted lists to decide
 * which rows change. Each bind fills in the title, a formatted date, the source or a fallback
 * source, and an image or placeholder. Bookmark, share and whole-row clicks go to the supplied
 * listener, which decides what happens next.
 */
package com.pelvavia.sections.news.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pelvavia.R
import com.pelvavia.common.OnClickListenerNews
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.utility.DateUtility

class NewsCategoryListRecyclerAdapter(private val clickListener: OnClickListenerNews<NewsOld>) : ListAdapter<NewsOld, NewsViewHolder>(NewsDiffUtils()) {
    var showImage: Boolean = false
    private var imgUrl = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.news_item, parent, false)
        return NewsViewHolder(view)

    }

    override fun onBindViewHolder(viewHolder: NewsViewHolder, position: Int) {
        val currentNews = getItem(position)

        viewHolder.txtNewsTitle.text = currentNews.title
        // An empty uploadedDate leaves the date blank instead of being parsed.
        if (currentNews.uploadedDate.isNotEmpty()) {
            viewHolder.txtNewsDate.text = DateUtility.getAsOfDate(DateUtility.getDateFromClientString(currentNews.uploadedDate))
        } else {
            viewHolder.txtNewsDate.text = ""
        }

        val currentUrl = currentNews.imageUrl

        // An empty source falls back to a string resource.
        viewHolder.txtNewsSource.text = currentNews.source.ifEmpty {
            viewHolder.itemView.context.getString(R.string.source_nepali_paisa)
        }

        if (currentUrl.isNotEmpty()) {
            // The image is center-cropped first, then its corners are rounded with a radius of 16
            // pixels.
            val requestOptions = RequestOptions()
                    .transform(MultiTransformation(CenterCrop(), RoundedCorners(16)))
            Glide.with(viewHolder.newsImages)
                    .load(currentUrl)
                    .placeholder(R.drawable.logo_only)
                    .optionalCenterCrop()
                    .apply(requestOptions)
                    .into(viewHolder.newsImages)

            viewHolder.newsImages.visibility = View.VISIBLE
        } else {
            // Clearing stops a pending load from an earlier item on this recycled view from
            // replacing the logo.
            Glide.with(viewHolder.newsImages).clear(viewHolder.newsImages)
            viewHolder.newsImages.setImageResource(R.drawable.logo_only)
        }

        viewHolder.ibBookmark.isSelected = currentNews.isBookmarked
        viewHolder.ibBookmark.setOnClickListener {
            // The icon flips at once, but currentNews is not changed. For example, if isBookmarked
            // is false, the view is marked selected and bookmarkClicked gets true. The stored
            // state only changes when a new list is submitted.
            it.isSelected = !currentNews.isBookmarked
            clickListener.bookmarkClicked(currentNews.newsId, !currentNews.isBookmarked, position)
        }

        viewHolder.ibShare.setOnClickListener {
            clickListener.shareClicked(currentNews.newsId)
        }

        viewHolder.itemView.setOnClickListener {
            clickListener.itemClicked(currentNews)
        }

    }

}
