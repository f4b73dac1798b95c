/*
 * Binds related news items to news_item rows sized at 70% of the parent's width, choosing per item
 * which summary, date and thumbnail to show. The items live in newsList and reach the base adapter
 * through getDataList. updateData, addData and clearList each swap that reference and then redraw
 * every row.
 */
package com.pelvavia.sections.newsdetails.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.pelvavia.R
import com.pelvavia.adapter.SelectableRecyclerViewAdapter
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.sharedPreferenceManager.SharedPreferencesFileUrlLink
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.setHtmlText

class RelatedNewsListRecyclerAdapter(
    private var mContext: Context,
    var newsList: List<NewsOld>
) : SelectableRecyclerViewAdapter<NewsOld, RelatedNewsViewHolder>() {

    /**
     * When false, every row hides its thumbnail whatever the item's image fields hold.
     */
    var showImage: Boolean = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RelatedNewsViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.news_item, parent, false)
        if (mContext == null) {
            mContext = parent.context
        }
        // Rows take 70% of the parent's current width, truncated to an int: a 1000 px parent gives
        // 700 px rows.
        val parentWidth = parent.width
        val widthMultiplier = 0.7
        val calculatedWidth = (parentWidth * widthMultiplier).toInt()
        itemView.layoutParams = ViewGroup.LayoutParams(calculatedWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RelatedNewsViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindCustomViewHolder(holder: RelatedNewsViewHolder, position: Int) {
        val data = dataList[position]
        holder.txtNewsTitle.text = data.title

        // The summary source is chosen in order: a non-empty shortDescription, then a non-null,
        // non-empty summary. If neither is present, the text view is hidden. Visibility is reset
        // to VISIBLE first so that a recycled row hidden earlier can show text again.
        holder.txtNewsSummary.visibility = View.VISIBLE
        if (data.shortDescription.isEmpty()) {
            if (data.summary != null && data.summary!!.isNotEmpty()) {
                holder.txtNewsSummary.setHtmlText(data.summary)
            } else {
                holder.txtNewsSummary.visibility = View.GONE
            }
        } else {
            holder.txtNewsSummary.setHtmlText(data.shortDescription)
        }

        // An empty uploadedDate blanks the field, so a reused row never keeps the previous item's
        // date.
        if (data.uploadedDate.isNotEmpty()) {
            holder.txtNewsDate.text = DateUtility.getAsOfDate(
                DateUtility.getDateFromClientString(data.uploadedDate)
            )
        } else {
            holder.txtNewsDate.text = ""
        }

        // imageName is used only when imageUrl is null. An empty but non-null imageUrl stays as
        // the url and then fails the isNotEmpty check below.
        var url = data.imageUrl
        if (data.imageUrl == null) {
            url = data.imageName
        }

        // A thumbnail load needs all three: showImage set, a non-empty url, and a non-empty stored
        // base path. The address is the fixed API host, then the stored path, then
        // "mediumThumbnail/", then url.
        if (showImage && url != null && url.isNotEmpty()) {
            val sharedPreferencesFileUrlLink = SharedPreferencesFileUrlLink(mContext)
            var urlLink = ""
            if (sharedPreferencesFileUrlLink.newsImageUrl.isNotEmpty())
                urlLink = "https://api.marketnews.example/api/"+sharedPreferencesFileUrlLink.newsImageUrl

            if(urlLink.isNotEmpty()) {
                Glide.with(holder.newsImages)
                    .load(urlLink+"mediumThumbnail/"+url)
                    .placeholder(R.drawable.app_icon)
                    .into(holder.newsImages)
                holder.newsImages.visibility = View.VISIBLE
            }
        } else {
            holder.newsImages.visibility = View.GONE
        }

        //hide bookmark and share buttons
        holder.ibBookmark.visibility = View.GONE
        holder.ibShare.visibility = View.GONE
    }

    override fun updateData(list: List<NewsOld>) {
        newsList = list
        notifyDataSetChanged()
    }

    /**
     * Builds a new list with the old items first and the new ones after, then replaces the
     * reference instead of mutating the current list.
     */
    override fun addData(list: List<NewsOld>) {
        val tempDataList = arrayListOf<NewsOld>()
        tempDataList.addAll(newsList)
        tempDataList.addAll(list)
        newsList = tempDataList.toList()
        notifyDataSetChanged()
    }

    override fun clearList() {
        newsList = emptyList()
        notifyDataSetChanged()
    }


    override fun getContext(): Context {
        return mContext
    }

    override fun getDataList(): List<NewsOld> {
        return newsList
    }

}
