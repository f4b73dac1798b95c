/*
 * Combines the selectable, searchable adapter with the sticky-headers library's adapter interface,
 * building every header holder from one shared layout. Subclasses supply the row binding and the
 * rest of that interface.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.adapter.viewholder.HeaderViewHolder;
import com.pelvavia.interfaces.SearchableModel;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public abstract class StickyHeaderAdapter<S extends SearchableModel, V extends RecyclerView.ViewHolder>
        extends SelectableSearchableRVAdapter<S, V>
        implements StickyRecyclerHeadersAdapter<HeaderViewHolder>{

    public StickyHeaderAdapter(List<S> datas) {
        super(datas);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false, so the returned holder owns a view that is not yet
        // attached to the parent.
        View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_layout_record_list, parent, false);
        return new HeaderViewHolder(header);
    }

    @Override
    public Context getContext() {
        return null;
    }
}
