/*
 * Binds a list of stock rows for one ranking type chosen at construction: gainers, losers,
 * turnover, shares traded or transaction count. The type is written onto each inflated row as its
 * view tag, and the static Holder reads that tag back to style its two value columns once. Binding
 * then fills the code, serial number and closing price of each bound row, plus the value column
 * for the type.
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
import com.pelvavia.sections.topperformers.domain.NepseStock;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;

import java.util.ArrayList;

/**
 * Adapter class for Top Performers
 */
public class TopPerformersAdapter extends SelectableRecyclerViewAdapter<NepseStock, TopPerformersAdapter.Holder> {

    /**
     * Ranking type codes; the same constant drives both the holder's one-time styling and the
     * per-row binding, so both switches must stay in step.
     */
    public static final int GAINERS = 0;
    public static final int TURNOVERS = 1;
    public static final int SHARES_TRADED = 2;
    public static final int NO_TRANSACTIONS = 3;
    public static final int LOSERS = 4;
    /**
     * Taken from the first parent seen when a row is created, and null until then.
     */
    Context context;
    private int topPerformerType;

    public TopPerformersAdapter(ArrayList<NepseStock> dataList, int topPerformerType) {
        super(dataList);
        this.topPerformerType = topPerformerType;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_performers_item, viewGroup, false);
        if (context == null) {
            context = viewGroup.getContext();
        }

        // The static Holder cannot read topPerformerType, so the type reaches its constructor
        // through the view tag.
        itemView.setTag(topPerformerType);
        return new Holder(itemView);
    }

    @Override
    public void onBindCustomViewHolder(final Holder holder, final int position) {
        NepseStock nepseStock = getDataList().get(position);
        holder.txtCompanyCode.setText(nepseStock.companyCode);
        // The serial number is one-based: position 0 shows "1".
        holder.txtSn.setText("" + (position + 1));
        holder.txtLtp.setText(Utility.getFormatedNumberWithoutRoundOff(nepseStock.closingPrice));

        switch (topPerformerType) {
            case TopPerformersAdapter.GAINERS:
            // Gainers and losers both show the signed price change together with its percentage.
            case TopPerformersAdapter.LOSERS: {
                holder.txtChPercent.setPercentageValue(nepseStock.changeInPricePercent);
                holder.txtChp.setIndexValue(nepseStock.changeInPrice);
                break;
            }
            case TopPerformersAdapter.TURNOVERS: {
                // A turnover value that fails to format leaves the column blank instead of failing
                // the bind.
                try {
                    holder.txtChp.setText(Utility.getFormatedNumberWithoutRoundOff(nepseStock.amount));
                } catch (NumberFormatException e) {
                    holder.txtChp.setText("");
                }
                break;
            }
            case TopPerformersAdapter.SHARES_TRADED: {
                holder.txtChp.setText(Utility.getFormatedNumber(nepseStock.totalShares));
                break;
            }
            case TopPerformersAdapter.NO_TRANSACTIONS: {
                holder.txtChp.setText(Utility.getFormatedNumber(nepseStock.transactions));
                break;
            }

        }

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    static class Holder extends RecyclerView.ViewHolder {
        public TextView txtCompanyCode;
        public TextView txtLtp;
        public ColouredTextView txtChp;
        public ColouredTextView txtChPercent;
        public TextView txtSn;

        public Holder(View itemView) {
            super(itemView);
            txtCompanyCode = (TextView) itemView.findViewById(R.id.txtCompanyCode);
            txtLtp = (TextView) itemView.findViewById(R.id.txtLtp);
            txtChp = (ColouredTextView) itemView.findViewById(R.id.txtChp);
            txtChPercent = (ColouredTextView) itemView.findViewById(R.id.txtChPercent);
            txtSn = (TextView) itemView.findViewById(R.id.txtSn);
            // The tag is parsed back from its string form; a type outside the five constants gets
            // no styling here.
            switch (Integer.valueOf(itemView.getTag().toString())) {
                case TopPerformersAdapter.GAINERS:
                case TopPerformersAdapter.LOSERS: {
                    txtChp.setFontIconStatus(true);
                    txtChPercent.setFontIconStatus(false);
                    break;
                }
                // Single-value types hide the percentage view and show the value without an icon,
                // in the plain menu text colour.
                case TopPerformersAdapter.TURNOVERS:
                case TopPerformersAdapter.SHARES_TRADED:
                case TopPerformersAdapter.NO_TRANSACTIONS: {
                    txtChPercent.setVisibility(View.GONE);
                    txtChp.setFontIconStatus(false);
                    txtChp.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.menuTextColor));
                    break;
                }
            }
        }
    }


}
