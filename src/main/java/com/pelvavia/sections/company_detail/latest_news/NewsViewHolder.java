/*
 * Holds references to one news row's image, bookmark and share buttons, and its title, summary,
 * date and source texts. Each view is looked up by id once, so binding code can set them without
 * repeated findViewById calls.
 */
package com.pelvavia.sections.company_detail.latest_news;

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
    TextView txtNewsSummary;
    TextView txtNewsDate;
    TextView txtNewsTitle;
    TextView txtNewsSource;

    public NewsViewHolder(View itemView) {
        super(itemView);
        newsImages       = (ImageView) itemView.findViewById(R.id.newsImage);
        // These two casts throw ClassCastException if the layout's views are not ImageButtons,
        // even though the fields are typed ImageView.
        ibBookmark       = (ImageButton) itemView.findViewById(R.id.ibBookmark);
        ibShare          = (ImageButton) itemView.findViewById(R.id.ibShare);
        txtNewsSummary   = (TextView) itemView.findViewById(R.id.txtNewsSummary);
        txtNewsDate      = (TextView) itemView.findViewById(R.id.txtNewsDate);
        txtNewsTitle     = (TextView) itemView.findViewById(R.id.txtNewsTitle);
        txtNewsSource    = (TextView) itemView.findViewById(R.id.txtNewsSource);
    }
}
