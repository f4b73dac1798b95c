/*
 * Lists purchase records, showing the company name, the purchase amount prefixed with "Rs. " and
 * the remaining quantity. Pledged records show a lock icon. The Context comes from the
 * constructor, so strings can be read while binding even though onCreateViewHolder never stores
 * one.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.sections.transactions.domain.PurchaseRecord;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.FontIcon;

import java.util.List;

public class AvailableShareListAdapter extends SelectableSearchableRVAdapter<PurchaseRecord, AvailableShareListAdapter.AvailableShareViewHolder> {


    Context context;

    public AvailableShareListAdapter(Context context, List<PurchaseRecord> datas) {
        super(datas);
        this.context = context;
    }


    @Override
    public void onBindCustomViewHolder(AvailableShareViewHolder holder, int position) {
        PurchaseRecord purchaseRecord = getDatas().get(position);

        // The transaction date label is built and set, but the view is hidden right after, so the
        // date text is never displayed.
        String asOfDate = DateUtility.getAsOfDate(purchaseRecord.getTransactionDate());

        holder.txtCertificateId.setText(context.getString(R.string.text_transaction_date) + ": "+asOfDate);
        holder.txtCertificateId.setVisibility(View.GONE);
        holder.txtCompanyName.setText(purchaseRecord.getCompanyName());
        // getPurchaseAmount must be non-null; doubleValue is called on it before getFormatedNumber
        // formats the value.
        holder.txtSharePrice.setText("Rs. " + Utility.getFormatedNumber(purchaseRecord.getPurchaseAmount().doubleValue()));
        // Joining with "" turns the quantity into text, so setText is not given an int, which it
        // would treat as a resource id.
        holder.txtShareQty.setText( "" + purchaseRecord.getRemainingQuantity());

        // check isPledged
        if(purchaseRecord.getIsPledged()){
            holder.txtLock.setVisibility(View.VISIBLE);
            holder.itemView.setClickable(false);
        }else{
            holder.txtLock.setVisibility(View.GONE);
        }

    }

    @Override
    public AvailableShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.available_share_items, parent, false);

        return new AvailableShareViewHolder(view);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    /**
     * The quantity view is found by id txtSharePrice and the price by txtNetSharePrice. The lock
     * is cast to FontIcon but stored as a TextView, which compiles only because FontIcon is a
     * TextView subclass.
     */
    public class AvailableShareViewHolder extends  RecyclerView.ViewHolder {

        TextView txtCertificateId, txtCompanyName, txtSharePrice, txtShareQty;
        TextView txtLock;

        public AvailableShareViewHolder(View itemView) {
            super(itemView);
            txtCertificateId = (TextView)itemView.findViewById(R.id.txtCId);
            txtCompanyName = (TextView)itemView.findViewById(R.id.txtCompanyName);
            txtSharePrice = (TextView)itemView.findViewById(R.id.txtNetSharePrice);
            txtShareQty = (TextView)itemView.findViewById(R.id.txtSharePrice);
            txtLock = (FontIcon)itemView.findViewById(R.id.txtLock);
        }
    }
}
