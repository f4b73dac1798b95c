/*
 * Binds announcements from the inherited item list into list rows. Each row shows the title, a
 * summary decoded from HTML to plain text and a reformatted date, and its image view is hidden.
 * The context is taken from the parent the first time a row view is inflated, so getContext
 * returns null until then. getItemCount and onBindCustomViewHolder both read getDataList, which
 * returns the inherited itemList, so the row count and the bound positions come from the same
 * list.
 */
package com.pelvavia.sections.announcement.presentation.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class AnnouncementListRecyclerAdapter extends SelectableRecyclerViewAdapter<Announcement,AnnouncementListRecyclerAdapter.NewsViewHolder> {
   /**
    * Set from the first parent seen and never replaced afterwards.
    */
   private Context mContext;

   @NonNull
   @Override
   public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Not attached to the parent here, because RecyclerView adds the row view itself.
      View v =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.announcement_item, parent, false);
      if (mContext == null) {
         mContext = parent.getContext();
      }
      return new NewsViewHolder(v);
   }

   @Override
   public int getItemCount() {
      return getDataList().size();
   }

   @Override
   public void onBindCustomViewHolder(@NonNull NewsViewHolder holder, int position) {
      Announcement announcement = getDataList().get(position);

      holder.txtNewsTitle.setText(announcement.title);

      // The description is HTML-escaped twice, so it is decoded twice to get plain text
      holder.txtNewsSummary
          .setText(Html.fromHtml(Html.fromHtml(announcement.description).toString()).toString()
              .trim());

      // The stored date text is expected as year-month-day and is parsed with the device's default
      // locale.
      SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");

      Date date = null;
      try {
         date = originalFormat.parse(announcement.date);
         // A parsed date is written out in English as short weekday, short month, two-digit day
         // and year, with no space after the comma.
         DateFormat targetFormat = new SimpleDateFormat("EEE, MMM dd,yyyy", Locale.US);
         holder.txtNewsDate.setText(targetFormat.format(date));
      } catch (ParseException e) {
         e.printStackTrace();
         holder.txtNewsDate.setText(announcement.date);
      }

      // Hidden on every bind, so recycled rows never show an image.
      holder.newsImages.setVisibility(View.GONE);
   }

   @Override
   public List<Announcement> getDataList() {
      return itemList;
   }

   @Override
   public Context getContext() {
      return mContext;
   }

   /**
    * Looks up the row's four views once per inflated row, so binding only sets their contents.
    */
   public class NewsViewHolder extends RecyclerView.ViewHolder {
      ImageView newsImages;
      TextView txtNewsSummary;
      TextView txtNewsDate;
      TextView txtNewsTitle;

      public NewsViewHolder(@NonNull View itemView) {
         super(itemView);

         newsImages = itemView.findViewById(R.id.newsImage);
         txtNewsSummary = itemView.findViewById(R.id.txtNewsSummary);
         txtNewsDate = itemView.findViewById(R.id.txtNewsDate);
         txtNewsTitle = itemView.findViewById(R.id.txtNewsTitle);
      }
   }
}
