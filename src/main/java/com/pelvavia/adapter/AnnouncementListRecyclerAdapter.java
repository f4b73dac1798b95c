/*
 * Shows Announcement items read through getDataList, one row each with the title, the HTML summary
 * and the date. The date is reformatted from yyyy-MM-dd into a weekday-style US English form. The
 * image view is hidden on every bind. The Context is captured from the first parent that creates a
 * holder.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.sections.announcement.domain.Announcement;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AnnouncementListRecyclerAdapter extends SelectableRecyclerViewAdapter<Announcement, AnnouncementListRecyclerAdapter.NewsViewHolder> {

    private Context context;

    public AnnouncementListRecyclerAdapter(List<Announcement> datas) {
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.announcement_item, parent, false);

        if (this.context == null) {
            this.context = parent.getContext();
        }

        return new NewsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    @Override
    public void onBindCustomViewHolder(NewsViewHolder holder, int position) {

        Announcement news = getDataList().get(position);

        holder.txtNewsTitle.setText(news.title);
        // The summary goes through Html.fromHtml twice. The first pass gives plain text, so trim
        // removes the spaces and line breaks that tags leave at the ends. The second pass builds
        // the text the view shows. Example: "<p> Hi </p>" becomes "Hi" before display.
        String summary = Html.fromHtml(news.summary).toString().trim();
        holder.txtNewsSummary.setText(Html.fromHtml(summary));

        // news.date must be in yyyy-MM-dd form. If parsing fails, the stack trace is printed and
        // the date view shows the unparsed date text.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = ft.parse(news.date);
            // The output pattern is weekday, month abbreviation, two-digit day, a comma and then
            // the year with no space, using US English names. The input parser above uses the
            // default locale.
            DateFormat dateFormat = new SimpleDateFormat("EEE, MMM dd,yyyy", Locale.US);
            String dateToShow = dateFormat.format(date);
            holder.txtNewsDate.setText(dateToShow);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.txtNewsDate.setText(news.date);
        }

        // No image is ever loaded; the view stays hidden for every announcement.
        holder.newsImages.setVisibility(View.GONE);
    }

    @Override
    public List<Announcement> getDataList() {
        return this.itemList;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        ImageView newsImages;
        TextView txtNewsTitle, txtNewsSummary, txtNewsDate;

        public NewsViewHolder(View itemView) {
            super(itemView);

            newsImages = (ImageView) itemView.findViewById(R.id.newsImage);
            txtNewsSummary = (TextView) itemView.findViewById(R.id.txtNewsSummary);
            txtNewsDate = (TextView) itemView.findViewById(R.id.txtNewsDate);
            txtNewsTitle = (TextView) itemView.findViewById(R.id.txtNewsTitle);

        }
    }
}
