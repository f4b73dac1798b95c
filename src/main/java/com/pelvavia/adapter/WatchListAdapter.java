/*
 * Shows watch-listed companies with symbol, last price, change and percentage change, each
 * coloured and given an icon by the sign of the change. While in edit mode, the user can tick
 * companies. switchToEditMode toggles checkbox visibility for all rows and, when entering edit
 * mode, clears previous ticks. Ticks live in selectedMap, keyed by CompanyInfo: each bind reads
 * the row's tick from it, and a click listener set on each bind writes the new state back.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.FontIcon;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class WatchListAdapter extends SelectableSearchableRVAdapter<CompanyInfo, WatchListAdapter.CustomViewHolder> {

    public boolean isEditable = false;
    /**
     * Maps each company the user has clicked to its latest checkbox state; lookups rely on
     * CompanyInfo's equals and hashCode, and a company never clicked is absent and reads as
     * unticked.
     */
    public HashMap<CompanyInfo, Boolean> selectedMap = new HashMap<>();
    Context context;

    public WatchListAdapter(Context context, List<CompanyInfo> companyInfoList) {
        super(companyInfoList);
        this.context = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.watch_list_item, parent, false);
        return new CustomViewHolder(view);
    }


    @Override
    public void onBindCustomViewHolder(final CustomViewHolder customViewHolder, int position) {
        CompanyInfo companyInfo = getDatas().get(position);
        // The sign of difference picks one of three styles: above zero adds a leading plus, an
        // increase icon and green; below zero uses a decrease icon and red; exactly zero uses a
        // no-change icon and a neutral colour. All three views are recoloured on every bind, so a
        // recycled row keeps no colour from its last company.
        if (companyInfo.difference > 0.0) {
            customViewHolder.txtCHP.setText("+" + Utility.getFormatedNumberWithoutRoundOff(companyInfo.difference));
            customViewHolder.imgIndexChange.setText(R.string.font_icon_increase);
            customViewHolder.imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.profit_green));
            customViewHolder.txtCHP.setTextColor(ContextCompat.getColor(context, R.color.profit_green));
            customViewHolder.txtPercentageChange.setTextColor(ContextCompat.getColor(context, R.color.profit_green));
        } else if (companyInfo.difference < 0.0) {
            customViewHolder.txtCHP.setText("" + Utility.getFormatedNumberWithoutRoundOff(companyInfo.difference));
            customViewHolder.imgIndexChange.setText(R.string.font_icon_decrease);
            customViewHolder.imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.loss_red));
            customViewHolder.txtCHP.setTextColor(ContextCompat.getColor(context, R.color.loss_red));
            customViewHolder.txtPercentageChange.setTextColor(ContextCompat.getColor(context, R.color.loss_red));
        } else {
            customViewHolder.txtCHP.setText("" + Utility.getFormatedNumberWithoutRoundOff(companyInfo.difference));
            customViewHolder.imgIndexChange.setText(R.string.font_icon_no_change);
            customViewHolder.imgIndexChange.setTextColor(ContextCompat.getColor(context, R.color.index_no_change));
            customViewHolder.txtCHP.setTextColor(ContextCompat.getColor(context, R.color.index_no_change));
            customViewHolder.txtPercentageChange.setTextColor(ContextCompat.getColor(context, R.color.index_no_change));
        }

        customViewHolder.txtCompanySymbol.setText(companyInfo.stockSymbol);
        // Keeps at most one decimal place and drops a trailing zero: 123.46 shows as 123.5 and
        // 100.0 as 100.
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        customViewHolder.txtLTP.setText("" + decimalFormat.format(companyInfo.closingPrice));
        customViewHolder.txtPercentageChange.setText(Utility.getFormattedDoubleWithoutRoundOff(companyInfo.percentDifference) + "%");
        // Checkboxes show only in edit mode; outside it they are set to GONE, so they take no
        // space in the row.
        if (isEditable) {
            customViewHolder.cbLayoutSelect.setVisibility(View.VISIBLE);
        } else {
            customViewHolder.cbLayoutSelect.setVisibility(View.GONE);
        }

        // Every bind sets the tick from selectedMap, so a recycled row never shows another
        // company's tick.
        customViewHolder.cbLayoutSelect.setChecked(Boolean.TRUE.equals(selectedMap.get(companyInfo)));

        // Built anew on each bind so the listener refers to the company now in this row; the
        // checkbox has already toggled when onClick runs, so isChecked is the new state.
        View.OnClickListener checkboxlistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatCheckBox cb = (AppCompatCheckBox) v;
                Log.v("ischecked", "" + cb.isChecked());

                selectedMap.put(companyInfo, cb.isChecked());
            }
        };

        customViewHolder.cbLayoutSelect.setOnClickListener(checkboxlistener);

    }

    /**
     * Entering edit mode starts from an empty selection, while leaving it keeps selectedMap
     * unchanged; either way every row is rebound to show or hide its checkbox.
     */
    public void switchToEditMode(boolean isEdit) {
        if (isEdit) {
            selectedMap.clear();
        }

        isEditable = isEdit;
        notifyDataSetChanged();

    }

    @Override
    public Context getContext() {
        return this.context;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txtCompanySymbol;
        TextView txtCHP;
        TextView txtLTP;
        TextView txtPercentageChange;
        AppCompatCheckBox cbLayoutSelect;
        FontIcon imgIndexChange;

        public CustomViewHolder(View itemView) {
            super(itemView);

            txtCompanySymbol = itemView.findViewById(R.id.txtCompanyCode);
            txtCHP = itemView.findViewById(R.id.txtIndexChange);
            txtLTP = itemView.findViewById(R.id.txtCompanyPrice);
            txtPercentageChange = itemView.findViewById(R.id.txtIndexChangeInPercentage);
            cbLayoutSelect = itemView.findViewById(R.id.checkBox);
            imgIndexChange = itemView.findViewById(R.id.imgIndexChange);
        }
    }
}
