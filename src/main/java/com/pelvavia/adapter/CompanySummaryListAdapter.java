/*
 * Inflates company_summary_list_item rows and fills each row from the matching list element. The
 * view holder finds the four text views once, so binding only sets text. Rate and amount go
 * through Utility.getFormatedNumber, while quantity is shown as a plain number.
 */
package com.pelvavia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.SummaryGraphListData;
import com.pelvavia.utility.Utility;

import java.util.List;

/**
 * The company summary in list mode: one row per price point with its date, rate, quantity and
 * amount, in the order given.
 */
public class CompanySummaryListAdapter extends RecyclerView.Adapter<CompanySummaryListAdapter.SummaryListViewHolder> {

    /**
     * The caller's list is held by reference; changes to it appear when the adapter is notified.
     */
    private final List<SummaryGraphListData> summaryGraphListData;

    public CompanySummaryListAdapter(List<SummaryGraphListData> summaryGraphListData) {
        this.summaryGraphListData = summaryGraphListData;
    }

    @Override
    public SummaryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_summary_list_item, parent, false);
        return new SummaryListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SummaryListViewHolder holder, int position) {
        SummaryGraphListData data = summaryGraphListData.get(position);
        holder.txtDate.setText(data.getDateTime());
        holder.txtRate.setText(Utility.getFormatedNumber(data.getRate()));
        // Quantity is written as a bare number with no formatting, unlike rate and amount.
        holder.txtQty.setText(String.valueOf(data.getQty()));
        holder.txtAmount.setText(Utility.getFormatedNumber(data.getAmount()));
    }

    @Override
    public int getItemCount() {
        return summaryGraphListData.size();
    }

    /**
     * Looks up the row's four text views once when the row is created.
     */
    static class SummaryListViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate;
        TextView txtRate;
        TextView txtQty;
        TextView txtAmount;

        SummaryListViewHolder(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtRate = itemView.findViewById(R.id.txtRate);
            txtQty = itemView.findViewById(R.id.txtQty);
            txtAmount = itemView.findViewById(R.id.txtAmount);
        }
    }
}
