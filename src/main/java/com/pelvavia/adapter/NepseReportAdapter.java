/*
 * Binds fiscal reports into recycler rows that show a from-date, a to-date, a report type and a
 * fiscal year. Data storage, selection and search come from SelectableSearchableRVAdapter, and
 * this class only creates and fills the row views.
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

public class NepseReportAdapter extends SelectableSearchableRVAdapter<Report, NepseReportAdapter.ReportViewHolder> {

    Context context;

    /**
     * The list goes to the superclass, and rows read it back through getDatas().
     */
    public NepseReportAdapter(List<Report> datas) {
        super(datas);
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here, so getContext returns null until the first
        // row has been created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nepse_report_item, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindCustomViewHolder(ReportViewHolder holder, int position) {
        final Report report = getDatas().get(position);
        // The text between brackets in the date string is parsed as milliseconds since the epoch.
        // Long.valueOf throws NumberFormatException on non-numeric text, and this method does not
        // catch it.
        String result = Utility.getTextWithinBracket(report.getReportDate());
        Date date = new Date(Long.valueOf(result));
        // The to-date field shows reportDate and the from-date field shows reportDateFrom, both in
        // MM/dd/yyyy form.
        holder.txtValueToDate.setText(DateUtility.getFormattedDate(date,"MM/dd/yyyy"));
        result = Utility.getTextWithinBracket(report.getReportDateFrom());
        date = new Date(Long.valueOf(result));
        holder.txtValueFromDate.setText(DateUtility.getFormattedDate(date,"MM/dd/yyyy"));
        // The report type takes precedence over the analysis type. If both are null, the type
        // field is cleared.
        if(report.getReportType()!=null) {
            holder.txtValueReportType.setText(report.getReportType());
        }else if(report.getAnalysisType()!=null){
            holder.txtValueReportType.setText(report.getAnalysisType());

        }else{
            holder.txtValueReportType.setText("");
        }
        holder.txtValueFiscalYear.setText(report.getFiscalYear());
    }

    @Override
    public Context getContext() {
        return context;
    }

    public static class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView txtValueFromDate, txtValueToDate, txtValueReportType, txtValueFiscalYear;
        FontIcon fiDisplayPdf;

        public ReportViewHolder(View itemView) {
            super(itemView);
            txtValueFromDate = itemView.findViewById(R.id.txtValueFromDate);
            fiDisplayPdf = itemView.findViewById(R.id.fiDisplayPdf);
            txtValueToDate = itemView.findViewById(R.id.txtValueToDate);
            // The report type text is shown in the view whose id is txtValueDuration.
            txtValueReportType = itemView.findViewById(R.id.txtValueDuration);
            txtValueFiscalYear = itemView.findViewById(R.id.txtValueFiscalYear);
        }
    }
}
