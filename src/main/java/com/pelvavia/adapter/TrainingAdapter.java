/*
 * Shows a list of training items, one row per item with its name, next session and timings,
 * inflated from the training_item layout. Rows are bound from the list this adapter was built
 * with, read back through getDataList.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.Training;

import java.util.List;

public class TrainingAdapter extends SelectableRecyclerViewAdapter<Training, TrainingAdapter.TrainingViewHolder> {
    public TrainingAdapter(List<Training> itemList) {
        super(itemList);
    }

    @Override
    public void onBindCustomViewHolder(final TrainingViewHolder viewHolder, int position) {
        Training training = getDataList().get(position);
        viewHolder.txtTrainingTitle.setText(training.getTrainingName());
        viewHolder.txtUpcoming.setText(training.getUpcomingSession());
        viewHolder.txtTiming.setText(training.getTimings());

    }

    /**
     * Returns the inherited itemList field itself, not a copy, so changes made through it affect
     * the rows.
     */
    @Override
    public List<Training> getDataList() {
        return itemList;
    }

    @Override
    public TrainingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.training_item, viewGroup, false);
        return new TrainingViewHolder(itemView);
    }

    @Override
    public Context getContext() {
        // No context is captured by this adapter, so this always returns null.
        return null;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class TrainingViewHolder extends RecyclerView.ViewHolder {
        TextView txtTrainingTitle, txtUpcoming, txtTiming;

        public TrainingViewHolder(View itemView) {
            super(itemView);
            txtTrainingTitle = (TextView) itemView.findViewById(R.id.txtTrainingTitle);
            txtUpcoming = (TextView) itemView.findViewById(R.id.txtUpcoming);
            txtTiming = (TextView) itemView.findViewById(R.id.txtTiming);

        }
    }

}
