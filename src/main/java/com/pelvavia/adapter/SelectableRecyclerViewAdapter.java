/*
 * Base adapter that holds a plain item list and offers replace, append and clear operations, each
 * followed by notifyDataSetChanged. On every bind it attaches a click handler to the row, then
 * hands rendering to onBindCustomViewHolder. Clicks are reported to the registered listener with
 * the item and its position.
 */
package com.pelvavia.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableRecyclerViewAdapter<S, T extends RecyclerView.ViewHolder>
        extends BaseRecyclerViewAdapter<T> {


    /**
     * Starts empty, so getItemCount and addNewItems work with the no-argument constructor.
     */
    protected List<S> itemList = new ArrayList<>();
    private OnRecyclerViewItemClickListner<S> onRecyclerViewItemClickListner;

    @SuppressWarnings("unused")
    public SelectableRecyclerViewAdapter() {
    }

    public SelectableRecyclerViewAdapter(List<S> itemList) {
        this.itemList = itemList;
    }

    /**
     * replaces older list with new list
     *
     * @param itemList that is passed to adapter for item listings
     */
    public void setItemList(List<S> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * adds new items to old list
     */
    public void addNewItems(List<S> itemList) {
        // Appends to the current list object, so the list given to the constructor or to
        // setItemList must support addAll.
        this.itemList.addAll(itemList);
        notifyDataSetChanged();
    }

    public void clearList() {
        this.itemList.clear();
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(T holder, int position) {
        // The position is stored as the view's tag and read back at click time. The listener
        // therefore gets the position from the most recent bind of this recycled view.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListner != null && getDataList() != null) {
                    onRecyclerViewItemClickListner.onRecyclerViewItemClick(getDataList().get((int) v.getTag()), (int) v.getTag());
                }

            }
        });

        onBindCustomViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public abstract void onBindCustomViewHolder(T holder, int position);

    public void updateData(List<S> data) {
        this.itemList = data;
        notifyDataSetChanged();
    }

    public void addData(List<S> data) {
        this.itemList.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListner<S> onRecyclerViewItemClickListner) {
        this.onRecyclerViewItemClickListner = onRecyclerViewItemClickListner;
    }

    public List<S> getDataList() {
        return itemList;
    }

}
