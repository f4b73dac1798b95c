/*
 * Shows one row per realized gain: company symbol and name, share quantity, profit percentage and
 * amount, investment and revenue, and a top line coloured by the sign of the profit. Taps on the
 * symbol and on the detail button go to optional listeners given through the constructor or the
 * setters. getItemCount, binding and getDataList all read realizedGainList, which updateData
 * replaces as a whole. The context is taken from the first parent in onCreateViewHolder and is
 * needed later when setLineColor looks up colours.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.model.Client;
import com.pelvavia.model.RealizedGain;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;

import java.util.List;

/**
 * Rows are bound through onBindCustomViewHolder, the hook that the SelectableRecyclerViewAdapter
 * base declares in place of the usual bind method.
 */
public class RealizedMyPositionAdapter extends SelectableRecyclerViewAdapter<RealizedGain, RecyclerView.ViewHolder> {

    private Context context;
    private List<RealizedGain> realizedGainList;
    private Boolean targetButtonVisible = true;
    private TargetButtonClickListener targetButtonClickListener;
    private DetailButtonClickListener detailButtonClickListener;
    private CompanySymbolClickListener companySymbolClickListener;
    private Client loggedInUser;

    public interface TargetButtonClickListener {
        void targetButtonClicked(RealizedGain realizedGain);
    }

    public interface DetailButtonClickListener {
        void detailBtnClicked(RealizedGain realizedGain);
    }

    /**
     * Receives the company code text taken from the tapped symbol view's tag.
     */
    public interface CompanySymbolClickListener{
        void companySymbolClicked(String symbol);
    }
    /**
     * The company symbol listener is not a constructor argument, so symbol taps do nothing until
     * setCompanySymbolClickListener is called.
     */
    public RealizedMyPositionAdapter(List<RealizedGain> realizedGainList,
                                     TargetButtonClickListener targetButtonClickListener, DetailButtonClickListener detailButtonClickListener) {
        this.realizedGainList = realizedGainList;
        this.targetButtonClickListener = targetButtonClickListener;
        this.detailButtonClickListener = detailButtonClickListener;
    }

    @Override
    public RealizedGainDetailVH onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_realized_gain_detail_row, parent, false);
        // Only the first parent's context is kept; it is reused for colour lookups and returned by
        // getContext.
        if (context == null) {
            context = parent.getContext();
        }

        PelvaViaApplication application = (PelvaViaApplication) getContext().getApplicationContext();

        return new RealizedGainDetailVH(view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly.
        return realizedGainList.size();
    }

    @Override
    public void onBindCustomViewHolder(RecyclerView.ViewHolder recycleViewHolder, int position) {

        // The cast holds because onCreateViewHolder builds a RealizedGainDetailVH for every
        // viewType.
        final RealizedGainDetailVH viewHolder = (RealizedGainDetailVH) recycleViewHolder;
        RealizedGain realizedGain = realizedGainList.get(position);

        viewHolder.txtCompanySymb.setText(realizedGain.getCompanyCode());

        // The code is stored in the tag so the click handler reads the code of the row currently
        // bound to this recycled view.
        viewHolder.txtCompanySymb.setTag(realizedGain.getCompanyCode());
        viewHolder.txtCompanySymb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (companySymbolClickListener != null) {
                    companySymbolClickListener.companySymbolClicked(view.getTag().toString());
                }
            }
        });

        // The company name is shown in parentheses, e.g. "Acme" becomes "(Acme)".
        viewHolder.txtCompanyName.setText("(" + realizedGain.getCompanyName() + ")");
        viewHolder.txtShareQuantityValue.setText(
                Utility.getFormatedNumber(realizedGain.getShareQty()));

        // overall gain/loss in percentage and amount
        viewHolder.ctvOverallGainLossValue.setPercentageValue(realizedGain.getProfitPercent());
        viewHolder.ctvOverallGainLossValue.setAmount(realizedGain.getProfitAmt());
        // setLineColor depends on context, which onCreateViewHolder has already set before any row
        // is bound.
        setLineColor(viewHolder.lineTop, realizedGain);

        viewHolder.txtInvestment.setText(Utility.getFormatteedRupeesWithoutRoundOff(realizedGain.getInvestment()));
        viewHolder.txtRevenue.setText(Utility.getFormatteedRupeesWithoutRoundOff(realizedGain.getRevenue()));

        // The gain object itself goes in the tag, so the detail listener receives the RealizedGain
        // of the row that was tapped.
        viewHolder.btnDetail.setTag(realizedGain);
        viewHolder.btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailButtonClickListener != null) {
                    detailButtonClickListener.detailBtnClicked((RealizedGain) view.getTag());
                }
            }
        });


        // Asks the row to redraw after all of its child views have been updated.
        viewHolder.itemView.invalidate();

    }

    /**
     * Picks the colour by the sign of profitAmt: 12.5 gives profit_green, -3 gives loss_red, and
     * exactly 0 gives index_no_change.
     */
    private void setLineColor(View view, RealizedGain realizedGain){
        if(realizedGain.getProfitAmt() > 0){
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.profit_green));
        } else if(realizedGain.getProfitAmt() < 0){
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.loss_red));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.index_no_change));
        }
    }


    @Override
    public void updateData(List<RealizedGain> newDataList) {
        // The reference is swapped without copying, so later changes to the caller's list show up
        // here; every row is redrawn.
        realizedGainList = newDataList;
        notifyDataSetChanged();
    }


    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public List<RealizedGain> getDataList() {
        return realizedGainList;
    }

    public void setCompanySymbolClickListener(CompanySymbolClickListener companySymbolClickListener) {
        this.companySymbolClickListener = companySymbolClickListener;
    }

    /**
     * Replaces the detail listener given to the constructor; passing null turns detail taps off.
     */
    public void setDetailButtonClickListener(DetailButtonClickListener detailButtonClickListener) {
        this.detailButtonClickListener = detailButtonClickListener;
    }

    public class RealizedGainDetailVH extends RecyclerView.ViewHolder {

        public TextView txtTarget;
        public TextView txtTargetHigh;
        public TextView txtTargetLow;
        public TextView txtCompanySymb;
        public TextView txtCompanyName;
        public TextView txtShareQuantityValue;
        public TextView txtInvestment;
        public TextView txtRevenue;
        public Button btnDetail;
        public View lineTop;
        public ColouredTextView ctvOverallGainLossValue;

        /**
         * Each field is looked up once here, so binding does not repeat findViewById calls for
         * every row.
         */
        public RealizedGainDetailVH(View itemView) {
            super(itemView);
            lineTop = itemView.findViewById(R.id.line_top);
            ctvOverallGainLossValue = (ColouredTextView) itemView.findViewById(R.id.ctv_overall_gain_loss_value);
            txtShareQuantityValue = (TextView) itemView.findViewById(R.id.txt_share_qty_value);
            txtCompanySymb = (TextView) itemView.findViewById(R.id.txt_company_symb);
            txtCompanyName = (TextView) itemView.findViewById(R.id.txt_company_name);
            txtInvestment = (TextView) itemView.findViewById(R.id.txt_investment_value);
            txtRevenue = (TextView) itemView.findViewById(R.id.txt_revenue_value);
            btnDetail = (Button) itemView.findViewById(R.id.btnDetail);
        }
    }

    public void showTargetButton(Boolean status) {
        this.targetButtonVisible = status;
    }

}
