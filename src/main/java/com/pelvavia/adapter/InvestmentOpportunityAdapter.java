/*
 * Shows investment opportunities as rows of the investment_opportunity_list_item layout, taking
 * items from the inherited itemList. Each ViewHolder looks up its row's views once. The Context
 * used for strings and colours is captured from the first parent passed to onCreateViewHolder, so
 * binding depends on RecyclerView creating a holder before it binds one. Each bind fills in the
 * text fields, shows either a ratio or a share type, and computes an opening status by comparing
 * the start and end dates with today's local midnight. It also shows a document icon when the item
 * has a description PDF or a description image.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.InvestmentOpportunity;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.FontIcon;

import java.util.Calendar;

public class InvestmentOpportunityAdapter extends SelectableRecyclerViewAdapter<InvestmentOpportunity, InvestmentOpportunityAdapter.ViewHolder> {

    /**
     * Null until the first onCreateViewHolder call, and required by onBindCustomViewHolder for
     * string and colour lookups.
     */
    Context context;

    @Override
    public Context getContext() {
        return context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtCompanyName;
        TextView txtIssueFrom;
        TextView txtIssueTo;
        TextView txtIssueManager;
        TextView txtShareType;
        TextView txtShareTypeTitle;
        TextView txtStatus;
        FontIcon fiDisplayPdf;

        public ViewHolder(View v) {
            super(v);

            txtShareType = (TextView) v.findViewById(R.id.txtShareType);
            txtCompanyName = (TextView) v.findViewById(R.id.txtCompanyName);
            txtIssueFrom = (TextView) v.findViewById(R.id.txtIssueFrom);
            txtIssueTo = (TextView) v.findViewById(R.id.txtIssueTo);
            txtIssueManager = (TextView) v.findViewById(R.id.txtIssueManager);
            txtStatus = (TextView) v.findViewById(R.id.txtStatus);
            txtShareTypeTitle = (TextView) v.findViewById(R.id.txtShareTypeTitle);
            fiDisplayPdf = (FontIcon) v.findViewById(R.id.fiDisplayPdf);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.investment_opportunity_list_item, parent, false);

        // Only the first parent's context is kept; holders created later under another parent
        // reuse it.
        if (context == null) {
            context = parent.getContext();
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder holder, int position) {
        InvestmentOpportunity opportunity = itemList.get(position);

        holder.txtCompanyName.setText(opportunity.getCompanyName());
        holder.txtIssueFrom.setText(Utility.manageEmptyString(opportunity.getStartDateStringNp()));
        holder.txtIssueTo.setText(Utility.manageEmptyString(opportunity.getEndDateStringNp()));
        holder.txtIssueManager.setText(opportunity.getIssueManager());

        // A non-empty ratio takes the share-type slot, and the label switches with it. The label
        // is the text_ratio string plus a colon, otherwise the text_share_type string plus a
        // colon.
        if (opportunity.getRatio() != null && !opportunity.getRatio().isEmpty()) {
            holder.txtShareTypeTitle.setText(context.getString(R.string.text_ratio) + ":");
            holder.txtShareType.setText(opportunity.getRatio());
        } else {
            holder.txtShareTypeTitle.setText(context.getString(R.string.text_share_type) + ":");
            holder.txtShareType.setText(opportunity.getShareType());
        }

        // Only the start date is checked for presence, and the end date is parsed in the same
        // branch. When there is no start date the status is "Unknown" in grey and no dates are
        // parsed.
        if (opportunity.getStartDate() != null && !opportunity.getStartDate().isEmpty()) {
            Long startMillis = DateUtility.getDateFromSimpleDateFormatString(opportunity.getStartDate()).getTime();
            Long endMillis = DateUtility.getDateFromSimpleDateFormatString(opportunity.getEndDate()).getTime();
            // The current time is truncated to 00:00:00.000 local time, so a start date of today
            // compares as equal rather than later.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Long todayMillis = calendar.getTimeInMillis();

            // With today's midnight T, a start of T plus one day gives "Coming Soon". A start of T
            // and an end of T give "Open", because both bounds are inclusive. An end of T minus
            // one day gives "Closed".
            if (startMillis > todayMillis) {
                holder.txtStatus.setText("Coming Soon");
                holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.appSecondaryColorLight));
            } else if (startMillis <= todayMillis && endMillis >= todayMillis) {
                holder.txtStatus.setText("Open");
                holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.profit_green));
            } else {
                holder.txtStatus.setText("Closed");
                holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.loss_red));
            }
        } else {
            holder.txtStatus.setText("Unknown");
            holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.light_grey_transparent));
        }

        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not a
        // document exists.
        if ((opportunity.getDescriptionPdf() != null && !opportunity.getDescriptionPdf().isEmpty()) ||
                (opportunity.getDescriptionImage() != null && !opportunity.getDescriptionImage().isEmpty())) {
            holder.fiDisplayPdf.setVisibility(View.VISIBLE);
        } else {
            holder.fiDisplayPdf.setVisibility(View.INVISIBLE);
        }
    }
}
