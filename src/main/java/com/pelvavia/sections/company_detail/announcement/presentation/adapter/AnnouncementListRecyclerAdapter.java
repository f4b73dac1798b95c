/*
 * Binds a list of Announcement items to rows of the announcement_item layout for a RecyclerView,
 * on top of SelectableRecyclerViewAdapter. onCreateViewHolder inflates a row and wraps its views
 * in a NewsViewHolder. onBindCustomViewHolder fills in the title, a plain-text summary and a
 * reformatted date, and hides the image. Rows are read through getDataList, which returns the
 * inherited itemList, and mContext falls back to the parent's context when none was given.
 */
package com.pelvavia.sections.company_detail.announcement.presentation.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.adapter.SelectableRecyclerViewAdapter;
import com.pelvavia.sections.announcement.domain.Announcement;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AnnouncementListRecyclerAdapter extends SelectableRecyclerViewAdapter<Announcement,AnnouncementListRecyclerAdapter.NewsViewHolder > {
    private Context mContext;

    public AnnouncementListRecyclerAdapter(Context mContext, List<Announcement> datas) {
        this.mContext = mContext;
    }


    @Override
    public AnnouncementListRecyclerAdapter.NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.announcement_item, parent, false);
        // A null context passed to the constructor is filled in when the first row is created, so
        // getContext returns null until then.
        if(mContext == null) {
            mContext = parent.getContext();
        }
        return new AnnouncementListRecyclerAdapter.NewsViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    @Override
    public void onBindCustomViewHolder(AnnouncementListRecyclerAdapter.NewsViewHolder viewHolder, int position) {
        Announcement announcement    =   getDataList().get(position);
        viewHolder.txtNewsTitle.setText(announcement.title);

        // The description is HTML-escaped HTML, so it is unescaped twice to get plain text
        String description = Html.fromHtml(Html.fromHtml(announcement.description).toString()).toString();
        viewHolder.txtNewsSummary.setText(description.trim());
        // Uses the device's default locale. parse reads only a leading year-month-day prefix, so
        // text after the date does not cause a ParseException.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        // If parsing fails, txtNewsDate is cleared so it does not keep the text from the
        // row's previous use.
        try {
            Date date = inputFormat.parse(announcement.date);
            // Locale.US keeps the day and month names in English. The output is an abbreviated
            // weekday, an abbreviated month, a two-digit day, then a comma with no space before
            // the four-digit year.
            DateFormat outputFormat = new SimpleDateFormat("EEE, MMM dd,yyyy",Locale.US);
            viewHolder.txtNewsDate.setText(outputFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.txtNewsDate.setText("");
        }

        // Every bound row hides the image view, whatever the announcement holds.
        viewHolder.newsImages.setVisibility(View.GONE);


    }
    @Override
    public List<Announcement> getDataList() {
        return itemList;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImages;
        TextView txtNewsSummary;
        TextView txtNewsDate;
        TextView txtNewsTitle;

        public NewsViewHolder(View itemView) {
            super(itemView);
            newsImages              = (ImageView) itemView.findViewById(R.id.newsImage);
            txtNewsSummary          = (TextView) itemView.findViewById(R.id.txtNewsSummary);
            txtNewsDate             = (TextView) itemView.findViewById(R.id.txtNewsDate);
            txtNewsTitle            = (TextView) itemView.findViewById(R.id.txtNewsTitle);
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
