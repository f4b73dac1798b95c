/*
 * Lists weekly technical-analysis reports in a paged RecyclerView filled from the
 * GET_WEEKLY_TA_REPORT endpoint, and opens a tapped report's PDF in PDFWebActivity. A page is
 * requested when the activity is created, when scrolling reaches the end after a full page, and
 * from the reload control. Each request body comes from getJsonObject, which uses the current item
 * count and the company and date fields. The inProgress flag is shared by all these paths so only
 * one request runs at a time, and setReportData appends each result to the adapter.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.PDFWebActivity;
import com.pelvavia.adapter.WeeklyTAReportAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.autocomplete.CustomAutoCompleteLayout;
import com.pelvavia.common.SearchFragment;
import com.pelvavia.helper.PdfUrlHelper;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.helper.ReportTypes;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.Report;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WeeklyReportTAFragment extends SearchFragment {

    CustomAutoCompleteLayout acCompanyCode;
    EditText etxtFromDate;
    EditText etxtToDate;
    WeeklyTAReportAdapter reportAdapter;
    
    /**
     * Guards fetchReportData against overlapping requests; it is set when a request goes out and
     * cleared on every response path, including the fallback that goes through the callback's
     * onError.
     */
    boolean inProgress = false;

    public static WeeklyReportTAFragment newInstance(String reportName) {

        Bundle bundle = new Bundle();
        bundle.putString("REPORT_NAME", reportName);
        WeeklyReportTAFragment reportFragment = new WeeklyReportTAFragment();
        reportFragment.setArguments(bundle);

        return reportFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weekly_report_ta, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            String reportName = getArguments().getString("REPORT_NAME");
        }
        // The first page is requested once the activity exists; the adapter is still empty, so the
        // offset sent is 1.
        fetchReportData(getJsonObject());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics screen name is the hosting activity's toolbar title, so the host must be a
        // BaseActivity for this cast to succeed.
        tracker.setScreenName(((BaseActivity)getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }

    private void initiateViews(final View view) {

        etxtFromDate = (EditText) view.findViewById(R.id.etxtFrom);
        etxtToDate = (EditText) view.findViewById(R.id.etxtTo);
        etxtFromDate.setOnClickListener(clickListener);
        etxtToDate.setOnClickListener(clickListener);
        acCompanyCode = (CustomAutoCompleteLayout) view.findViewById(R.id.spCompanyCode);
        // The company field may be left empty; it is one of three optional filters checked in
        // isValid.
        acCompanyCode.setEmptyValidation(false);
        setCompanyAutoCompleteAdapter(acCompanyCode);

        reportAdapter = new WeeklyTAReportAdapter(new ArrayList<Report>());
        reportAdapter.setOnRecyclerViewItemClickListner(new OnRecyclerViewItemClickListner<Report>() {
            @Override
            public void onRecyclerViewItemClick(Report selectedItem, int position) {

                if(Utility.isNetworkAvailable(getContext())) {
                    Intent intent = new Intent(getActivity(), PDFWebActivity.class);
                    intent.putExtra("PAGE_TITLE", getString(R.string.text_report_detail));
                    // The PDF address is the WEEKLY_TA base from PdfUrlHelper with the report's
                    // name appended directly.
                    intent.putExtra("PDF_URL", PdfUrlHelper.getPdfUrl(ReportTypes.WEEKLY_TA) + selectedItem.getReportName());
                    startActivity(intent);
                }else {
                    Utility.showSnackBar(view, getString(R.string.no_internet));
                }
            }
        });

        // Load the next page only when the last page came back full
        rvReport.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {

                // A full page leaves the count a multiple of limit: with limit 10, 20 items
                // triggers another request, while 17 means the last page was short, so loading
                // stops.
                if (reportAdapter.getItemCount() % limit == 0 && !inProgress) {
                    fetchReportData(getJsonObject());
                }
            }
        }));

        rvReport.setAdapter(reportAdapter);
        // Retries with the current filters and offset when the error state's reload control is
        // tapped.
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fetchReportData(getJsonObject());
            }
        });
    }

    @Override
    protected void initiateSearchViews() {
        etxtFromDate.setText("");
        etxtToDate.setText("");
        acCompanyCode.setText("");
    }

    @Override
    protected boolean isValid() {

        // Valid when at least one of company, to-date or from-date has text; all three empty is
        // rejected.
        return !acCompanyCode.getText().toString().isEmpty() || !etxtToDate.getText().toString().isEmpty() || !etxtFromDate.getText().toString().isEmpty();
    }

    protected JSONObject getJsonObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The offset is one-based: with 20 items already loaded, the next request starts at
            // 21.
            jsonObject.put("offset", rvReport.getAdapter().getItemCount() + 1);
            jsonObject.put("limit", limit);
            jsonObject.put("fromDate", etxtFromDate.getText().toString());
            jsonObject.put("toDate", etxtToDate.getText().toString());
            jsonObject.put("companyCode", acCompanyCode.getText());
            return  jsonObject;
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when building the object throws, and the null is then passed on as the
        // request body.
        return null;
    }

    @Override
    protected void clearAdapterData() {

    }

    @Override
    protected void clearBtnClicked() {

    }

    @Override
    protected void searchBtnClicked() {

    }

    private void setReportData(ArrayList<Report> result) {
        // The first page replaces the adapter's data; later pages are appended to the adapter's
        // existing list and passed back through updateData.
        if (reportAdapter.getItemCount() == 0) {
            reportAdapter.updateData(result);
            showDataView();
        } else {
            List<Report> data = reportAdapter.getDatas();
            data.addAll(result);
            reportAdapter.updateData(data);
            showDataView();
        }

        // The empty state is shown only when nothing has loaded at all and the fragment is still
        // attached, since getString needs a host.
        if(reportAdapter.getItemCount() == 0 && isAdded()) {
            showErrorLoading(getString(R.string.text_no_data), R.drawable.ic_empty_state);
        }
    }

    // Date pickers limit each date by the other field's current value
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.etxtFrom:
                    // The from field passes 0L as its first bound and the to-date's unix value as
                    // its second; the to field below passes the from-date first and 0L second.
                    displayCalendar((EditText) view, 0L, DateUtility.getFormatedUnixDate(etxtToDate.getText().toString()));
                    break;
                case R.id.etxtTo:
                    displayCalendar((EditText) view, DateUtility.getFormatedUnixDate(etxtFromDate.getText().toString()), 0L);
                    break;
            }
        }
    };


    protected void fetchReportData(JSONObject requestParameter) {

        // A call while a request is pending returns at once, so scroll events and reload taps
        // cannot stack requests.
        if(inProgress) {
            return;
        }else {
            inProgress = true;
        }

        // The full-screen loading state is shown only for the first page; later pages load behind
        // the existing list.
        if(rvReport.getAdapter().getItemCount() == 0) {
            showLoading();
        }

        api.post(Urls.GET_WEEKLY_TA_REPORT, null, requestParameter, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) throws Exception {
                // responseCode 1 carries data and 401 shows the unauthorised state; any other code
                // goes through this callback's own onError with a generic message.
                if(result.getInt("responseCode") ==  1) {
                    inProgress = false;
                    // isAdded checks that the fragment is still attached after the request
                    // returns, because parsing into the adapter and getString need a host.
                    if(isAdded()){
                        ArrayList<Report> data = (ArrayList<Report>) getListFromJsonArray(result.getJSONArray("data") , Report.class);
                        setReportData(data);
                    }
                } else if(result.getInt("responseCode") ==  401){
                    inProgress = false;
                    if(isAdded()) {
                        showErrorLoading(getString(R.string.unauthorised_user),R.drawable.ic_network_error);
                    }
                } else {
                    onError(getString(R.string.internal_error_msg));
                }
            }

            @Override
            public void onError(String error) {
                // inProgress is cleared before the isAdded check so a detached fragment does not
                // leave later fetches blocked.
                inProgress = false;
                if(!isAdded()) return;
                showMessage(reportAdapter.getItemCount(), error, R.drawable.ic_network_error);
            }
        });
    }
}
