/*
 * Lists the user's price alerts from the base class list. Each row shows the stock symbol and the
 * company name looked up in the local database by that symbol. It also shows which alert kinds are
 * on: a high/low price target line, news, and announcements. remove deletes one item from that
 * same list and animates only the removed row.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.UserAlert;
import com.pelvavia.utility.Utility;

import java.util.List;

public class AlertRecyclerViewAdapter extends SelectableSearchableRVAdapter<UserAlert , AlertRecyclerViewAdapter.ViewHolder> {


    /**
     * Set from the first parent in onCreateViewHolder and used for the database lookup on each
     * bind.
     */
    private Context context;

    public AlertRecyclerViewAdapter(List<UserAlert> items) {
        super(items);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alert_list_item, parent, false);

        if(this.context == null)
        {
            this.context = parent.getContext();
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder holder, int position) {

        UserAlert userAlert = getDatas().get(position);
        // A database query runs on every bind, once per row shown or recycled; a symbol with no
        // matching company leaves companyInfo unusable on the next line.
        CompanyInfo companyInfo = DatabaseManager.getInstance(context).getCompanyInfoFromSymbol(userAlert.stockSymbol);

        holder.txtStockSymbol.setText(userAlert.stockSymbol);
        holder.txtStockName.setText(companyInfo.companyName);

        showHideAlertType(holder,userAlert);
    }

    private void showHideAlertType(ViewHolder holder,UserAlert mUserAlert) {

        // A target of 0 counts as unset, so when both are 0 the label and value are hidden.
        if( (mUserAlert.lowerTarget == 0 && mUserAlert.upperTarget == 0)){
            holder.txtPriceTarget.setVisibility(View.GONE);
            holder.txtTargetValue.setVisibility(View.GONE);

        }else{

            String displayText = "";

            // Example: upper 150 and lower 120 give "H: <150> L: <120>"; upper 150 and lower 0
            // give only "H:"; upper 0 and lower 120 fall to the else branch and give only "L:".
            // Each number is formatted by getFormatedNumberWithoutRoundOff.
            if(mUserAlert.lowerTarget != 0 && mUserAlert.upperTarget != 0){

                displayText = "H: " + Utility.getFormatedNumberWithoutRoundOff(mUserAlert.upperTarget) + " L: " + Utility.getFormatedNumberWithoutRoundOff(mUserAlert.lowerTarget);

            }else if(mUserAlert.lowerTarget == 0 && mUserAlert.upperTarget != 0){

                displayText = "H: " + Utility.getFormatedNumberWithoutRoundOff(mUserAlert.upperTarget);

            }else{

                displayText = "L: " + Utility.getFormatedNumberWithoutRoundOff(mUserAlert.lowerTarget);
            }

            holder.txtTargetValue.setText(displayText);
            holder.txtTargetValue.setVisibility(View.VISIBLE);
            holder.txtPriceTarget.setVisibility(View.VISIBLE);

        }

        // Both flags set visibility in both directions so a recycled row never keeps a previous
        // alert's state.
        if(mUserAlert.isNewsEnable){

            holder.txtNews.setVisibility(View.VISIBLE);
        }
        else{

            holder.txtNews.setVisibility(View.GONE);
        }

        if(mUserAlert.isAnnouncementEnable){

            holder.txtAnnouncement.setVisibility(View.VISIBLE);
        }
        else{

            holder.txtAnnouncement.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return getDatas().size();
    }

    /**
     * Removes from the list returned by getDatas and notifies only that position; later items
     * shift down by one index.
     */
    public void remove(int position) {
        getDatas().remove(position);

        notifyItemRemoved(position);
    }
    @Override
    public Context getContext() {
        return this.context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtStockSymbol;
        public TextView txtStockName;
        public TextView txtPriceTarget;
        public TextView txtNews;
        public TextView txtAnnouncement;
        public TextView txtTargetValue;

        public ViewHolder(View view) {
            super(view);
            txtStockSymbol = (TextView) view.findViewById(R.id.txtStockSymbol);
            txtStockName = (TextView) view.findViewById(R.id.txtStockName);
            txtPriceTarget = (TextView) view.findViewById(R.id.txtPriceTarget);
            txtNews = (TextView) view.findViewById(R.id.txtNews);
            txtAnnouncement = (TextView) view.findViewById(R.id.txtAnnouncement);
            txtTargetValue = (TextView) view.findViewById(R.id.txtTargetValue);

        }
    }
}
