/*
 * Lists sales records under date-based sticky headers from DateStickyHeaderAdapter, which holds
 * the list that binding and header dates read through getDatas(). Each row shows the company name
 * with its code, net proceeds, quantity, sell price, and profit percent and amount in a
 * ColouredTextView. The edit and delete buttons pass the row's SalesRecord to an optional
 * BtnClickListener. updateData stores the new list in records and hands it to the superclass, with
 * a null list meaning every sale was deleted.
 */
package com.pelvavia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.interfaces.BtnClickListener;
import com.pelvavia.sections.transactions.domain.SalesRecord;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("all")
public class SalesRecordAdapter extends DateStickyHeaderAdapter<SalesRecord, SalesRecordAdapter.SalesRecordViewHolder> {

    /**
     * Starts as an empty list rather than the constructor's list and is only replaced by a
     * non-null updateData call.
     */
    List<SalesRecord> records = new ArrayList<>();
    BtnClickListener<SalesRecord> btnClickListener;

    /**
     * The list goes only to the superclass; a null listener means edit and delete taps are
     * ignored.
     */
    public SalesRecordAdapter(List<SalesRecord> datas, BtnClickListener btnClickListener) {
        super(datas);
        this.btnClickListener = btnClickListener;
    }


    @Override
    public Date getDateByPosition(int position) {
        // Parses the header date from the transactionDate string of the record at this position in
        // the superclass list.
        return DateUtility.getDateFromSimpleDateFormatString(getDatas().get(position).getTransactionDate());
    }

    @Override
    public void onBindCustomViewHolder(SalesRecordViewHolder holder, int position) {
        SalesRecord salesRecord = getDatas().get(position);
        // There is no space before the code, e.g. name "Acme" and code "ACM" show as "Acme(ACM)".
        holder.txtCompanyName.setText(salesRecord.getCompanyName() + "(" + salesRecord.getCompany() + ")");
        holder.txtRevenue.setText(Utility.getFormattedDoubleWithoutRoundOff(salesRecord.getNetProceeds()));
        holder.txtQty.setText(String.valueOf(salesRecord.getQuantity()));
        holder.txtRate.setText(Utility.getFormattedDoubleWithoutRoundOff(salesRecord.getSellPrice()));

        // The icon setting is applied before the values, so the percentage and amount are set with
        // that setting already in place.
        holder.txtProfitPercent.setFontIconStatus(false);
        holder.txtProfitPercent.setPercentageValue(salesRecord.getProfitPercent());
        holder.txtProfitPercent.setAmount(salesRecord.getProfitAmount());

        // The record goes in the tag so the handler acts on whichever record this recycled holder
        // was last bound to.
        holder.btnEdit.setTag(salesRecord);
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener != null) {
                    btnClickListener.editClicked((SalesRecord) view.getTag());
                }
            }
        });

        holder.btnDelete.setTag(salesRecord);
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnClickListener != null) {
                    btnClickListener.deleteBtnClicked((SalesRecord) view.getTag());
                }
            }
        });
    }

    @Override
    public SalesRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_record_item, parent, false);
        return new SalesRecordViewHolder(view);
    }

    /**
     * Declared static, so a holder keeps no reference to the adapter.
     */
    public static class SalesRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView txtCompanyName;
        public TextView txtQty;
        public TextView txtRate;
        public TextView txtRevenue;
        public ColouredTextView txtProfitPercent;
        public Button btnEdit;
        public Button btnDelete;

        public SalesRecordViewHolder(View itemView) {
            super(itemView);
            txtCompanyName = (TextView) itemView.findViewById(R.id.txtCompany);
            txtQty = (TextView) itemView.findViewById(R.id.txt_qty_value);
            txtRate = (TextView) itemView.findViewById(R.id.txt_rate_value);
            txtRevenue = (TextView) itemView.findViewById(R.id.txt_revenue);
            txtProfitPercent = (ColouredTextView) itemView.findViewById(R.id.txtProfitPercent);
            btnEdit = (Button) itemView.findViewById(R.id.btnEdit);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
        }
    }

    /**
     * A non-null list is kept as is, with no sort; null empties both this list and the superclass
     * list and redraws every row.
     */
    @Override
    public void updateData(List<SalesRecord> updatedData) {
        if (updatedData != null) {
            this.records = updatedData;
        } else {//when all sales is deleted
            records.clear();
            getDatas().clear();
            notifyDataSetChanged();
        }

        // Both branches hand records to the superclass, so it gets either the new list or an
        // emptied one.
        super.updateData(records);
    }

    private void sortDataBasedOnDate() {
    }
}
