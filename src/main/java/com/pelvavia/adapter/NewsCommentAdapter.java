/*
 * Shows comments on a news item in a recycler list, each with its text, its author and a formatted
 * date. The adapter holds the list reference directly and redraws all rows when it is replaced.
 * The date is parsed from the bracketed part of the stored date string.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.NewsComment;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;

import java.util.Calendar;
import java.util.List;

public class NewsCommentAdapter extends BaseRecyclerViewAdapter<NewsCommentAdapter.NewsCommentViewHolder> {

    Context context;
    List<NewsComment> newsCommentList;
    public NewsCommentAdapter(List<NewsComment> newsCommentList) {
        // The caller's list is kept by reference, not copied, so later changes to it show up at
        // the next redraw.
        this.newsCommentList = newsCommentList;
    }

    /**
     * Replacing the list redraws every row, because no finer change notice is sent.
     */
    public void setNewsCommentList(List<NewsComment> newsCommentList){
        this.newsCommentList = newsCommentList;
        notifyDataSetChanged();
    }

    @Override
    public NewsCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept for getContext, which returns null before any row is
        // created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
        return new NewsCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsCommentViewHolder holder, int position) {
        // getDataList and getItemCount read the same field, so the position always falls within
        // the current list.
        final NewsComment newsComment = getDataList().get(position);
        holder.txtComment.setText(newsComment.getComment());
        holder.txtCommenter.setText(newsComment.getCommenter());
        String result = Utility.getTextWithinBracket(newsComment.getCommentDate());
        // If parsing fails, the date view is cleared, so a recycled row does not show the
        // previous comment's date.
        try {
            // The bracketed number is read as epoch milliseconds, turned into a Date through a
            // Calendar and formatted by DateUtility.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.valueOf(result));
            String resultDate = DateUtility.getDateFormat(cal.getTime());
            holder.txtCommentedDate.setText(resultDate);

        }catch (Exception e ){
            holder.txtCommentedDate.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return newsCommentList.size();
    }

    @Override
    public Context getContext() {
        return context;
    }

    public List<NewsComment> getDataList() {
        return newsCommentList;
    }

    public static class NewsCommentViewHolder extends RecyclerView.ViewHolder {

        TextView txtCommentedDate, txtCommenter, txtComment;
        public NewsCommentViewHolder(View itemView) {
            super(itemView);
            txtCommentedDate = itemView.findViewById(R.id.txtCommentedDate);
            txtCommenter = itemView.findViewById(R.id.txtCommenter);
            txtComment = itemView.findViewById(R.id.txtComment);
        }
    }
}
