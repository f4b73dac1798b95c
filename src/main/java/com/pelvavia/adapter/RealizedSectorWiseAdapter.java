/*
 * Shows one row per realized sector summary: investment and revenue with a rupee prefix, the
 * sector's pie percentage, share quantity, profit percentage and amount, and a sector icon and
 * label. Data comes from one list field that the constructor sets and setList replaces;
 * getItemCount reads it directly and binding reads it through getDataList. Sector formatting is
 * delegated to a single SectorWiseHelper that the adapter creates and reuses for every row.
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
import com.pelvavia.model.SectorWiseInfoRealized;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;
import com.pelvavia.view.FontIconNew;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class RealizedSectorWiseAdapter extends SelectableRecyclerViewAdapter<SectorWiseInfoRealized, RealizedSectorWiseAdapter.SectorWiseVH> {
    /**
     * The empty default is replaced at once by the constructor argument, which must be non-null
     * since getItemCount calls size() on it.
     */
    private List<SectorWiseInfoRealized> userShareSectorWiseList = new ArrayList<>();
    private SectorWiseHelper sectorWiseHelper;
    private Context context;

    public RealizedSectorWiseAdapter(List<SectorWiseInfoRealized> userShareSectorWiseList) {
        this.userShareSectorWiseList = userShareSectorWiseList;
        // One helper is built per adapter and shared by every bind.
        sectorWiseHelper = new SectorWiseHelper();
    }

    /**
     * Swaps the list reference without copying and redraws every row, since any count or content
     * may differ.
     */
    public void setList(List<SectorWiseInfoRealized> userShareSectorWiseList) {
        this.userShareSectorWiseList = userShareSectorWiseList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindCustomViewHolder(SectorWiseVH holder, int position) {

        // Reads through getDataList, which returns the same field that getItemCount measures, so
        // positions stay in range.
        SectorWiseInfoRealized sectorWiseInfoRealized = getDataList().get(position);
        holder.txtInvestmentValue.setText(Utility.addRsString(
                Utility.getFormattedDoubleWithoutRoundOff(sectorWiseInfoRealized.getInvestment())));

        double shareQuantity = sectorWiseInfoRealized.getShareQty();
        double totalShareQty = sectorWiseInfoRealized.getTotalShareQty();

        // The leading "" + turns the formatted number into a String before addPercentage appends
        // the percent sign.
        holder.txtSectorPercentage.setText(Utility.addPercentage(
                "" + (Utility.getFormatedNumberWithoutRoundOff(sectorWiseInfoRealized.getPiePercent()))));
        holder.txtShareQuantity.setText(
                Utility.getFormatedNumber(sectorWiseInfoRealized.getShareQty()));

        holder.ctvGainLossValue.setPercentageValue(sectorWiseInfoRealized.getProfitPercent());
        holder.ctvGainLossValue.setAmount(sectorWiseInfoRealized.getProfitAmt());

        holder.txtRevenueValue.setText(Utility.addRsString(
                Utility.getFormattedDoubleWithoutRoundOff(sectorWiseInfoRealized.getRevenue())));


        // The helper fills both the icon and the text label from the company group value.
        sectorWiseHelper.formatSectorViewBySector(sectorWiseInfoRealized.getCompanyGroup(), holder.fiSector, holder.txtSector);
    }

    @Override
    public SectorWiseVH onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_realized_sector_wise_row, parent, false);
        // Only the first parent's context is kept, and getContext returns null until a view holder
        // exists.
        if (context == null) {
            context = parent.getContext();
        }
        return new SectorWiseVH(view);
    }

    @Override
    public int getItemCount() {
        return userShareSectorWiseList.size();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public List<SectorWiseInfoRealized> getDataList() {
        return userShareSectorWiseList;
    }

    /**
     * Declared static, so a holder keeps no reference to the adapter.
     */
    public static class SectorWiseVH extends RecyclerView.ViewHolder {

        public TextView txtSector;
        public FontIconNew fiSector;
        public TextView txtSectorPercentage;
        public TextView txtShareQuantity;
        public TextView txtInvestmentValue;
        public ColouredTextView ctvGainLossValue;
        public TextView txtRevenueValue;

        public SectorWiseVH(View itemView) {
            super(itemView);

            txtSector = (TextView) itemView.findViewById(R.id.txt_sector);
            fiSector = (FontIconNew) itemView.findViewById(R.id.fi_sector);
            txtSectorPercentage = (TextView) itemView.findViewById(R.id.tv_sector_percentage);
            txtShareQuantity = (TextView) itemView.findViewById(R.id.txt_share_quantity);
            txtInvestmentValue = (TextView) itemView.findViewById(R.id.txt_investment_value);
            ctvGainLossValue = (ColouredTextView) itemView.findViewById(R.id.ctv_gain_loss_value);
            txtRevenueValue = (TextView) itemView.findViewById(R.id.txt_revenue_value);
        }
    }
}
