/*
 * Lists purchase records with the company, a "Purchased N share(s) @ Rs. P" line and a lock icon
 * for pledged holdings. Storage, selection and search come from SelectableSearchableRVAdapter. The
 * row holder hides the code and share-type fields of the shared layout.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.sections.transactions.domain.PurchaseRecord;

import java.util.List;

public class PledgeListRecyclerAdapter extends SelectableSearchableRVAdapter<PurchaseRecord, PledgeListRecyclerAdapter.PledgeViewHolder> {

    /**
     * Stored by setPleadeListChangeListener; it is not called anywhere in this class.
     */
    private WatchListChangeListener watchListChangeListener;
    private Context context;


    public PledgeListRecyclerAdapter(List<PurchaseRecord> datas) {
        super(datas);
    }


    @Override
    public PledgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pledge_list_item, parent, false);
        // Only the first parent's context is kept, so getContext returns null until a row has been
        // created.
        if (context == null) {
            context = parent.getContext();
        }
        return new PledgeViewHolder(mView);
    }

    @Override
    public void onBindCustomViewHolder(PledgeViewHolder holder, int position) {
        PurchaseRecord pledgeData = getDatas().get(position);
        holder.txtCompany.setText(pledgeData.getCompany());
        // The unit is singular only for a quantity of exactly 1. For example, 1 at 250 reads
        // "Purchased 1 share @ Rs. 250" and 5 reads "Purchased 5 shares @ Rs. 250".
        String shareUnit = pledgeData.getPurchasedQuantity()==1? " share ": " shares ";
        holder.txtPurchaseAmount.setText("Purchased "+pledgeData.getPurchasedQuantity()+shareUnit+"@ Rs. "+pledgeData.getPrice());
        // INVISIBLE rather than GONE keeps the lock's space, so rows line up whether or not the
        // holding is pledged.
        holder.txtLock.setVisibility(pledgeData.getIsPledged()?View.VISIBLE:View.INVISIBLE);
        Log.e("is Dmat",""+pledgeData.isDmat);
    }


    @Override
    public Context getContext() {
        return context;
    }

    public void setPleadeListChangeListener(WatchListChangeListener watchListChangeListener) {
        this.watchListChangeListener = watchListChangeListener;
    }

    /**
     * Callback taking a company and whether it is now on the watch list.
     */
    public interface WatchListChangeListener {

        void onWatchListChanged(CompanyInfo companyInfo, boolean isWatchListed);

    }

    public class PledgeViewHolder extends RecyclerView.ViewHolder {

        public TextView txtCompany, txtPurchaseAmount, txtShareType , txtLock;
        public TextView txtCompanyCode, txtTID, txtCID;
        public View view;

        public PledgeViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            txtCompany = itemView.findViewById(R.id.txtCompany);
            txtPurchaseAmount = (TextView) itemView.findViewById(R.id.txtPurchased);
            txtLock = (TextView) itemView.findViewById(R.id.txtLock);
            txtCompanyCode = itemView.findViewById(R.id.txtCompanyCode);
            // Sets the top padding to 10 pixels and keeps the other three sides as the layout
            // defined them.
            txtCompany.setPadding(txtCompany.getPaddingLeft(), 10, txtCompany.getPaddingRight(), txtCompany.getPaddingBottom());
            txtShareType =  itemView.findViewById(R.id.txtShareType);
            // The company code and share type are hidden on every row, so only company, purchase
            // line and lock are shown.
            txtCompanyCode.setVisibility(View.GONE);
            txtShareType.setVisibility(View.GONE);
        }
    }
}
