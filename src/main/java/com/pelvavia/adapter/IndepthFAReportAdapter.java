/*
 * Lists reports with a three-digit serial number, title, date, type and fiscal year, reading the
 * rows through getDatas from the SelectableSearchableRVAdapter base. The report date is stored as
 * text with a number in brackets, which is read as milliseconds since the epoch and shown as
 * MM/dd/yyyy. The context is replaced on every onCreateViewHolder call.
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
import com.pelvavia.view.FontIcon;

import java.util.Date;
import java.util.List;

public class IndepthFAReportAdapter extends SelectableSearchableRVAdapter<Report, IndepthFAReportAdapter.ReportViewHolder> {
    Context context;

    public IndepthFAReportAdapter(List<Report> datas) {
        super(datas);
    }

    @Override
    public void onBindCustomViewHolder(ReportViewHolder holder, int position) {
        Report report = getDatas().get(position);
        // %03d pads to at least three digits: position 0 shows "001" and position 11 shows "012",
        // while position 999 shows "1000" without truncating.
        holder.txtSno.setText(String.format("%03d", (position + 1)));
        holder.txtReportTitle.setText(report.getTitle());

        // The text inside the brackets is parsed as a long; Long.valueOf throws
        // NumberFormatException if that text is missing or is not a number.
        String dateRaw = Utility.getTextWithinBracket(report.getReportDate());
        Date date = new Date(Long.valueOf(dateRaw));
        // new Date reads the long as milliseconds since the epoch, and the pattern puts the month
        // first.
        holder.txtValueDate.setText(DateUtility.getFormattedDate(date, "MM/dd/yyyy"));

        // Report type takes precedence over analysis type. When both are null the view is
        // cleared.
        if (report.getReportType() != null) {
            holder.txtValueReportType.setText(report.getReportType());
        } else if (report.getAnalysisType() != null) {
            holder.txtValueReportType.setText(report.getAnalysisType());
        } else {
            holder.txtValueReportType.setText("");
        }
        holder.txtValueFiscalYear.setText(report.getFiscalYear());
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every call, so getContext returns the context of the most recent parent.
        context = parent.getContext();
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.indepth_fa_report_item, parent, false);
        return new ReportViewHolder(v);
    }

    @Override
    public Context getContext() {
        return context;
    }


    public static class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView txtSno;
        FontIcon fiDisplayPdf;
        TextView txtValueDate, txtValueReportType, txtValueFiscalYear, txtReportTitle;


        public ReportViewHolder(View itemView) {
            super(itemView);
            txtSno = itemView.findViewById(R.id.txtSno);

            fiDisplayPdf = itemView.findViewById(R.id.fiDisplayPdf);

            txtValueDate = itemView.findViewById(R.id.txtValueDate);
            // The report type is shown in the view whose id is txtValueDuration.
            txtValueReportType = itemView.findViewById(R.id.txtValueDuration);
            txtValueFiscalYear = itemView.findViewById(R.id.txtValueFiscalYear);

            txtReportTitle = itemView.findViewById(R.id.txtReportTitle);
        }
    }
}
