/*
 * Lists holdings grouped by sector, one row per SectorWiseInfo, showing net worth passed through
 * Utility.addRsString, the sector's portion as a percentage, share quantity, and gain or loss.
 * onCreateViewHolder inflates each row and captures a Context on first use. onBindCustomViewHolder
 * fills the row from getDataList, which returns the same list that setList replaces. A single
 * SectorWiseHelper, created once in the constructor, formats the sector icon and label for every
 * row.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.helper.SectorWiseHelper;
import com.pelvavia.model.SectorWiseInfo;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;
import com.pelvavia.view.FontIconNew;

import java.util.List;

public class UnrealizedSectorWiseAdapter extends SelectableRecyclerViewAdapter<SectorWiseInfo, UnrealizedSectorWiseAdapter.SectorWiseVH> {
    private List<SectorWiseInfo> userShareSectorWiseList;
    private SectorWiseHelper sectorWiseHelper;
    private Context context;

    public UnrealizedSectorWiseAdapter(List<SectorWiseInfo> sectorWiseInfo) {
        this.userShareSectorWiseList = sectorWiseInfo;
        sectorWiseHelper = new SectorWiseHelper();
    }

    /**
     * Replaces the list reference and redraws all rows; the constructor sets the list without
     * notifying.
     */
    public void setList(List<SectorWiseInfo> sectorWiseInfo) {
        this.userShareSectorWiseList = sectorWiseInfo;
        notifyDataSetChanged();
    }

    @Override
    public void onBindCustomViewHolder(SectorWiseVH holder, int position) {
        SectorWiseInfo sectorWiseInfo = getDataList().get(position);
        holder.txtNetWorthValue.setText(Utility.addRsString(Utility.getFormatedNumberWithoutRoundOff(sectorWiseInfo.getNetworth())));
        holder.txtSectorPercentage.setText(Utility.addPercentage("" + Utility.getFormatedNumberWithoutRoundOff(sectorWiseInfo.getPortionPercent())));
        holder.txtShareQuantity.setText(Utility.getFormatedNumber(sectorWiseInfo.getShareQty()));
        // Amount, percentage and investment are passed to the coloured view on every bind, so a
        // recycled row keeps no values from its previous item.
        holder.ctvGainLossValue.setAmount(sectorWiseInfo.getProfitAmt());
        holder.ctvGainLossValue.setPercentageValue(sectorWiseInfo.getProfitPercent());
        holder.ctvGainLossValue.setInvestmentAmt(sectorWiseInfo.getInvestment());
        sectorWiseHelper.formatSectorViewBySector(sectorWiseInfo.getCompanyGroup(), holder.fiSector, holder.txtSector);
    }

    @Override
    public SectorWiseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_unrealized_sector_wise_row, parent, false);
        // Keeps the first parent's Context; getContext returns null until the first row has been
        // created.
        if (context == null) {
            context = parent.getContext();
        }
        return new SectorWiseVH(view);
    }

    @Override
    public int getItemCount() {
        // Counts the same list that getDataList returns, so each row position indexes directly
        // into it.
        return userShareSectorWiseList.size();
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public List<SectorWiseInfo> getDataList() {
        return userShareSectorWiseList;
    }

    public static class SectorWiseVH extends RecyclerView.ViewHolder {

        public TextView txtSector;
        public FontIconNew fiSector;
        public TextView txtSectorPercentage;
        public TextView txtShareQuantity;
        public TextView txtNetWorthValue;
        public ColouredTextView ctvGainLossValue;


        public SectorWiseVH(View itemView) {
            super(itemView);
            txtSector = itemView.findViewById(R.id.txt_sector);
            fiSector = itemView.findViewById(R.id.fi_sector);
            txtSectorPercentage = itemView.findViewById(R.id.tv_sector_percentage);
            txtShareQuantity = itemView.findViewById(R.id.txt_share_quantity);
            txtNetWorthValue = itemView.findViewById(R.id.txt_market_value);
            ctvGainLossValue = itemView.findViewById(R.id.ctv_gain_loss_value);
        }
    }
}
