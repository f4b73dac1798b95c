/*
 * Shows a transaction history as rows framed by a summary header and footer, with the header
 * showing the closing balance and the footer the opening balance, both read from the first real
 * transaction. setTransactionHistoryItems swaps in the list and inserts a blank placeholder at
 * index 0, so list index and adapter position match for the header and the rows. getItemCount adds
 * one position past the list's end for the footer. getItemViewType picks header, row or footer by
 * position, onCreateViewHolder inflates the row layout only for type 1, and onBindViewHolder fills
 * each holder from the shared list.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.TransactionHistoryItem;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.Date;

public class TransactionHistoryAdapter extends DematStickyHeaderAdapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Holds a blank placeholder at index 0 whenever it is non-empty, so real transactions start at
     * index 1.
     */
    private ArrayList<TransactionHistoryItem> transactionHistoryItems;

    /**
     * Starts with an empty list, so addHeader inserts nothing and getItemCount returns 0 until
     * items are set.
     */
    public TransactionHistoryAdapter(Context context) {
        this.context = context;
        transactionHistoryItems = new ArrayList<>();
        addHeader();
    }

    /**
     * The passed list itself receives the placeholder at index 0, so the caller's list grows by
     * one; an empty list stays empty and shows nothing.
     */
    public void setTransactionHistoryItems(ArrayList<TransactionHistoryItem> transactionHistoryItems) {
        this.transactionHistoryItems = transactionHistoryItems;
        addHeader();
    }

    /**
     * Inserts the placeholder only for a non-empty list, so the header and footer never appear
     * without transactions. Example: 3 transactions become a list of 4, and getItemCount reports
     * 5.
     */
    private void addHeader() {
        if (transactionHistoryItems.size() > 0) {
            transactionHistoryItems.add(0, new TransactionHistoryItem());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 transactions: position 0 is the header, positions 1 to 3 use each item's
        // own type, and position 4, equal to the list size, is the footer.
        if (position == 0) {
            return 0;
        } else if (position == transactionHistoryItems.size()) {
            return 2;
        } else {
            return transactionHistoryItems.get(position).getViewType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets a transaction row; the header (0), the footer (2) and any other type
        // share the summary layout and HeaderFooterViewHolder.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_transaction_history, parent, false);
            return new TransactionHistoryViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_transaction_history_summary, parent, false);
            return new HeaderFooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TransactionHistoryViewHolder) {
            TransactionHistoryItem transactionHistoryItem = transactionHistoryItems.get(position);
            if (transactionHistoryItem != null) {
                TransactionHistoryViewHolder transactionHistoryViewHolder = (TransactionHistoryViewHolder) holder;
                transactionHistoryViewHolder.Description.setText(transactionHistoryItem.getDescription());
                transactionHistoryViewHolder.Debit.setText(Utility.getFormattedDouble(transactionHistoryItem.getDebit()));
                transactionHistoryViewHolder.Credit.setText(Utility.getFormattedDouble(transactionHistoryItem.getCredit()));
                transactionHistoryViewHolder.Balance.setText(Utility.getFormattedDouble(transactionHistoryItem.getBalance()));
            }
        } else {

            // Index 1 is the first real transaction because index 0 holds the placeholder, and
            // both summary rows read their balances from it.
            TransactionHistoryItem transactionHistoryItem = transactionHistoryItems.get(1);
            HeaderFooterViewHolder headerFooterViewHolder = (HeaderFooterViewHolder) holder;
            // Position 0 is the header and shows the closing balance; every other summary
            // position, including the footer, shows the opening balance.
            if (position == 0) {
                headerFooterViewHolder.txtBalanceLabel.setText(context.getString(R.string.text_closing_balance));
                headerFooterViewHolder.txtSummaryBalance.setText(Utility.getFormattedDouble(transactionHistoryItem.getClosingBalance()));
            } else {
                headerFooterViewHolder.txtBalanceLabel.setText(context.getString(R.string.text_opening_balance));
                headerFooterViewHolder.txtSummaryBalance.setText(Utility.getFormattedDouble(transactionHistoryItem.getOpeningBalance()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one position past the list for the footer; a null or empty list yields no rows at
        // all.
        return (transactionHistoryItems != null && transactionHistoryItems.size() > 0) ? transactionHistoryItems.size() + 1 : 0;
    }

    @Override
    public Date getDateByPosition(int position) {
        // Positions at or past the list size, such as the footer, have no item and return null, as
        // does any item whose date string is null.
        if (position < transactionHistoryItems.size()) {
            if (transactionHistoryItems.get(position).getDate() != null) {
                return DateUtility.getDateFromSimpleDateFormatString(transactionHistoryItems.get(position).getDate());
            }
        }
        return null;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public TextView txtBalanceLabel;
        public TextView txtSummaryBalance;

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
            txtBalanceLabel = itemView.findViewById(R.id.txtBalance_Label);
            txtSummaryBalance = itemView.findViewById(R.id.txtSummaryBalance);
        }
    }

    public class TransactionHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView Description;
        private TextView Debit, Credit, Balance;
        private TextView Debit_Label, Credit_Label;

        public TransactionHistoryViewHolder(View itemView) {
            super(itemView);

            Description = itemView.findViewById(R.id.txtDescription);
            Debit = itemView.findViewById(R.id.txtDebit);
            Credit = itemView.findViewById(R.id.txtCredit);
            Debit_Label = itemView.findViewById(R.id.txtDebit_Label);
            Credit_Label = itemView.findViewById(R.id.txtCredit_Label);
            Balance = itemView.findViewById(R.id.txtBalance);
        }
    }
}
