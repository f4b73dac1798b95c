/*
 * Lists reports with a three-digit serial number, title, date and a based-on value, reading the
 * rows through getDatas from the SelectableSearchableRVAdapter base. As in the other in-depth
 * report list, the date is the number found in brackets in the report date, read as milliseconds
 * since the epoch and shown as MM/dd/yyyy. The context is replaced every time a row is created.
 */
package com.pelvavia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.model.Report;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;

import java.util.Date;
import java.util.List;

public class IndepthTAReportAdapter extends SelectableSearchableRVAdapter<Report, IndepthTAReportAdapter.InDepthListViewHolder> {
    Context context;

    public IndepthTAReportAdapter(List<Report> datas) {
        super(datas);
    }

    @Override
    public void onBindCustomViewHolder(InDepthListViewHolder holder, int position) {
        Report report = getDatas().get(position);
        // Serial numbers are padded to three digits, so position 4 shows "005"; positions from 999
        // on widen to four digits.
        holder.txtSno.setText(String.format("%03d", (position + 1)));
        holder.txtReportTitle.setText(report.getTitle());

        // The bracketed text must be a whole number of milliseconds, otherwise Long.valueOf throws
        // NumberFormatException and the bind fails.
        String dateRaw = Utility.getTextWithinBracket(report.getReportDate());
        Date date = new Date(Long.valueOf(dateRaw));
        holder.txtValueDate.setText(DateUtility.getFormattedDate(date, "MM/dd/yyyy"));

        // The based-on value is set directly, so a null value leaves the view empty.
        holder.txtValueFilterValue.setText(report.getReportBasedOnValue());


    }

    @Override
    public InDepthListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reassigned for every new row, so getContext returns the latest parent's context.
        context = parent.getContext();
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.indepth_ta_item, parent, false);
        return new InDepthListViewHolder(v);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Looks up the four text views once per inflated row so that binding only sets text.
     */
    public class InDepthListViewHolder extends RecyclerView.ViewHolder {

        TextView txtSno;
        TextView txtValueDate, txtReportTitle, txtValueFilterValue;

        public InDepthListViewHolder(View itemView) {
            super(itemView);
            txtSno = itemView.findViewById(R.id.txtSno);

            txtValueDate = itemView.findViewById(R.id.txtValueDate);
            txtReportTitle = itemView.findViewById(R.id.txtReportTitle);

            txtValueFilterValue = itemView.findViewById(R.id.txtValueFilterValue);

        }
    }
}
