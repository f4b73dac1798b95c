/*
 * A RecyclerView adapter that shows subscription transaction history, with one row per entry:
 * date, message, amount in rupees and transaction id. The list is held by the
 * SelectableRecyclerViewAdapter base class, which is read through getDataList and replaced through
 * setItemList. Rows are filled in onBindCustomViewHolder, and the context it needs is captured the
 * first time a holder is created.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.SubscriptionHistory;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;

import java.util.List;

public class SubscriptionHistoryAdapter extends SelectableRecyclerViewAdapter<SubscriptionHistory, SubscriptionHistoryAdapter.SubscriptionHistoryVH> {

    private Context context;

    public SubscriptionHistoryAdapter(List<SubscriptionHistory> subscriptionHistoryList) {
        super(subscriptionHistoryList);
    }

    @Override
    public SubscriptionHistoryVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subscription_history_row, parent, false);
        // Captured here because binding reads the context through getContext and has no parent
        // view to take it from.
        if (context == null){
            context = parent.getContext();
        }
        return new SubscriptionHistoryVH(view);
    }

    @Override
    public void onBindCustomViewHolder(SubscriptionHistoryVH holder, int position) {
        SubscriptionHistory subscriptionHistory = getDataList().get(position);
        holder.txtSubsDate.setText(DateUtility.getDateFormat(subscriptionHistory.getTransactionDate()));
        holder.txtSubsMessage.setText(subscriptionHistory.getTxnMessage());
        holder.txtTransactionAmount.setText(Utility.getFormatteedRupees(subscriptionHistory.getTotalSubscriptionAmount()));
        // The txt_trans_id resource is used as a format string, and the transaction id fills its
        // placeholder.
        holder.txtTransactionID.setText(String.format(getContext().getString(R.string.txt_trans_id), subscriptionHistory.getTxnID()));
    }

    public void setSubscriptionHistoryList(List<SubscriptionHistory> subscriptionHistoryList) {
        // Hands the new list to the base class, which owns the data used for binding.
        setItemList(subscriptionHistoryList);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Holds the four text views of one history row so that binding does not search the layout
     * again.
     */
    public class SubscriptionHistoryVH extends RecyclerView.ViewHolder {

        public TextView txtTransactionAmount;
        public TextView txtTransactionID;
        public TextView txtSubsMessage;
		public TextView txtSubsDate;

		public SubscriptionHistoryVH(View itemView) {
			super(itemView);
			txtTransactionAmount = (TextView) itemView.findViewById(R.id.txtTransactionAmount);
			txtTransactionID = (TextView) itemView.findViewById(R.id.txtTransactionID);
			txtSubsMessage = (TextView) itemView.findViewById(R.id.txtSubsMessage);
			txtSubsDate = (TextView) itemView.findViewById(R.id.txtSubsDate);
		}
    }
}
