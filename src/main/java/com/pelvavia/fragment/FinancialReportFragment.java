/*
 * Provides a financial report search with fiscal year, duration and company code filters, and
 * shows the paged results in a RecyclerView that opens a PDF when a row is tapped. After the
 * activity is created, fetchDuration fills the duration spinner and then loads the first page.
 * Fiscal years come from a JSON string held in shared preferences, or the host MainActivity is
 * asked to fetch them when none is stored. Scrolling to the end, the reload button and the
 * inherited search flow all go through getJsonObject and fetchReportData. The inProgress flag
 * keeps those requests from overlapping.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.MainActivity;
import com.pelvavia.activity.PDFWebActivity;
import com.pelvavia.adapter.FinancialReportAdapter;
import com.pelvavia.adapter.SpinnerArrayAdapterWithHintColor;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.autocomplete.CustomAutoCompleteLayout;
import com.pelvavia.helper.PdfUrlHelper;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.helper.ReportTypes;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.Duration;
import com.pelvavia.model.FinancialReport;
import com.pelvavia.model.FiscalYear;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFiscalYear;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FinancialReportFragment extends SearchFragment {
    SharedPreferenceManagerFiscalYear sharedPreferenceManagerFiscalYear;
    Spinner spFiscalYear, spDuration;
    CustomAutoCompleteLayout acCompanyCode;
    FinancialReportAdapter adapter;
    /**
     * Null until the spinner reports a selection; getJsonObject sends "" for null as well as for a
     * fiscal year value of 0.
     */
    private FiscalYear selectedFiscalYear = null;
    private Duration selectedDuration = null;
    /**
     * Set at the start of fetchReportData and cleared in both callbacks; while it is true,
     * scroll-end and reload requests are dropped.
     */
    private boolean inProgress = false;

    public static FinancialReportFragment newInstance() {
        return new FinancialReportFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_financial_report, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        sharedPreferenceManagerFiscalYear = new SharedPreferenceManagerFiscalYear(getContext());
        spFiscalYear = view.findViewById(R.id.spFiscalYear);
        spDuration = view.findViewById(R.id.spDuration);
        acCompanyCode = view.findViewById(R.id.acCompanyCode);
        acCompanyCode.setEmptyValidation(false);
        setCompanyAutoCompleteAdapter(acCompanyCode);
        // This also fires for position 0, which stores the hint item inserted by
        // setFiscalYearDataInSpinner.
        spFiscalYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedFiscalYear = (FiscalYear) spFiscalYear.getAdapter().getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Every touch retries filling the spinner, which covers fiscal years that are stored after
        // this view was built. Returning false lets the spinner still open.
        spFiscalYear.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setSpFiscalYearValues();
                return false;
            }
        });
        setSpFiscalYearValues();
        spDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedDuration = (Duration) spDuration.getAdapter().getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        adapter = new FinancialReportAdapter(new ArrayList<>());
        adapter.setOnRecyclerViewItemClickListner(new OnRecyclerViewItemClickListner<FinancialReport>() {
            @Override
            public void onRecyclerViewItemClick(FinancialReport financialReport, int position) {
                if (Utility.isNetworkAvailable(getContext())) {
                    Intent pdfView = new Intent(getActivity(), PDFWebActivity.class);
                    pdfView.putExtra("PAGE_TITLE", getString(R.string.text_report_detail));
                    // The PDF address is the base URL for the financial report type with the
                    // report's file name appended.
                    pdfView.putExtra("PDF_URL", PdfUrlHelper.getPdfUrl(ReportTypes.FINANCIAL_REPORT) + financialReport.getFileName());
                    startActivity(pdfView);
                } else {
                    Utility.showSnackBar(mLayoutDataView, getString(R.string.no_internet));
                }
            }
        });
        rvReport.setAdapter(adapter);
        rvReport.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                // A full last page means more may follow. With limit 10, 20 items gives 20 % 10 ==
                // 0, so the next page is requested at offset 21. With 25 items the last page was
                // short, so nothing is requested. An empty list also passes this check.
                if (adapter.getItemCount() % limit == 0) {
                    if (!inProgress) {
                        fetchReportData(getJsonObject());
                    }
                }
            }
        }));
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty duration adapter means the duration request failed. Retrying
                // it also loads the reports once it succeeds.
                if (spDuration.getAdapter() == null || spDuration.getAdapter().getCount() == 0) {
                    fetchDuration();
                } else {
                    fetchReportData(getJsonObject());
                }
            }
        });
    }

    private void setSpFiscalYearValues() {
        // A count of 1 or less means the spinner is empty or holds only the hint, so a filled
        // spinner is never rebuilt. The cast assumes the host activity is MainActivity. Parse
        // failures are only printed.
        if (spFiscalYear.getAdapter() == null || spFiscalYear.getAdapter().getCount() <= 1) {
            String fiscalYearString = sharedPreferenceManagerFiscalYear.getFiscalYear();
            try {
                if (fiscalYearString != null) {
                    setFiscalYearDataInSpinner(new JSONObject(fiscalYearString));
                } else {
                    ((MainActivity) getActivity()).fetchFiscalYear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name comes from the host's toolbar title, which assumes the host is a
        // BaseActivity.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fetchDuration();
    }

    private void setDurationDataInSpinner(JSONObject response) {
        try {
            List<Duration> durationList = getListFromJsonArray(response.getJSONArray("durationList"), Duration.class);
            // The hint at index 0 is what makes position 0 mean "no duration chosen" in isValid
            // and initiateSearchViews. On any failure the spinner keeps its previous adapter.
            durationList.add(0, new Duration("Select Duration"));
            SpinnerArrayAdapterWithHintColor spinnerArrayAdapterWithHintColor = new SpinnerArrayAdapterWithHintColor(getContext(), durationList.toArray(new Duration[durationList.size()]), R.color.white);
            spDuration.setAdapter(spinnerArrayAdapterWithHintColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFiscalYearDataInSpinner(JSONObject response) {
        try {
            List<FiscalYear> fiscalYearList = getListFromJsonArray(response.getJSONArray("fiscalYear"), FiscalYear.class);
            fiscalYearList.add(0, new FiscalYear("Select Fiscal Year"));
            SpinnerArrayAdapterWithHintColor spinnerArrayAdapterWithHintColor = new SpinnerArrayAdapterWithHintColor(getContext(), fiscalYearList.toArray(new FiscalYear[fiscalYearList.size()]), R.color.white);
            spFiscalYear.setAdapter(spinnerArrayAdapterWithHintColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchDuration() {
        showLoading();
        // The duration request sends an empty JSON body. On code 1 it fills the spinner and then
        // immediately requests the first report page using the current selections.
        api.post(Urls.GET_FINANCIAL_REPORT_DURATION, null, new JSONObject(), new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) throws Exception {
                if (response.getInt("responseCode") == 1) {
                    setDurationDataInSpinner(response);
                    fetchReportData(getJsonObject());
                } else if (isAdded()) {
                    showMessage(0, getString(R.string.internal_error_msg), R.drawable.ic_network_error);
                }
            }

            @Override
            public void onError(String message) {
                if (isAdded()) {
                    showMessage(0, message, R.drawable.ic_network_error);
                }
            }
        });
    }

    private void setReportData(ArrayList<FinancialReport> financialReports) {
        // The first page replaces the empty adapter contents. Later pages are appended to the
        // adapter's own list and passed back to updateData.
        if (adapter.getItemCount() == 0) {
            adapter.updateData(financialReports);
            showDataView();
        } else {
            List<FinancialReport> reports = adapter.getDatas();
            reports.addAll(financialReports);
            adapter.updateData(reports);
            showDataView();
        }
        // If both the old list and the new page were empty, the no-data state replaces the data
        // view shown just above.
        if (adapter.getItemCount() == 0) {
            if (isAdded()) {
                showErrorLoading(getString(R.string.text_no_data), getString(R.string.try_again), R.drawable.ic_empty_state);
            }
        }
    }

    @Override
    protected void initiateSearchViews() {
        acCompanyCode.clear();
        selectedFiscalYear = null;
        selectedDuration = null;
        if (spFiscalYear.getAdapter() == null || spFiscalYear.getAdapter().getCount() == 0) {
            try {
                setFiscalYearDataInSpinner(new JSONObject(sharedPreferenceManagerFiscalYear.getFiscalYear()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        spFiscalYear.setSelection(0);
        spDuration.setSelection(0);
        acCompanyCode.clearFocus();
    }

    @Override
    protected boolean isValid() {
        // A search needs at least one filter: company text, or a non-hint fiscal year or duration.
        if (acCompanyCode.getText().trim().isEmpty() && spFiscalYear.getSelectedItemPosition() == 0 && spDuration.getSelectedItemPosition() == 0) {
            showSnackBarOnError("Please enter one of the search value for search");
            return false;
        }
        return true;
    }

    @Override
    protected JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {

            if (selectedFiscalYear != null) {
                // A fiscal year value of 5 is sent as the string "5", while 0 or no selection is
                // sent as "".
                jsonObject.put("fiscalYear", selectedFiscalYear.getFiscalYearValue() == 0 ? "" : String.valueOf(selectedFiscalYear.getFiscalYearValue()));
            } else {
                jsonObject.put("fiscalYear", "");
            }

            if (selectedDuration != null) {
                jsonObject.put("duration", selectedDuration.getId() == 0 ? "" : String.valueOf(selectedDuration.getId()));
            } else {
                jsonObject.put("duration", "");
            }
            jsonObject.put("companyCode", acCompanyCode.getText());
            jsonObject.put("limit", limit);
            // The offset is 1-based and continues after the items already shown: 20 loaded items
            // gives offset 21, and an empty list gives 1.
            jsonObject.put("offset", rvReport.getAdapter().getItemCount() + 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void fetchReportData(JSONObject jsonObject) {
        if (inProgress) {
            return;
        }
        inProgress = true;
        // The full-screen loader appears only for the first page; later pages load behind the
        // existing list.
        if (rvReport.getAdapter().getItemCount() == 0) {
            showLoading();
        }
        api.post(Urls.GET_FINANCIAL_REPORT, null, jsonObject, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) throws Exception {
                if (response.getInt("responseCode") == 1) {
                    if (isAdded()) {
                        // Code 1 parses "reportList" and appends it through setReportData, but
                        // only while the fragment is still attached.
                        ArrayList<FinancialReport> financialReports = (ArrayList<FinancialReport>) getListFromJsonArray(response.getJSONArray("reportList"), FinancialReport.class);
                        setReportData(financialReports);
                    }
                } else if (response.getInt("responseCode") == 401) {
                    showErrorLoading(getString(R.string.unauthorised_user), R.drawable.ic_network_error);
                } else if (response.getInt("responseCode") == 13) {
                    if (adapter.getItemCount() == 0) {
                        showErrorLoading(getString(R.string.no_data), getString(R.string.try_again), R.drawable.ic_empty_state);
                    }
                } else {
                    // Any other code is routed through this callback's own onError, which clears
                    // inProgress and shows the internal-error message.
                    this.onError(getString(R.string.internal_error_msg));
                }
                inProgress = false;
            }

            @Override
            public void onError(String message) {
                inProgress = false;
                if (isAdded()) {
                    // The current item count is passed along with the error message.
                    showMessage(adapter.getItemCount(), message, R.drawable.ic_network_error);
                }
            }
        });
    }
}
