/*
 * RecyclerView adapter that fills one row per InvestmentOpportunity, which it takes from the
 * inherited itemList. Binding logs the item as pretty-printed JSON, then shows its company, NP
 * issue dates, issue manager and a ratio, units or share-type line. It also shows a colour-coded
 * status and a document icon when a description link exists. The row context is captured when the
 * first view holder is created, and binding and getContext both use it.
 */
package com.pelvavia.sections.investmentopportunities.presentation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvavia.R;
import com.pelvavia.adapter.SelectableRecyclerViewAdapter;
import com.pelvavia.sections.investmentopportunities.domain.InvestmentOpportunity;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.FontIcon;

public class InvestmentOpportunityAdapter extends SelectableRecyclerViewAdapter<InvestmentOpportunity, InvestmentOpportunityAdapter.ViewHolder> {
    /**
     * Taken from the first parent seen in onCreateViewHolder and never replaced. getContext
     * returns null until a view holder has been created.
     */
    Context context;
    /**
     * Used here only to log each bound item as JSON.
     */
    Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCompanyName;
        TextView txtIssueFrom;
        TextView txtIssueTo;
        TextView txtIssueManager;
        TextView txtStatus;
        TextView txtShareType;
        TextView txtShareTypeTitle;
        FontIcon fiDisplayPdf;

        public ViewHolder(View view) {
            super(view);
            txtShareType = view.findViewById(R.id.txtShareType);
            txtCompanyName = view.findViewById(R.id.txtCompanyName);
            txtIssueFrom = view.findViewById(R.id.txtIssueFrom);
            txtIssueTo = view.findViewById(R.id.txtIssueTo);
            txtIssueManager = view.findViewById(R.id.txtIssueManager);
            txtStatus = view.findViewById(R.id.txtStatus);
            txtShareTypeTitle = view.findViewById(R.id.txtShareTypeTitle);
            fiDisplayPdf = view.findViewById(R.id.fiDisplayPdf);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.investment_opportunity_list_item, parent, false);
        if (context == null) {
            context = parent.getContext();
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder holder, int position) {
        // itemList comes from SelectableRecyclerViewAdapter. The position indexes that list
        // directly.
        InvestmentOpportunity investmentOpportunity = itemList.get(position);
        if(investmentOpportunity==null){
            Log.i("Investment Opportnity", "was null" );
        } else {
            Log.i("Investment Opportnity", ""+gson.toJson(investmentOpportunity));
        }
        holder.txtCompanyName.setText(investmentOpportunity.getCompanyName());
        holder.txtIssueFrom.setText(Utility.manageEmptyString(investmentOpportunity.getStartDateStringNp()));
        holder.txtIssueTo.setText(Utility.manageEmptyString(investmentOpportunity.getEndDateStringNp()));
        holder.txtIssueManager.setText(investmentOpportunity.getIssueManager());


        // The label case is chosen in order. A non-empty ratio shows "Ratio:" and the ratio.
        // Otherwise an empty share type shows only the formatted units with " Units". Otherwise
        // the row shows the share type, " - " and the formatted units. The share type must be
        // non-null whenever the ratio is null or empty.
        if (investmentOpportunity.getRatio() != null && !investmentOpportunity.getRatio().isEmpty()) {
            holder.txtShareTypeTitle.setText(context.getString(R.string.text_ratio) + ":");
            holder.txtShareType.setText(investmentOpportunity.getRatio());
        } else if (investmentOpportunity.getShareType().isEmpty()) {
            holder.txtShareTypeTitle.setText(context.getString(R.string.text_units) + ":");
            holder.txtShareType.setText(Utility.getFormatedNumber(investmentOpportunity.getUnits()) + " Units");
        } else {
            holder.txtShareTypeTitle.setText(context.getString(R.string.text_share_type) + ":");
            holder.txtShareType.setText(investmentOpportunity.getShareType() + " - " + Utility.getFormatedNumber(investmentOpportunity.getUnits()) + " Units");
        }

        // Case-insensitive, so "OPEN" and "open" both show a green "Open". Status must be
        // non-null, and any value other than open or closed shows "Coming Soon".
        if (investmentOpportunity.getStatus().equalsIgnoreCase("open")) {
            holder.txtStatus.setText("Open");
            holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.profit_green));
        } else if (investmentOpportunity.getStatus().equalsIgnoreCase("closed")) {
            holder.txtStatus.setText("Closed");
            holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.loss_red));
        } else {
            holder.txtStatus.setText("Coming Soon");
            holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.appSecondaryColorLight));
        }

        // The icon appears when either a PDF or an image description is non-empty. INVISIBLE keeps
        // its space in the layout, so rows without it stay aligned.
        if ((investmentOpportunity.getDescriptionPdf() != null && !investmentOpportunity.getDescriptionPdf().isEmpty()) || (investmentOpportunity.getDescriptionImage() != null && !investmentOpportunity.getDescriptionImage().isEmpty())) {
            holder.fiDisplayPdf.setVisibility(View.VISIBLE);
        } else {
            holder.fiDisplayPdf.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
