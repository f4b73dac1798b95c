/*
 * Shows financial reports as a ListAdapter, so the list is supplied through the standard
 * submitList and row changes are worked out by the FinancialReportDiffCallBack given in the
 * constructor. Each bind fills the holder's text views through bind and attaches a click listener.
 * That listener forwards the item at the holder's current position to the ItemClickListener stored
 * by setOnRecyclerViewItemClickListner.
 */
package com.pelvavia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.common.ItemClickListener;
import com.pelvavia.sections.company_detail.finanacialreport.presentation.adapter.FinancialReportDiffCallBack;
import com.pelvavia.sections.finanacialreport.domain.FinancialReport;
import com.pelvavia.utility.Utility;

public class FinancialReportAdapter extends ListAdapter<FinancialReport, FinancialReportAdapter.FinancialReportViewHolder>  {

    /**
     * Null until the setter is called; clicks are ignored while it is null.
     */
    private ItemClickListener<FinancialReport> itemClickListener;
    @NonNull
    @Override
    public FinancialReportAdapter.FinancialReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.finanacial_report_item, parent, false);
        return new FinancialReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FinancialReportAdapter.FinancialReportViewHolder holder, int position) {
        holder.bind(getItem(position));
        // The position is stored as a string tag on the row. The click handler looks up the item
        // from the holder's current adapter position, since rows may move without a rebind.
        holder.itemView.setTag(position + "");

        // A new listener is set on every bind and replaces the one a recycled row held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION when the row has been removed but not yet
                // laid out again; such clicks are dropped so that getItem is not called with -1.
                int currentPosition = holder.getAdapterPosition();
                if (itemClickListener != null && currentPosition != RecyclerView.NO_POSITION){
                    itemClickListener.ItemClicked(getItem(currentPosition));
                }
            }
        });
    }

    public FinancialReportAdapter() {
        // The diff callback decides which old and new reports are the same item and whether their
        // contents changed, and ListAdapter computes the difference off the main thread.
        super(new FinancialReportDiffCallBack());
    }

    public class FinancialReportViewHolder extends RecyclerView.ViewHolder {
        TextView txtValueDate, txtTitle, txtCompanyName, txtValueDuration, txtValueFiscalYear;
        public FinancialReportViewHolder(@NonNull View itemView) {
            super(itemView);
            txtValueDate = itemView.findViewById(R.id.txtValueDate);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCompanyName = itemView.findViewById(R.id.txtCompanyName);
            txtValueDuration = itemView.findViewById(R.id.txtValueDuration);
            txtValueFiscalYear = itemView.findViewById(R.id.txtValueFiscalYear);
        }

        /**
         * The company is shown as name followed by the code in brackets with no space: name
         * "Alpha" and code "ALP" give "Alpha(ALP)"; a null code shows as "null" through string
         * concatenation.
         */
        public void bind(FinancialReport financialReport) {
            txtValueDate.setText(financialReport.getDate());
            txtValueFiscalYear.setText(financialReport.getFiscalYearName());
            txtTitle.setText(financialReport.getTitle());
            txtValueDuration.setText(financialReport.getCategoryName());
            txtCompanyName.setText(financialReport.getCompanyName() + "(" + financialReport.getCompanyCode() + ")");
        }
    }

    /**
     * Replacing the listener takes effect on the next click, because the row listeners read the
     * field when clicked.
     */
    public void setOnRecyclerViewItemClickListner(ItemClickListener<FinancialReport> onRecyclerViewItemClickListner) {
        this.itemClickListener = onRecyclerViewItemClickListner;
    }
}
