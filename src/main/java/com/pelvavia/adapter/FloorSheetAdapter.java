/*
 * Shows floor sheet trades in rows inflated from a layout chosen by the caller. The adapter keeps
 * its own list and fills it with addAll from the constructor and the setters.
 * setFloorSheetArrayList replaces the contents and addDataInFloorSheetArrayList appends more, both
 * followed by a full notify, while clearList empties the list without notifying. The layout may
 * leave out the company code view, so both the holder and the bind check for it. Serial numbers
 * come from the row position, not from the data.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.FloorSheet;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.CustomTextView;

import java.util.ArrayList;

public class FloorSheetAdapter extends BaseRecyclerViewAdapter<FloorSheetAdapter.Holder> {

    /**
     * The caller's elements are copied into this list, so later adding to or removing from the
     * caller's list does not change the adapter.
     */
    private ArrayList<FloorSheet> floorSheetArrayList = new ArrayList<>();
    /**
     * Layout id given at construction and inflated for every row; it must contain every view id
     * the holder looks up except txtCompanyCode.
     */
    private int layoutResource;
    Context context;

    static class Holder extends RecyclerView.ViewHolder {
        public CustomTextView txtCompanyCode;
        public CustomTextView txtBuyerBroker;
        public CustomTextView txtSellerBroker;
        public CustomTextView txtQty;
        public CustomTextView txtRate;
        public CustomTextView txtAmount;
        public CustomTextView txtSn;

        public Holder(View itemView) {
            super(itemView);
            txtCompanyCode = itemView.findViewById(R.id.txtCompanyCode);
            // Only the company code view may be missing; the other views are used without a null
            // check, so a layout lacking one fails when the holder is built.
            if(txtCompanyCode != null) {
                txtCompanyCode.setTypefaceRegular();
            }
            txtBuyerBroker = itemView.findViewById(R.id.txtBuyerBroker);
            txtBuyerBroker.setTypefaceRegular();

            txtSellerBroker = itemView.findViewById(R.id.txtSellerBroker);
            txtSellerBroker.setTypefaceRegular();

            txtQty = itemView.findViewById(R.id.txtQuantity);
            txtQty.setTypefaceRegular();

            txtRate = itemView.findViewById(R.id.txtRate);
            txtRate.setTypefaceRegular();

            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtAmount.setTypefaceRegular();

            txtSn = itemView.findViewById(R.id.txtSn);
            txtSn.setTypefaceRegular();
        }
    }

    public FloorSheetAdapter(ArrayList<FloorSheet> floorSheetArrayList, int resource) {
        this.floorSheetArrayList.addAll(floorSheetArrayList);
        this.layoutResource = resource;
    }

    public void setFloorSheetArrayList(ArrayList<FloorSheet> floorSheetArrayList) {
        this.floorSheetArrayList.clear();
        this.floorSheetArrayList.addAll(floorSheetArrayList);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so serial numbers carry on: with 50 rows loaded, adding 20
     * numbers the new rows 51 to 70.
     */
    public void addDataInFloorSheetArrayList(ArrayList<FloorSheet> floorSheetArrayList) {
        this.floorSheetArrayList.addAll(floorSheetArrayList);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(this.layoutResource, parent, false);
        if (context == null) {
            context = parent.getContext();
        }
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FloorSheet floorSheet = floorSheetArrayList.get(position);
        if (holder.txtCompanyCode != null) {
            holder.txtCompanyCode.setText(floorSheet.companyCode);
        }
        // String concatenation turns the broker value into text before it reaches setText.
        holder.txtBuyerBroker.setText("" + floorSheet.buyerBroker);
        holder.txtSellerBroker.setText("" + floorSheet.sellerBroker);
        holder.txtQty.setText(Utility.getFormattedDouble(floorSheet.shareQty));
        holder.txtRate.setText(Utility.getFormattedDouble(floorSheet.rate));
        holder.txtAmount.setText(Utility.getFormattedDouble(floorSheet.amount));

        // Evaluates left to right, adding before concatenating: position 9 shows "10", not "91".
        holder.txtSn.setText(position + 1 + "");
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public FloorSheet getItem(int position){
        return floorSheetArrayList.get(position);
    }


    @Override
    public int getItemCount() {
        return floorSheetArrayList.size();
    }

    /**
     * The list is emptied without notifying the RecyclerView, so the rows already shown stay until
     * a later set, append or notify.
     */
    public void clearList() {
        floorSheetArrayList.clear();
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
