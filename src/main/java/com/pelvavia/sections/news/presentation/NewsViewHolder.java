/*
 * Holds the child views of one news_item row so NewsListRecyclerAdapter can bind data without
 * repeated lookups; all lookups happen once, in the constructor.
 */
package com.pelvavia.sections.news.presentation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;

public class NewsViewHolder extends RecyclerView.ViewHolder {

    ImageView newsImages;
    ImageView ibBookmark;
    ImageView ibShare;
    TextView txtNewsSource;
    TextView txtNewsSummary;
    TextView txtNewsDate;
    TextView txtNewsTitle;

    public NewsViewHolder(final View itemView) {
        super(itemView);

        newsImages = itemView.findViewById(R.id.newsImage);
        // The bookmark and share views are cast to ImageButton, so the layout must use ImageButton
        // or a subclass for these ids, or construction throws ClassCastException. They are still
        // stored as ImageView.
        ibBookmark = (ImageButton) itemView.findViewById(R.id.ibBookmark);
        ibShare = (ImageButton) itemView.findViewById(R.id.ibShare);
        txtNewsSource = itemView.findViewById(R.id.txtNewsSource);
        txtNewsSummary = itemView.findViewById(R.id.txtNewsSummary);
        txtNewsDate = itemView.findViewById(R.id.txtNewsDate);
        txtNewsTitle = itemView.findViewById(R.id.txtNewsTitle);
    }
}
