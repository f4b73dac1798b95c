/*
 * Lists stock screener results as numbered rows that show the company and one metric value, where
 * the metric is picked by a filterItem label set from outside. setStockScreenerArrayList replaces
 * the list and addNewData appends to it. setFilterItem rebinds every row, so the value column
 * switches to the chosen metric. Tapping a row reports that row's company string to the registered
 * ItemClickListener.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.StockScreener;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;

public class StockScreenerResultAdapter extends BaseRecyclerViewAdapter<StockScreenerResultAdapter.StockScreenViewholder> {
    /**
     * Starts empty, so getItemCount returns 0 before any data arrives.
     */
    ArrayList<StockScreener> stockScreenerArrayList = new ArrayList<>();
    String filterItem;

    ItemClickListener itemClickListener;


    public void setStockScreenerArrayList(ArrayList<StockScreener> stockScreenerArrayList) {
        this.stockScreenerArrayList = stockScreenerArrayList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list object, so further results extend whichever list was last set.
     */
    public void addNewData(ArrayList<StockScreener> stockScreenerArrayList){
        this.stockScreenerArrayList.addAll(stockScreenerArrayList);
        notifyDataSetChanged();
    }

    public void setFilterItem(String filterItem) {
        this.filterItem = filterItem;
        this.notifyDataSetChanged();
    }

    @Override
    public StockScreenViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Caches the parent's context so getContext can return it. The field stays null until the
        // first holder is created.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_screener_result_item, parent, false);
        return new StockScreenViewholder(itemView);
    }

    @Override
    public void onBindViewHolder(StockScreenViewholder holder, int position) {
        StockScreener stockScreener = stockScreenerArrayList.get(position);
        // Serial numbers start at 1: position 0 shows 1.
        holder.txtSno.setText("" + (position + 1));
        holder.txtCompany.setText(stockScreener.getCompany());
        // Labels must match these strings exactly. A null filterItem or an unmatched label leaves
        // txtFilterValue untouched, so a recycled view keeps the value it last showed.
        if (filterItem != null) {
            switch (filterItem) {
                // The "(000)" labels and the per-share labels all format the raw getter value the
                // same way; no scaling is applied here.
                case "Paid Up Capital (000)":
                    holder.txtFilterValue.setText("" + Utility.getFormatedNumberWithoutRoundOff(stockScreener.getPaidUpCapital()));
                    break;
                case "Net Profit (000)":
                    holder.txtFilterValue.setText("" + Utility.getFormatedNumberWithoutRoundOff(stockScreener.getNetProfit()));
                    break;
                case "Reserve and Surplus (000)":
                    holder.txtFilterValue.setText("" + Utility.getFormatedNumberWithoutRoundOff(stockScreener.getReserveAndSurplus()));
                    break;
                case "Earning Per Share":
                    holder.txtFilterValue.setText("" + Utility.getFormatedNumberWithoutRoundOff(stockScreener.getEPS()));
                    break;
                case "Networth Per Share":
                    holder.txtFilterValue.setText("" + Utility.getFormatedNumberWithoutRoundOff(stockScreener.getNPS()));
                    break;
                case "Share Price":
                    holder.txtFilterValue.setText("" + Utility.getFormatedNumberWithoutRoundOff(stockScreener.getPrice()));
                    break;
            }
        }
        // The company string is carried on the tag, so the click handler can report it without
        // keeping the position.
        holder.itemView.setTag(stockScreener.getCompany());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.itemClicked(v.getTag().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return stockScreenerArrayList.size();
    }

    @Override
    public Context getContext() {
        return context;
    }

    Context context;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClicked(String symbol);
    }

    public static class StockScreenViewholder extends RecyclerView.ViewHolder {
        TextView txtSno, txtCompany, txtFilterValue;

        public StockScreenViewholder(View itemView) {
            super(itemView);

            txtSno = itemView.findViewById(R.id.txtSno);
            txtCompany = itemView.findViewById(R.id.txtCompany);
            txtFilterValue = itemView.findViewById(R.id.txtFilterValue);
        }
    }
}
