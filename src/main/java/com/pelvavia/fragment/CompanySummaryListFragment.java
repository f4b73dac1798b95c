/*
 * Lists one company's historical summary rows for a time period in a divided vertical
 * RecyclerView, sorted by the rows' own ordering. The summary and period come from newInstance
 * arguments read in onCreate. The rows are fetched synchronously from the parent
 * CompanySummaryFragment while the view is built. An empty result switches to the base class's
 * empty-state view, and an as-of date header is shown only for period 1.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.adapter.CompanySummaryListAdapter;
import com.pelvavia.model.CompanyFinancialSummary;
import com.pelvavia.model.SummaryGraphListData;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.view.CustomTextView;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CompanySummaryListFragment extends BaseFragment {

    private static final String key_time_period = "timePeriod";
    private RecyclerView rvCompanySummaryList;
    private CustomTextView etxtDate;
    private CompanyFinancialSummary companyFinancialSummary;
    private int timePeriod;

    public CompanySummaryListFragment() {
    }

    public static CompanySummaryListFragment newInstance(CompanyFinancialSummary companyFinancialSummary, int timePeriod) {
        CompanySummaryListFragment fragment = new CompanySummaryListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("companyFinancialSummary", companyFinancialSummary);
        bundle.putInt(key_time_period, timePeriod);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // getArguments() is non-null only when the fragment was created through newInstance;
        // otherwise this line throws.
        companyFinancialSummary = getArguments().getParcelable("companyFinancialSummary");
        setTimePeriod(getArguments().getInt(key_time_period));
    }

    private void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
        fetchListDataByTimePeriod();
    }

    private void fetchListDataByTimePeriod() {
        //empty
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_summary_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view);
        initUI(view);
    }

    private void initUI(View view) {

        this.etxtDate = (CustomTextView) view.findViewById(R.id.etxtDate);
        // The header needs a summary, a non-null as-of date and a period of exactly 1; in every
        // other case it is hidden. If the date formats to an empty string, today's date is used
        // instead.
        if (companyFinancialSummary != null && companyFinancialSummary.getAsOfDate() != null && timePeriod==1) {
            String dateString = DateUtility.getDateFormat(companyFinancialSummary.getAsOfDate());
            if (dateString.isEmpty()) {
                dateString = DateUtility.getDateFormat(Calendar.getInstance().getTime());
            }
            etxtDate.setText(dateString);
            this.etxtDate.setVisibility(View.VISIBLE);
        } else {
            this.etxtDate.setVisibility(View.GONE);
        }

        rvCompanySummaryList = view.findViewById(R.id.rv_company_summary_list);
        rvCompanySummaryList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // getData runs here on the calling thread, so the rows exist before the item count is
        // checked below.
        rvCompanySummaryList.setAdapter(new CompanySummaryListAdapter(getData()));
        rvCompanySummaryList.addItemDecoration(
                new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL_LIST));

        // An adapter with zero rows shows the no-data message and empty-state icon rather than a
        // blank list.
        if (rvCompanySummaryList.getAdapter().getItemCount() == 0) {
            showErrorLoading(getString(R.string.text_no_data), R.drawable.ic_empty_state);
        } else {
            showDataView();
        }

    }

    /**
     * Requires the parent fragment to be a CompanySummaryFragment. It passes the as-of date even
     * when that date is null. With no summary it returns a new empty list, which leads to the
     * empty state.
     */
    private List<SummaryGraphListData> getData() {
        if (companyFinancialSummary != null) {
            ArrayList<SummaryGraphListData> summaryGraphListDatas =
                    ((CompanySummaryFragment) getParentFragment()).fetchGraphListDataFromDatabase(timePeriod, companyFinancialSummary.getAsOfDate());

            // Sorts in place using the natural ordering of SummaryGraphListData, so that type must
            // be Comparable.
            Collections.sort(summaryGraphListDatas);
            return summaryGraphListDatas;
        }

        return new ArrayList<>();
    }

}
