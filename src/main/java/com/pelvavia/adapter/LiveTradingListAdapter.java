/*
 * Shows Stock rows with code, closing price, difference, percentage change and total share volume.
 * The sign of getDifferenceRs(true) selects one of three styles: increase icon and profit_green,
 * decrease icon and loss_red, or no-change icon and index_no_change. The chosen colour goes on the
 * icon, the difference text and the percentage text alike, and only the positive case adds a
 * leading '+'. Colours are resolved with the context captured when the first row is inflated.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.sections.liveTrading.domain.Stock;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.FontIcon;

import java.util.List;

public class LiveTradingListAdapter extends SelectableSearchableRVAdapter<Stock, LiveTradingListAdapter.LiveTradingViewHolder> {

    Context context;

    public LiveTradingListAdapter(List<Stock> datas) {
        super(datas);
    }

    public static class LiveTradingViewHolder extends RecyclerView.ViewHolder {
        public TextView txtCompanyName, txtCompanyCode, txtNepseDiff, txtNepsePercentChange, txtCompanyPrice, txtShareVolume;
        public FontIcon imgIndexChange;

        public View view;

        public LiveTradingViewHolder(View itemView) {
            super(itemView);
            txtCompanyCode = (TextView) itemView.findViewById(R.id.txtCompanyCode);
            // The difference and percentage fields are bound to the layout's index-change views.
            txtNepseDiff = (TextView) itemView.findViewById(R.id.txtIndexChange);
            txtNepsePercentChange = (TextView) itemView.findViewById(R.id.txtIndexChangeInPercentage);
            txtCompanyPrice = (TextView) itemView.findViewById(R.id.txtCompanyPrice);
            imgIndexChange = (FontIcon) itemView.findViewById(R.id.imgIndexChange);
            txtShareVolume = (TextView) itemView.findViewById(R.id.txtShareVolume);

        }
    }

    @Override
    public LiveTradingViewHolder onCreateViewHolder(ViewGroup viewGroup, int vType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nepse_list_item, viewGroup, false);
        if (context == null)
            context = viewGroup.getContext();
        return new LiveTradingViewHolder(view);

    }

    @Override
    public void onBindCustomViewHolder(LiveTradingViewHolder liveTradingViewHolder, int position) {
        Stock stock = getDatas().get(position);
        liveTradingViewHolder.txtCompanyPrice.setText(Utility.getFormatedNumberWithoutRoundOff(stock.getClosingPrice().doubleValue()));
        // The plain formatted difference is written first. The positive branch below overwrites it
        // with a '+' prefix, while zero and negative values keep this text.
        liveTradingViewHolder.txtNepseDiff.setText("" + Utility.getFormatedNumberWithoutRoundOff(stock.getDifferenceRs(true).doubleValue()));

        liveTradingViewHolder.txtCompanyCode.setText(stock.getCompanyCode());
        // Each branch sets the icon and all three colours, so a recycled holder never keeps the
        // previous stock's styling. For example, a difference of 0 lands in the final branch and
        // gets index_no_change.
        if (stock.getDifferenceRs(true) > 0) {
            liveTradingViewHolder.txtNepseDiff.setText("+" + Utility.getFormatedNumberWithoutRoundOff(stock.getDifferenceRs(true).doubleValue()));
            liveTradingViewHolder.imgIndexChange.setText(R.string.font_icon_increase);
            liveTradingViewHolder.imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.profit_green));
            liveTradingViewHolder.txtNepseDiff.setTextColor(ContextCompat.getColor(context, R.color.profit_green));
            liveTradingViewHolder.txtNepsePercentChange.setTextColor(ContextCompat.getColor(context, R.color.profit_green));
        } else if (stock.getDifferenceRs(true) < 0) {
            liveTradingViewHolder.imgIndexChange.setText(R.string.font_icon_decrease);
            liveTradingViewHolder.imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.loss_red));
            liveTradingViewHolder.txtNepseDiff.setTextColor(ContextCompat.getColor(context, R.color.loss_red));
            liveTradingViewHolder.txtNepsePercentChange.setTextColor(ContextCompat.getColor(context, R.color.loss_red));

        } else {
            liveTradingViewHolder.imgIndexChange.setText(R.string.font_icon_no_change);
            liveTradingViewHolder.imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.index_no_change));
            liveTradingViewHolder.txtNepseDiff.setTextColor(ContextCompat.getColor(context, R.color.index_no_change));
            liveTradingViewHolder.txtNepsePercentChange.setTextColor(ContextCompat.getColor(context, R.color.index_no_change));

        }
        // The percent sign is appended after the number is formatted.
        liveTradingViewHolder.txtNepsePercentChange.setText(Utility.getFormatedNumberWithoutRoundOff(stock.getDailyStockStatsPercentageChangeInPrice(true).doubleValue()) + "%");


        // Volume uses getFormatedNumber, while the price, difference and percentage use the
        // WithoutRoundOff variant.
        liveTradingViewHolder.txtShareVolume.setText(Utility.getFormatedNumber(stock.getTotalShare(true)));

    }


    @Override
    public Context getContext() {
        return context;
    }


}
