/*
 * Lists weekly reports, one row per Report, showing the company symbol and the report's from and
 * to dates. For each date field, Utility.getTextWithinBracket extracts text that is parsed as
 * epoch milliseconds into a Date and then formatted as MM/dd/yyyy, month first.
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

public class WeeklyTAReportAdapter extends SelectableSearchableRVAdapter<Report, WeeklyTAReportAdapter.ReportViewHolder> {
	Context context;

	public WeeklyTAReportAdapter(List<Report> reportList) {
		super(reportList);
	}

	@Override
	public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Refreshed on every holder creation; getContext returns null until the first row has been
		// created.
		context = parent.getContext();
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.weekly_ta_item, parent, false);
		return new ReportViewHolder(view);
	}

	@Override
	public void onBindCustomViewHolder(ReportViewHolder holder, int position) {
		Report report = getDatas().get(position);
		holder.txtReportCompany.setText(report.getCompanySymbol());


		String from_date_milliseconds = Utility.getTextWithinBracket(report.getReportDateFrom());
		// Long.valueOf throws NumberFormatException if the extracted text is not a whole number,
		// so a malformed date string makes the bind fail.
		Date mfromDate = new Date(Long.valueOf(from_date_milliseconds));
		holder.txtValueFromDate.setText(DateUtility.getFormattedDate(mfromDate, "MM/dd/yyyy"));


		String to_date_milliseconds = Utility.getTextWithinBracket(report.getReportDate());
		Date mtoDate = new Date(Long.valueOf(to_date_milliseconds));
		holder.txtValueToDate.setText(DateUtility.getFormattedDate(mtoDate, "MM/dd/yyyy"));

	}

	@Override
	public Context getContext() {
		return context;
	}

	public static class ReportViewHolder extends RecyclerView.ViewHolder {
		FontIcon fiDisplayPdf;
		TextView
				txtReportCompany,
				txtValueFromDate, txtValueToDate;

		public ReportViewHolder(View itemView) {
			super(itemView);
			txtValueFromDate = itemView.findViewById(R.id.txtValueFromDate);

			fiDisplayPdf = itemView.findViewById(R.id.fiDisplayPdf);
			txtValueToDate = itemView.findViewById(R.id.txtValueToDate);
			txtReportCompany = itemView.findViewById(R.id.txtReportCompany);
		}
	}
}
