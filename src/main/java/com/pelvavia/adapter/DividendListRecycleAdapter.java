/*
 * Shows one row per dividend record in a RecyclerView, formatting the cash, bonus and total
 * amounts and replacing zero, negative or missing values with a dash. The caller replaces the
 * whole list through setDividendArrayList, which rebinds every visible row. onCreateViewHolder
 * keeps the parent's context the first time it runs and getContext returns it, so getContext is
 * null until a row has been created.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.Dividend;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;

public class DividendListRecycleAdapter extends BaseRecyclerViewAdapter<DividendListRecycleAdapter.DividendViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before any data is set; the setter stores the
     * caller's list reference itself, so changes the caller makes to that list appear on the next
     * bind.
     */
    ArrayList<Dividend> dividendArrayList = new ArrayList<>();
    private final String dash = "-";
    Context ctx;

    /**
     * The list must not be null, because getItemCount calls size on it; notifyDataSetChanged
     * rebinds every row without item animations.
     */
    public void setDividendArrayList(ArrayList<Dividend> dividendArrayList) {
        this.dividendArrayList = dividendArrayList;
        notifyDataSetChanged();
    }

    @Override
    public DividendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.dividend_list_item, parent, false);
        // Only the first parent's context is kept; later calls reuse it.
        if (ctx == null) {
            ctx = parent.getContext();
        }
        return new DividendViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DividendViewHolder holder, int position) {
        Dividend dividend = dividendArrayList.get(position);

        holder.txtFyNepaliValue.setText(dividend.getFyNepali());
        holder.txtFyEnglishValue.setText(dividend.getFyEnglish());

        // Only strictly positive amounts are formatted, so zero and negative values both show the
        // dash; for example, cash 0 shows "-" while cash 12.5 goes through
        // getFormattedDoubleWithoutRoundOff.
        if (dividend.getCash() > 0) {
            holder.txtCashValue.setText(Utility.getFormattedDoubleWithoutRoundOff(dividend.getCash()));
        } else {
            holder.txtCashValue.setText(dash);
        }

        if (dividend.getBonus() > 0) {
            holder.txtBonusValue.setText(Utility.getFormattedDoubleWithoutRoundOff(dividend.getBonus()));
        } else {
            holder.txtBonusValue.setText(dash);
        }

        if (dividend.getTotal() > 0) {
            holder.txtTotalValue.setText(Utility.getFormattedDoubleWithoutRoundOff(dividend.getTotal()));
        } else {
            holder.txtTotalValue.setText(dash);
        }

        // Rights arrive as text: null, empty, "0" and "0.0000" all show the dash, but any other
        // spelling of zero, such as "0.00", is shown as it is.
        String right = dividend.getRight();
        if (right == null || right.isEmpty() || right.equalsIgnoreCase("0.0000") || right.equalsIgnoreCase("0")) {
            holder.txtRightValue.setText(dash);
        } else {
            holder.txtRightValue.setText(dividend.getRight());
        }

        // A null date or the "0001-01-01" value counts as no bonus distribution date and shows a
        // centred dash. Otherwise " (B)" is appended and the gravity is reset, because a recycled
        // view may still be centred from an earlier row.
        String bonusDisDate = dividend.getBonusDisDate();
        if (bonusDisDate == null || bonusDisDate.equalsIgnoreCase("0001-01-01")) {
            holder.txtBonusDisDateValue.setText(dash);
            holder.txtBonusDisDateValue.setGravity(Gravity.CENTER);
        } else {
            holder.txtBonusDisDateValue.setText(bonusDisDate + " (B)");
            holder.txtBonusDisDateValue.setGravity(Gravity.NO_GRAVITY);
        }

        // The right distribution date is hidden entirely rather than dashed, so it must be made
        // VISIBLE again in the else branch when a recycled row that had hidden it is reused.
        String rightDisDate = dividend.getRightDisDate();
        if (rightDisDate == null || rightDisDate.equalsIgnoreCase("0001-01-01")) {
            holder.txtRightDisDateValue.setVisibility(View.GONE);
        } else {
            holder.txtRightDisDateValue.setText(rightDisDate + " (R)");
            holder.txtRightDisDateValue.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return dividendArrayList.size();
    }

    /**
     * Returns null until onCreateViewHolder has run once.
     */
    @Override
    public Context getContext() {
        return ctx;
    }

    /**
     * Looks up the eight text views once per inflated row, so binding does not search the view
     * tree each time.
     */
    public class DividendViewHolder extends RecyclerView.ViewHolder {

        TextView txtFyNepaliValue, txtFyEnglishValue, txtCashValue, txtBonusValue, txtTotalValue, txtRightValue, txtBonusDisDateValue, txtRightDisDateValue;

        public DividendViewHolder(View itemView) {
            super(itemView);
            txtFyNepaliValue = itemView.findViewById(R.id.txtFyNepaliValue);
            txtFyEnglishValue = itemView.findViewById(R.id.txtFyEnglishValue);
            txtCashValue = itemView.findViewById(R.id.txtCashValue);
            txtBonusValue = itemView.findViewById(R.id.txtBonusValue);
            txtTotalValue = itemView.findViewById(R.id.txtTotalValue);
            txtRightValue = itemView.findViewById(R.id.txtRightValue);
            txtBonusDisDateValue = itemView.findViewById(R.id.txtBonusDisDateValue);
            txtRightDisDateValue = itemView.findViewById(R.id.txtRightDisDateValue);
        }
    }
}
