/*
 * Binds a list of NewsOld items into news_item rows for a RecyclerView, with ListAdapter passing
 * list updates to NewsDiffUtils to decide which rows to rebind. Each bind fills the title,
 * formatted date, source and image. It then wires bookmark, share and row clicks to the injected
 * OnClickListenerNews, passing the item, its newsId or the bound position. The adapter keeps no
 * bookmark state of its own, so the next submitted list supplies it.
 */
package com.pelvavia.sections.company_detail.latest_news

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

class CompanyNewsListRecyclerAdapter(
    private val clickListener: OnClickListenerNews<NewsOld>
) : ListAdapter<NewsOld, NewsViewHolder>(NewsDiffUtils()) {

    private var imgUrl = ""
    var showImage = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.news_item, parent, false)
        return NewsViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: NewsViewHolder, position: Int) {
        val currentItem = getItem(position)
        viewHolder.txtNewsTitle.text = currentItem.title
        // An empty uploadedDate gives a blank date, and the text is cleared because a recycled
        // holder still shows the previous row's date.
        if (!currentItem.uploadedDate.isEmpty()) {
            viewHolder.txtNewsDate.text =
                DateUtility.getAsOfDate(DateUtility.getDateFromClientString(currentItem.uploadedDate))
        } else {
            viewHolder.txtNewsDate.text = ""
        }
        viewHolder.txtNewsSource.text =
            currentItem.source.ifEmpty { viewHolder.itemView.context.getString(R.string.source_nepali_paisa) }
        if (!currentItem.imageUrl.isEmpty()) {
            val requestOptions = RequestOptions()
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(16)))
            Glide.with(viewHolder.newsImages)
                .load(currentItem.imageUrl)
                .placeholder(R.drawable.logo_only)
                .optionalCenterCrop()
                .apply(requestOptions)
                .into(viewHolder.newsImages)
            viewHolder.newsImages.visibility = View.VISIBLE
        } else {
            // Clearing cancels any Glide load still pending on this recycled view, so an earlier
            // row's image cannot land here after the logo is set.
            Glide.with(viewHolder.newsImages).clear(viewHolder.newsImages)
            viewHolder.newsImages.setImageResource(R.drawable.logo_only)
        }

        viewHolder.ibBookmark.isSelected = currentItem.isBookmarked
        viewHolder.ibBookmark.setOnClickListener {
            // The icon flips at once from the bound value, but the item itself is not changed, so
            // the selection lasts only until a new list is bound. The position passed is the one
            // captured at bind time.
            it.isSelected = !currentItem.isBookmarked
            clickListener.bookmarkClicked(
                currentItem.newsId,
                !currentItem.isBookmarked,
                position
            )
        }

        viewHolder.ibShare.setOnClickListener {
            clickListener.shareClicked(currentItem.newsId)
        }

        viewHolder.itemView.setOnClickListener {
            clickListener.itemClicked(currentItem)
        }
    }
}
