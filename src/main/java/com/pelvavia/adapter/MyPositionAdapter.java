/*
 * Displays MyPosition holdings and implements the timehop StickyRecyclerHeadersAdapter for
 * headers. Each row shows company code and name, net worth, share quantity, overall gain or loss
 * with investment, closing price, price change in value and percent, average price, and a top line
 * coloured by percent change. The adapter owns myPositionList: updateData replaces it, getDataList
 * exposes it, and onBindCustomViewHolder reads rows from it. Symbol and more-button taps reach
 * their listeners through view tags, so each click reports the item bound at that moment.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.adapter.viewholder.HeaderViewHolder;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.model.Client;
import com.pelvavia.model.MyPosition;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class MyPositionAdapter extends SelectableRecyclerViewAdapter<MyPosition, RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<HeaderViewHolder> {

    /**
     * The list reference itself is held, not a copy, and a null list gives zero items.
     */
    private List<MyPosition> myPositionList;
    private GraphClickListener graphClickListener;
    private Context context;
    private Client loggedInUser;
    private CompanySymbolClickListener companySymbolClickListener;
    private MoreBtnClickListener moreBtnClickListener;
    private Boolean targetButtonVisible = true;
    private TargetButtonClickListener targetButtonClickListener;


    /**
     * The list may be null, in which case getItemCount reports zero until updateData supplies one.
     */
    public MyPositionAdapter(List<MyPosition> myPositionList) {
        this.myPositionList = myPositionList;
    }

    @Override
    public MyPositionVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_position_row, parent, false);
        // Only the first parent's context is kept. setLineColor depends on it being set before
        // binding.
        if (context == null) {
            context = parent.getContext();
        }

        // This cast throws ClassCastException when the application object is not a
        // PelvaViaApplication.
        PelvaViaApplication application = (PelvaViaApplication) getContext().getApplicationContext();

        return new MyPositionVH(view);
    }

    @Override
    public int getItemCount() {
        return myPositionList == null ? 0 : myPositionList.size();
    }

    @Override
    public void onBindCustomViewHolder(RecyclerView.ViewHolder recycleViewHolder, int position) {
        // Every holder created here is a MyPositionVH, so the cast holds for rows built by
        // onCreateViewHolder.
        MyPositionVH holder = (MyPositionVH) recycleViewHolder;
        MyPosition myPorfolio = myPositionList.get(position);

        holder.txtCompanySymb.setText(myPorfolio.getCompanyCode());
        // The code is stored as a tag so the click handler reads the symbol of the item currently
        // bound, not one captured at an earlier bind.
        holder.txtCompanySymb.setTag(myPorfolio.getCompanyCode());
        holder.txtCompanyName.setText("(" + myPorfolio.getCompanyName() + ")");

        holder.txtCompanySymb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (companySymbolClickListener != null) {
                    companySymbolClickListener.companySymbolClicked(v.getTag().toString());
                }
            }
        });

        // Net worth is formatted without rounding and then passed through addRsString.
        holder.txtNetWorthValue.setText(Utility.addRsString(Utility.getFormatedNumberWithoutRoundOff(myPorfolio.getNetWorth())));

        holder.txtShareQuantityValue.setText(Utility.getFormatedNumber(myPorfolio.getShareQty()));

        // The gain/loss view receives amount, percentage and investment together.
        holder.ctvOverallGainLossValue.setAmount(myPorfolio.getProfitAmt());
        holder.ctvOverallGainLossValue.setPercentageValue(myPorfolio.getProfitPercent());
        holder.ctvOverallGainLossValue.setInvestmentAmt(myPorfolio.getInvestment());

        holder.txtClosingPrice.setText(Utility.getFormatedNumberWithoutRoundOff(myPorfolio.getClosingPrice()));
        // The change in price and the percent change go to two separate coloured views.
        holder.ctvPriceDiff.setIndexValue(myPorfolio.getChangeInPrice());
        holder.ctvPriceDiffPercentage.setPercentageValue(myPorfolio.getPercentChange());

        setLineColor(holder.lineTop, myPorfolio);
        // The whole MyPosition is tagged, so the click passes that object along with the clicked
        // view.
        holder.ivMore.setTag(myPorfolio);
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreBtnClickListener != null) {
                    moreBtnClickListener.moreBtnClicked(v, (MyPosition) v.getTag());
                }
            }
        });

        // The average price comes from getBaseprice, formatted as rupees without rounding.
        holder.txtAvgPrice.setText(Utility.getFormatteedRupeesWithoutRoundOff(myPorfolio.getBaseprice()));

        // Requests a redraw of the row once all its fields have been set.
        holder.itemView.invalidate();
    }

    /**
     * Green when percent change is above 0, red when it is below 0, otherwise the no-change
     * colour; profit plays no part. Examples: percentChange 2 with profitAmt -300 gives green;
     * percentChange -1.2 with profitAmt 500 gives red.
     */
    private void setLineColor(View line, MyPosition myPosition) {
        if (myPosition.getPercentChange() > 0) {
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.profit_green));
        } else if (myPosition.getPercentChange() < 0) {
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.loss_red));
        } else {
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.index_no_change));
        }
    }

    @Override
    public void updateData(List<MyPosition> newList) {
        this.myPositionList = newList;
        notifyDataSetChanged();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Headers inflate their own layout into a HeaderViewHolder, separate from the row layout.
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_layout_record_list, parent, false);
        return new HeaderViewHolder(headerView);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Header text is the item's txnDate, parsed by getDateFromClientString and shown through
        // getSuffixedDate.
        holder.txtName.setText(DateUtility.getSuffixedDate(DateUtility.getDateFromClientString(myPositionList.get(position).getTxnDate())));
    }

    @Override
    public long getHeaderId(int position) {
        myPositionList.get(position).getTxnDate();
        // -1 means no sticky header is shown for this item
        return -1;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public List<MyPosition> getDataList() {
        return myPositionList;
    }

    /**
     * Holds the row's views, looked up once in the constructor and reused on every bind.
     */
    public class MyPositionVH extends RecyclerView.ViewHolder {

        public View lineTop;
        public TextView txtCompanySymb, txtShareQuantityValue, txtNetWorthValue, txtCompanyName, txtClosingPrice, txtAvgPrice;
        public ColouredTextView ctvPriceDiff;
        public ColouredTextView ctvPriceDiffPercentage;
        public ColouredTextView ctvOverallGainLossValue;
        public ImageButton ivMore;

        public MyPositionVH(View itemView) {
            super(itemView);
            lineTop = itemView.findViewById(R.id.line_top);
            ctvOverallGainLossValue = (ColouredTextView) itemView.findViewById(R.id.ctv_overall_gain_loss_value);
            ctvPriceDiff = (ColouredTextView) itemView.findViewById(R.id.ctv_price_diff);
            ctvPriceDiffPercentage = (ColouredTextView) itemView.findViewById(R.id.ctv_price_diff_percentage);
            // Only the percentage view has its font icon turned off, and the other two coloured
            // views keep theirs.
            ctvPriceDiffPercentage.setFontIconStatus(false);
            txtShareQuantityValue = (TextView) itemView.findViewById(R.id.txt_share_qty_value);
            txtNetWorthValue = (TextView) itemView.findViewById(R.id.txt_market_value);
            txtClosingPrice = (TextView) itemView.findViewById(R.id.txt_closing_price);
            txtCompanySymb = (TextView) itemView.findViewById(R.id.txt_company_symb);
            txtAvgPrice = (TextView) itemView.findViewById(R.id.txt_avg_price_value);
            txtCompanyName = (TextView) itemView.findViewById(R.id.txt_company_name);
            ivMore = (ImageButton) itemView.findViewById(R.id.ivMore);
        }
    }

    public interface GraphClickListener {
        void onGraphClickForUserShare(MyPosition myPosition, int pos);
    }

    /**
     * Receives the company code read from the tapped symbol's tag.
     */
    public interface CompanySymbolClickListener {
        void companySymbolClicked(String code);
    }

    /**
     * Receives the tapped button and the MyPosition stored in its tag.
     */
    public interface MoreBtnClickListener {
        void moreBtnClicked(View v, MyPosition myPosition);
    }

    /**
     * Listeners are read at click time, so they can be set before or after rows are bound.
     */
    public void setCompanySymbolClickListener(CompanySymbolClickListener companySymbolClickListener) {
        this.companySymbolClickListener = companySymbolClickListener;
    }

    public void setGraphClickListener(GraphClickListener graphClickListener) {
        this.graphClickListener = graphClickListener;
    }

    public void setMoreBtnClickListener(MoreBtnClickListener moreBtnClickListener) {
        this.moreBtnClickListener = moreBtnClickListener;
    }

    /**
     * Stores the value in targetButtonVisible, which starts as true.
     */
    public void showTargetButton(Boolean visible) {
        this.targetButtonVisible = visible;
    }

    public interface TargetButtonClickListener {
        void targetButtonClicked(MyPosition myPosition);
    }
}
