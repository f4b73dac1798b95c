/*
 * RecyclerView adapter that renders NewsOld items into news_item rows and reports row, bookmark
 * and share taps to an OnClickListenerNews. Rows are read through getDataList(), which returns the
 * list last given to the constructor or to updateData, so addData and clearList change that same
 * list object in place. Binding chooses the summary text, formats the upload date, and loads an
 * image only after setShowImage(true) and a non-empty setImgUrl.
 */
package com.pelvavia.sections.news.presentation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pelvavia.R;
import com.pelvavia.adapter.SelectableRecyclerViewAdapter;
import com.pelvavia.common.OnClickListenerNews;
import com.pelvavia.sections.news.domain.NewsOld;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.ExtensionsKt;

import java.util.List;

public class NewsListRecyclerAdapter extends SelectableRecyclerViewAdapter<NewsOld, NewsViewHolder> {

    /**
     * Shared with the caller, not copied. addData and clearList mutate it directly, so an
     * unmodifiable list here makes them throw UnsupportedOperationException.
     */
    List<NewsOld> newsOldList;
    boolean showImage = false;
    private String imgUrl = "";
    private Context mContext;
    private OnClickListenerNews clickListener;


    public NewsListRecyclerAdapter(Context mContext, List<NewsOld> datas, OnClickListenerNews clickListener) {
        newsOldList = datas;
        this.mContext = mContext;
        this.clickListener = clickListener;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item, parent, false);

        // Falls back to the parent's Context when the constructor got none, so getContext() is
        // non-null once any row exists.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        return new NewsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }

    @Override
    public void onBindCustomViewHolder(NewsViewHolder viewHolder, int position) {
        final NewsOld newsOld = getDataList().get(position);

        viewHolder.txtNewsTitle.setText(newsOld.getTitle());
        // Reset first, because a recycled row may still be GONE from an earlier item.
        viewHolder.txtNewsSummary.setVisibility(View.VISIBLE);

        // The short description wins over the summary, and both are rendered as HTML; if both are
        // null or empty the view is hidden.
        if (newsOld.getShortDescription() != null && !newsOld.getShortDescription().isEmpty()) {
            ExtensionsKt.setHtmlText(viewHolder.txtNewsSummary, newsOld.getShortDescription());
        } else if (newsOld.getSummary() != null && !newsOld.getSummary().isEmpty()) {
            ExtensionsKt.setHtmlText(viewHolder.txtNewsSummary, newsOld.getSummary());
        } else {
            viewHolder.txtNewsSummary.setVisibility(View.GONE);
        }

        // An empty date sets empty text, so a recycled row's old date does not stay visible.
        if (!newsOld.getUploadedDate().isEmpty()) {
            viewHolder.txtNewsDate.setText(DateUtility.getAsOfDate(DateUtility.getDateFromClientString(newsOld.getUploadedDate())));
        } else {
            viewHolder.txtNewsDate.setText("");
        }

        String imageUrl = newsOld.getImageUrl();

        // imgUrl is only checked for being non-empty; Glide loads the item's own imageUrl.
        if (showImage && (imageUrl.length() > 0) && !imgUrl.isEmpty()) {
                Glide.with(viewHolder.newsImages).load(imageUrl)
                        .placeholder(R.drawable.logo_only)
                        .into(viewHolder.newsImages);
                viewHolder.newsImages.setVisibility(View.VISIBLE);
        } else {
            // Cancels any pending Glide load on this recycled view so a late result cannot replace
            // the logo.
            Glide.with(viewHolder.newsImages).clear(viewHolder.newsImages);
            viewHolder.newsImages.setImageResource(R.drawable.logo_only);
        }

        viewHolder.ibBookmark.setSelected(newsOld.isBookmarked());
        viewHolder.ibBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The selected state flips at once, while the listener receives the item's
                    // isBookmarked() value from before the tap along with the bound position.
                    v.setSelected(!v.isSelected());
                    clickListener.bookmarkClicked(newsOld.getNewsId(), newsOld.isBookmarked(), position);
                }
            }
        });
        viewHolder.ibShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.shareClicked(newsOld.getNewsId());
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.itemClicked(newsOld);
            }
        });
    }


    @Override
    public void updateData(List<NewsOld> list) {
        this.newsOldList = list;
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<NewsOld> list) {
        newsOldList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void clearList() {
        newsOldList.clear();
        notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public List<NewsOld> getDataList() {
        return newsOldList;
    }

    /**
     * Only affects rows bound afterwards; rows already on screen keep their image state until they
     * are rebound.
     */
    public void setImgUrl(String baseUrl) {
        this.imgUrl = baseUrl;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }
}
