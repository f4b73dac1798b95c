/*
 * Shows balance summary rows in a RecyclerView, each binding an item's identifier, description and
 * three amounts (current, free, pending) formatted through Utility. The list can be replaced whole
 * through the setter, which redraws every row, or reconciled with animateTo, which edits the held
 * list in place by remove, add and move steps so RecyclerView can animate each change. The
 * constructor and setter keep the reference they are given rather than a copy, so animateTo
 * mutates the caller's list.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.BalanceSummaryItem;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class BalanceSummaryAdapter extends BaseRecyclerViewAdapter<BalanceSummaryAdapter.BalanceSummaryViewHolder> {
    ArrayList<BalanceSummaryItem> balanceSummaryItems;
    public void setBalanceSummaryItems(List<BalanceSummaryItem> balanceSummaryItems1){
        // The argument must be an ArrayList at runtime because it is cast; it becomes the live
        // backing list.
        balanceSummaryItems=(ArrayList<BalanceSummaryItem>)balanceSummaryItems1;
        notifyDataSetChanged();
    }
    public BalanceSummaryAdapter(ArrayList<BalanceSummaryItem> balanceSummaryItems){
        this.balanceSummaryItems=balanceSummaryItems;
    }
    @Override
    public BalanceSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.balance_summary_item, parent, false);
        return new BalanceSummaryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return balanceSummaryItems!=null?balanceSummaryItems.size():0;
    }

    @Override
    public void onBindViewHolder(BalanceSummaryViewHolder holder, int position) {
        BalanceSummaryItem item=balanceSummaryItems.get(position);
        holder.txtISID.setText(item.getISID());
        holder.txtISIN.setText(item.getISINDesc());
        holder.txtCurrent.setText(Utility.getFormatedNumber(item.getCurrent()));
        holder.txtFree.setText(Utility.getFormatedNumber(item.getFree()));
        holder.txtPending.setText(Utility.getFormatedNumber(item.getPending()));


    }

    @Override
    public Context getContext() {
        return null;
    }

    /**
     * The order matters: removals shrink the list to shared items, additions insert new ones at
     * their target index, and moves fix what is left. Example: old [A,B,C], new [C,A,D]: B is
     * removed giving [A,C], D is added at 2 giving [A,C,D], then A moves 0→1 giving [C,A,D].
     * Membership uses BalanceSummaryItem.equals.
     */
    public void animateTo(ArrayList<BalanceSummaryItem> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(ArrayList<BalanceSummaryItem> newModels) {
        // Walks backwards so removing index i does not shift the lower indices still to be
        // visited.
        for (int i = balanceSummaryItems.size() - 1; i >= 0; i--) {
            final BalanceSummaryItem model = balanceSummaryItems.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(ArrayList<BalanceSummaryItem> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final BalanceSummaryItem model = newModels.get(i);
            if (!balanceSummaryItems.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(ArrayList<BalanceSummaryItem> newModels) {
        // Each model whose current index differs from its target index is moved there, walking
        // from the last target down.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Object model = newModels.get(toPosition);
            final int fromPosition = balanceSummaryItems.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    public Object removeItem(int position) {
        // The list is changed before notifying so the item count RecyclerView reads afterwards
        // already matches.
        final Object model = balanceSummaryItems.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position,BalanceSummaryItem model) {
        balanceSummaryItems.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Implemented as remove then insert, so toPosition is an index in the list after the
        // removal.
        final BalanceSummaryItem model = balanceSummaryItems.remove(fromPosition);
        balanceSummaryItems.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }


    public class BalanceSummaryViewHolder extends RecyclerView.ViewHolder{
        public TextView txtISID,txtISIN,txtCurrent,txtFree,txtPending;

        public BalanceSummaryViewHolder(View view) {
            super(view);
            txtISID=view.findViewById(R.id.txtISID);
            txtISIN=view.findViewById(R.id.txtISIN);
            txtCurrent=view.findViewById(R.id.txtCurrent);
            txtFree=view.findViewById(R.id.txtFree);
            txtPending=view.findViewById(R.id.txtPending);
        }
    }
}
