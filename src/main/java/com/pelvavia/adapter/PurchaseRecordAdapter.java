/*
 * Shows purchase records in a RecyclerView under date-based sticky headers supplied by
 * DateStickyHeaderAdapter, which holds the list that binding and header dates read through
 * getDatas(). The adapter also keeps its own records list and sorts it with PurchaseRecord's
 * natural ordering whenever it is built or updated. Each row's edit and delete buttons pass the
 * record bound to that row to an optional BtnClickListener. animateTo brings records in line with
 * a new list by removing, then adding, then moving items, with a fine-grained notify call for each
 * change.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.adapter.viewholder.HeaderViewHolder;
import com.pelvavia.interfaces.BtnClickListener;
import com.pelvavia.sections.transactions.domain.PurchaseRecord;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("all")
public class PurchaseRecordAdapter extends DateStickyHeaderAdapter<PurchaseRecord, PurchaseRecordAdapter.PurchaseViewHolder> implements StickyRecyclerHeadersAdapter<HeaderViewHolder> {

    /**
     * Holds the list given to the constructor or to updateData, which is sorted in place, so the
     * caller's list is reordered too; animateTo and its helpers edit this list.
     */
    List<PurchaseRecord> records = new ArrayList<>();
    private BtnClickListener<PurchaseRecord> btnClickListener;
    private Context context;

    /**
     * The listener may be null, and clicks are then ignored; the sort runs after super(...)
     * because the superclass call must come first.
     */
    public PurchaseRecordAdapter(List<PurchaseRecord> purchaseRecordList, BtnClickListener btnClickListener) {
        super(purchaseRecordList);
        this.records = purchaseRecordList;
        this.btnClickListener = btnClickListener;
        sortDataBasedOnDate();
    }

    @Override
    public void updateData(List<PurchaseRecord> newData) {
        // A null list means every purchase was deleted: both this list and the superclass list are
        // emptied and every row is redrawn before the empty list is handed on.
        if (newData != null) {
            this.records = newData;
            sortDataBasedOnDate();
        } else {//when all purchase is deleted
            records.clear();
            getDatas().clear();
            notifyDataSetChanged();
        }
        // In both branches the superclass receives records, so it gets either the new sorted list
        // or the emptied one.
        super.updateData(records);
    }

    /**
     * Collections.sort uses PurchaseRecord's compareTo and is stable, so equal records keep their
     * order; notifyDataSetChanged is needed because sorting can move any row.
     */
    private void sortDataBasedOnDate() {
        Collections.sort(records);
        notifyDataSetChanged();
    }


    @Override
    public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_record_item, parent, false);
        // The first parent's context is kept for getContext, which returns null until at least one
        // view holder has been created.
        if(context == null) {
            context = parent.getContext();
        }
        return new PurchaseViewHolder(view);
    }

    @Override
    public void onBindCustomViewHolder(PurchaseViewHolder holder, int position) {
        // Rows bind from the superclass list, not from records.
        PurchaseRecord purchaseRecord = getDatas().get(position);
        holder.txtCompanyName.setText(purchaseRecord.getCompanyName());
        int purchasedQty = purchaseRecord.getPurchasedQuantity();
        holder.txtCompanyCode.setText(purchaseRecord.getCompany());
        // The share type is wrapped as a label, e.g. "ordinary" becomes "(ordinary share)".
        holder.txtShareType.setText("("+purchaseRecord.getShareType()+" share)");
        holder.txtQty.setText(String.valueOf(purchaseRecord.getPurchasedQuantity()));
        holder.txtRate.setText(Utility.getFormattedDoubleWithoutRoundOff(purchaseRecord.getPrice()));
        holder.txtInvestment.setText(Utility.getFormatedNumberWithoutRoundOff(purchaseRecord.getActualBuyPrice()));

        // The record goes into the button's tag so the click handler reads whichever record the
        // recycled holder was last bound to, not one captured at creation.
        holder.btnEdit.setTag(purchaseRecord);
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener != null) {
                    btnClickListener.editClicked((PurchaseRecord) view.getTag());
                }
            }
        });
        holder.btnDelete.setTag(purchaseRecord);
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener != null) {
                    btnClickListener.deleteBtnClicked((PurchaseRecord) view.getTag());
                }
            }
        });
    }

    public class PurchaseViewHolder extends RecyclerView.ViewHolder {
        public TextView txtCompanyName;
        public TextView txtCompanyCode;
        public TextView txtShareType;
        public TextView txtQty;
        public TextView txtRate;
        public TextView txtInvestment;
        public Button btnEdit;
        public Button btnDelete;

        public PurchaseViewHolder(View itemView) {
            super(itemView);
            txtCompanyName = (TextView) itemView.findViewById(R.id.txtCompany);
            txtCompanyCode = (TextView) itemView.findViewById(R.id.txtCompanyCode);
            txtShareType = (TextView) itemView.findViewById(R.id.txtShareType);
            txtQty = (TextView) itemView.findViewById(R.id.txt_qty_value);
            txtRate = (TextView) itemView.findViewById(R.id.txt_rate_value);
            txtInvestment = (TextView) itemView.findViewById(R.id.txt_investment_value);

            btnEdit = (Button) itemView.findViewById(R.id.btnEdit);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
        }
    }

    /**
     * Order matters: removals first shrink the list, additions then insert at their target
     * indexes, and moves fix what is left. Example: records [A,B,C] and new [C,A]: removal drops B
     * to give [A,C], nothing is added, then toPosition 1 finds A at 0 and moves it, giving [C,A],
     * and C is already at 0.
     */
    public void animateTo(List<PurchaseRecord> purchaseModels) {
        applyAndAnimateRemovals(purchaseModels);
        applyAndAnimateAdditions(purchaseModels);
        applyAndAnimateMovedItems(purchaseModels);
    }

    private void applyAndAnimateRemovals(List<PurchaseRecord> newModels) {
        // Walking backwards keeps the indexes still to be visited valid after each removeItem
        // call.
        for (int i = records.size() - 1; i >= 0; i--) {
            final PurchaseRecord model = records.get(i);
            // contains and indexOf compare with PurchaseRecord.equals, so equal but distinct
            // objects count as the same item.
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<PurchaseRecord> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final PurchaseRecord model = newModels.get(i);
            if (!records.contains(model)) {
                // Inserting at the item's index in the new list works because items before it in
                // the new list have already been placed on earlier passes.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<PurchaseRecord> newModels) {
        // A fromPosition of -1 means the item is missing and is skipped; an item already in place
        // is not moved.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final PurchaseRecord model = newModels.get(toPosition);
            final int fromPosition = records.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);

            }
        }
    }

    /**
     * Returns the removed record typed as Object.
     */
    public Object removeItem(int position) {
        final PurchaseRecord model = records.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, PurchaseRecord model) {
        records.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * The element is taken out and put back in so list order matches the notifyItemMoved
     * animation.
     */
    public void moveItem(int fromPosition, int toPosition) {
        final PurchaseRecord model = records.remove(fromPosition);
        records.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public Date getDateByPosition(int position) {
        // The header date is parsed from the transactionDate string of the same superclass list
        // that binding uses.
        return DateUtility.getDateFromSimpleDateFormatString(getDatas().get(position).getTransactionDate());
    }

    @Override
    public Context getContext() {
        return context;
    }
}
