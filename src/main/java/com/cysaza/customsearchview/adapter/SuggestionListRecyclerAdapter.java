/*
 * Keeps a full suggestion list and a filtered view of it that the RecyclerView shows. filter
 * rebuilds the filtered view and redraws. onCreateViewHolder builds each row in code as a bold
 * title over a sub-title, and onBindViewHolder fills the row and routes its tap to the listener.
 * Positions and counts always refer to the filtered view, so nothing shows until filter runs with
 * a non-blank query.
 */
package com.cysaza.customsearchview.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysaza.customsearchview.interfaces.Suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the suggestions whose title or sub-title contains the current query (ignoring case); an
 * empty query lists none. A tap hands the chosen Suggestion to the ListItemSelectListener.
 */
public class SuggestionListRecyclerAdapter extends RecyclerView.Adapter<SuggestionListRecyclerAdapter.SuggestionViewHolder> {

    public interface ListItemSelectListener {
        void itemSelected(Object object);
    }

    /**
     * The full list is held by reference. A null argument becomes an empty list, so filter can
     * loop over it without a check.
     */
    private final List<Suggestion> suggestions;
    /**
     * Matches from the last filter call, in full-list order; positions index this list.
     */
    private final List<Suggestion> filtered = new ArrayList<>();
    private final ListItemSelectListener listItemSelectListener;

    public SuggestionListRecyclerAdapter(List<Suggestion> suggestions, ListItemSelectListener listItemSelectListener) {
        this.suggestions = suggestions == null ? new ArrayList<Suggestion>() : suggestions;
        this.listItemSelectListener = listItemSelectListener;
    }

    public void filter(String query) {
        filtered.clear();
        // Trimming and lower-casing with Locale.ROOT make "  Ab " and "ab" give the same matches.
        // A null, empty or all-blank query leaves the list empty.
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (!q.isEmpty()) {
            for (Suggestion suggestion : suggestions) {
                // A match in either field is enough, and the or keeps a suggestion from being
                // added twice.
                if (contains(suggestion.getTitle(), q) || contains(suggestion.getSubTitle(), q)) {
                    filtered.add(suggestion);
                }
            }
        }
        notifyDataSetChanged();
    }

    private static boolean contains(String text, String query) {
        // A null field never matches instead of throwing.
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // 8 dp in pixels for this screen; at density 2 that is 16 px, and the sides get 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        TextView subTitle = new TextView(parent.getContext());
        row.addView(title);
        row.addView(subTitle);
        return new SuggestionViewHolder(row, title, subTitle);
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {
        final Suggestion suggestion = filtered.get(position);
        holder.title.setText(suggestion.getTitle());
        holder.subTitle.setText(suggestion.getSubTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing.
                if (listItemSelectListener != null) listItemSelectListener.itemSelected(suggestion);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subTitle;

        SuggestionViewHolder(View itemView, TextView title, TextView subTitle) {
            super(itemView);
            this.title = title;
            this.subTitle = subTitle;
        }
    }
}
