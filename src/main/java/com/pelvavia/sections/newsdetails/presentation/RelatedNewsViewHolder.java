/*
 * Holds the views of one related-news list row. Each view is looked up once by id when the holder
 * is constructed, so code that binds a row can reuse the stored references instead of searching
 * the row again.
 */
package com.pelvavia.sections.newsdetails.presentation;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;

public class RelatedNewsViewHolder extends RecyclerView.ViewHolder {

    ImageView newsImages;
    TextView txtNewsSummary, txtNewsDate, txtNewsTitle;
    ImageView ibBookmark, ibShare;

    public RelatedNewsViewHolder(View itemView) {
        super(itemView);
        newsImages = (ImageView) itemView.findViewById(R.id.newsImage);
        txtNewsSummary = (TextView) itemView.findViewById(R.id.txtNewsSummary);
        txtNewsDate = (TextView) itemView.findViewById(R.id.txtNewsDate);
        txtNewsTitle = (TextView) itemView.findViewById(R.id.txtNewsTitle);
        // These casts require the ibBookmark and ibShare ids to be ImageButton views in the row
        // layout, although the fields keep the wider ImageView type. If an id is missing from the
        // layout, findViewById returns null and the field stays null.
        ibBookmark = (ImageButton) itemView.findViewById(R.id.ibBookmark);
        ibShare = (ImageButton) itemView.findViewById(R.id.ibShare);
    }
}
