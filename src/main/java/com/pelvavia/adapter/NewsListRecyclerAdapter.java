/*
 * Shows News items in news_item rows. The adapter keeps its own list and exposes it through
 * getDataList, so the item count and binding both read that reference. A bind picks the summary
 * from the short description or the summary, and formats the date from either a date string or
 * bracketed text parsed as epoch milliseconds. When enabled, it also loads a thumbnail with Glide
 * from a base path read from shared preferences on each bind. updateData swaps the list reference,
 * while addData and clearList change the held list in place, and all three then call
 * notifyDataSetChanged.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvavia.R;
import com.pelvavia.model.News;
import com.pelvavia.sharedPreferenceManager.SharedPreferencesNewsImageLink;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsListRecyclerAdapter extends SelectableRecyclerViewAdapter<News, NewsListRecyclerAdapter.NewsViewHolder> {

    List<News> newsList;
    private Context mContext;
    /**
     * Off by default. setShowImage does not notify, so a change shows only on rows bound
     * afterwards.
     */
    boolean showImage = false;

    public NewsListRecyclerAdapter(Context context, List<News> newsList) {
        this.newsList = newsList;
        this.mContext = context;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item, parent, false);

        // Fallback for an adapter constructed with a null context, so image loading has a context
        // for the preferences.
        if (mContext == null) {
            mContext = parent.getContext();
        }

        return new NewsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    @Override
    public void onBindCustomViewHolder(NewsViewHolder holder, int position) {
        News news = getDataList().get(position);
        holder.txtNewsTitle.setText(news.title);
        // Reset to VISIBLE first, because a recycled holder may still be GONE from a previous item
        // that had no summary.
        holder.txtNewsSummary.setVisibility(View.VISIBLE);

        if (news.shortDescription != null && !news.shortDescription.isEmpty()) {
            holder.txtNewsSummary.setText(news.shortDescription);
        } else if (news.summary != null && !news.summary.isEmpty()) {
            holder.txtNewsSummary.setText(news.summary);
        } else {
            holder.txtNewsSummary.setVisibility(View.GONE);
        }
        Log.i("Date" + position, news.uploadedDate);

        if (news.uploadedDateString != null && !news.uploadedDateString.isEmpty()) {
            holder.txtNewsDate.setText(DateUtility.getAsOfDate(DateUtility.getDateFromSimpleDateFormatString(news.uploadedDateString)));
        } else if (!Utility.getTextWithinBracket(news.uploadedDate).isEmpty()) {
            String uploadedOn = Utility.getTextWithinBracket(news.uploadedDate);
            Date date = new Date(Long.valueOf(uploadedOn));
            holder.txtNewsDate.setText(DateUtility.getAsOfDate(date));
        } else {
            holder.txtNewsDate.setText("");
        }
        String imageLink = news.image;
        // Falls back to imageUrl only when image is null. An empty image string is kept, and the
        // length check below then hides the view.
        if (news.image == null) {
            imageLink = news.imageUrl;
        }
        if (showImage && imageLink != null && imageLink.length() > 0) {
            SharedPreferencesNewsImageLink preferencesNewsImageLink = new SharedPreferencesNewsImageLink(mContext);
            String newsImagePath = "";
            if (!preferencesNewsImageLink.getNewsImageUrl().isEmpty()){
                // Pieces are joined with no separator: base prefix + stored path +
                // "mediumThumbnail/" + imageLink. For example, stored "p/" and image "a.jpg" yield
                // the prefix followed by "p/mediumThumbnail/a.jpg".
                newsImagePath = "https://news-portal.example/" + preferencesNewsImageLink.getNewsImageUrl();
            }
            if (!newsImagePath.isEmpty()){
                Glide.with(holder.newsImages)
                        .load(newsImagePath+ "mediumThumbnail/" + imageLink)
                        .placeholder(R.drawable.app_icon)
                        .into(holder.newsImages);
                holder.newsImages.setVisibility(View.VISIBLE);
            } else {
                // With no stored path the image is hidden, even when the item has a link.
                holder.newsImages.setVisibility(View.GONE);
            }
        } else {
            holder.newsImages.setVisibility(View.GONE);
        }
    }

    @Override
    public List<News> getDataList() {
        return newsList;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView txtNewsTitle;
        TextView txtNewsDate;
        TextView txtNewsSummary;
        ImageView newsImages;


        public NewsViewHolder(View view) {
            super(view);
            newsImages = (ImageView) view.findViewById(R.id.newsImage);
            txtNewsSummary = (TextView) view.findViewById(R.id.txtNewsSummary);
            txtNewsDate = (TextView) view.findViewById(R.id.txtNewsDate);
            txtNewsTitle = (TextView) view.findViewById(R.id.txtNewsTitle);

        }
    }

    /**
     * Keeps the caller's list by reference. Later addData and clearList calls therefore modify
     * that same list object.
     */
    public void updateData(ArrayList<News> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, which must be mutable. A fixed-size or unmodifiable list passed to
     * the constructor makes addAll throw UnsupportedOperationException.
     */
    public void addData(ArrayList<News> newsList) {
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }

    @Override
    public void clearList() {
        newsList.clear();
        notifyDataSetChanged();
    }
}
