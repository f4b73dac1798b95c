/*
 * Adds row click reporting to the searchable adapter. Each bind sets a click listener that looks
 * up the item in the currently filtered list, and then hands rendering to onBindCustomViewHolder.
 */
package com.pelvavia.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.interfaces.SearchableModel;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableSearchableRVAdapter<S extends SearchableModel, V extends RecyclerView.ViewHolder>
        extends SearchableRecyclerViewAdapter<S, V> {


    private OnRecyclerViewItemClickListner<S> onRecyclerViewItemClickListner;





    public SelectableSearchableRVAdapter(List<S> datas) {
        super(datas);
    }

    public void clearData(){
        // Goes through updateData, so the search query is cleared as well as both lists replaced
        // with a new empty list.
        updateData(new ArrayList<S>());
    }

    @Override
    public void onBindViewHolder(V holder, final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListner != null) {
                    // The position is captured when the row is bound, and it indexes getDatas,
                    // which is the filtered list rather than the full one.
                    onRecyclerViewItemClickListner.onRecyclerViewItemClick(getDatas().get(position), position);

                }

            }
        });

        onBindCustomViewHolder(holder, position);
    }

    public abstract void onBindCustomViewHolder(V holder, int position);


    public void setOnRecyclerViewItemClickListner(OnRecyclerViewItemClickListner<S> onRecyclerViewItemClickListner) {
        this.onRecyclerViewItemClickListner = onRecyclerViewItemClickListner;
    }

}
