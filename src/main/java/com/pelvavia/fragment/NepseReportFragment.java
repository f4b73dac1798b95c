/*
 * Shows a paged list of reports that can be filtered by fiscal year, report type and a from/to
 * date range, and opens a tapped report's PDF in a web activity. Once the activity exists,
 * fetchReportType loads the report types, caches them in preferences and fills the type spinner,
 * then requests the first page of reports. fetchReportData builds each request from getJsonObject,
 * whose offset comes from the adapter's item count, and setReportData either fills the list or
 * appends to it. Scrolling to the end asks for the next page, and the inProgress flag keeps two
 * requests from running at once.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.PDFWebActivity;
import com.pelvavia.adapter.NepseReportAdapter;
import com.pelvavia.adapter.SpinnerArrayAdapterWithHintColor;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.SearchFragment;
import com.pelvavia.helper.PdfUrlHelper;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.helper.ReportTypes;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.FiscalYear;
import com.pelvavia.model.Report;
import com.pelvavia.model.ReportType;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFiscalYear;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceReportType;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NepseReportFragment extends SearchFragment {

    private final static String KEY_REPORT_TYPE = "REPORT_TYPE";

    Spinner spReportType;

    LinearLayout filterReportLayout;

    Spinner spFiscalYear;

    NepseReportAdapter reportAdapter;

    EditText etxtFromDate;

    EditText etxtToDate;

    SharedPreferenceManagerFiscalYear sharedPreferenceManagerFiscalYear;

    SharedPreferenceReportType sharedPreferenceReportType;

    /**
     * Null means no type filter, and getJsonObject then sends 0 for reportTypeID.
     */
    private ReportType selectedReportType = null;

    private FiscalYear selectedFiscalYear = null;

    private int id = 1;

    private boolean searchData = false;

    /**
     * True while a report request is outstanding. Every callback path clears it: a success, a 401,
     * any other code (through onError) and onError itself.
     */
    private boolean inProgress = false;

    public NepseReportFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment NepseReportFragment.
     */
    public static NepseReportFragment newInstance(String reportName) {
        // The name is stored under "REPORT_NAME" and read again in onResume as the analytics
        // screen name.
        NepseReportFragment fragment = new NepseReportFragment();
        Bundle args = new Bundle();
        args.putString("REPORT_NAME", reportName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nepse_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            String reportName = getArguments().getString("REPORT_NAME");
        }
        initiateViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null) {
            String reportName = getArguments().getString("REPORT_NAME");
            firebaseAnalytics.setCurrentScreen(getActivity(), reportName, this.getClass().getSimpleName());
        }
        // Casts the host to BaseActivity, so this fragment must be hosted by a BaseActivity
        // subclass or this throws ClassCastException.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so initiateViews has already created the preference managers
        // that fetchReportType reads.
        fetchReportType();
    }

    private void initiateViews(final View view) {
        etxtFromDate = (EditText) view.findViewById(R.id.etxtFrom);
        etxtToDate = (EditText) view.findViewById(R.id.etxtTo);

        // Both date fields share clickListener, which opens a calendar limited by the other
        // field's date.
        etxtFromDate.setOnClickListener(clickListener);
        etxtToDate.setOnClickListener(clickListener);

        spReportType = (Spinner) view.findViewById(R.id.spReportType);
        spFiscalYear = (Spinner) view.findViewById(R.id.spFiscalYear);

        spFiscalYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the blank FiscalYear inserted by setFiscalYearDataInSpinner, so
                // selecting it stores that placeholder object rather than null.
                selectedFiscalYear = (FiscalYear) spFiscalYear.getAdapter().getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spReportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedReportType = (ReportType) spReportType.getAdapter().getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The adapter starts empty. Its item count drives the paging offset, the full-screen
        // loading state and the empty-state check.
        reportAdapter = new NepseReportAdapter(new ArrayList<Report>());
        reportAdapter.setOnRecyclerViewItemClickListner(new OnRecyclerViewItemClickListner<Report>() {
            @Override
            public void onRecyclerViewItemClick(Report selectedItem, int position) {
                if (Utility.isNetworkAvailable(getContext())) {
                    Intent intent = new Intent(getActivity(), PDFWebActivity.class);
                    intent.putExtra("PAGE_TITLE", getString(R.string.text_report_detail));
                    // The PDF address is the report category's base URL with the report's name
                    // appended.
                    intent.putExtra("PDF_URL", PdfUrlHelper.getPdfUrl(ReportTypes.NEPSE_REPORT) + selectedItem.getReportName());
                    startActivity(intent);
                } else {
                    Utility.showSnackBar(view, getString(R.string.no_internet));
                }
            }
        });
        rvReport.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                // The next page is requested only when the count is a whole multiple of limit.
                // With limit 10, 20 items loads more, while 23 items means the last page was short
                // and paging stops.
                if (reportAdapter.getItemCount() % limit == 0 && !inProgress) {
                    fetchReportData(getJsonObject());
                }
            }
        }));
        rvReport.setAdapter(reportAdapter);
        // Retry reloads using the current filters and the current offset.
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchReportData(getJsonObject());
            }
        });

        sharedPreferenceManagerFiscalYear = new SharedPreferenceManagerFiscalYear(getContext());
        sharedPreferenceReportType = new SharedPreferenceReportType(getContext());
        // Spinners are filled from cached JSON before any network call. A parse failure is printed
        // and leaves that spinner without an adapter.
        try {
            String fiscalYear = sharedPreferenceManagerFiscalYear.getFiscalYear();
            if (fiscalYear != null) {
                JSONObject object = new JSONObject(fiscalYear);
                setFiscalYearDataInSpinner(object);
            }
            String reportType = sharedPreferenceReportType.getReportType(ReportTypes.NEPSE_REPORT);
            if (reportType != null) {
                JSONObject object = new JSONObject(reportType);
                setReportTypeDataInSpinner(object);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void setFiscalYearDataInSpinner(JSONObject object) {
        try {
            // Expects the cached JSON to hold its list under the key "fiscalYear".
            List<FiscalYear> objects = getListFromJsonArray(object.getJSONArray("fiscalYear"), FiscalYear.class);
            // The blank entry at index 0 acts as the hint and "no filter" choice. isValid and
            // initiateSearchViews both treat position 0 that way.
            objects.add(0, new FiscalYear());
            SpinnerArrayAdapterWithHintColor fiscalArrayAdapter = new SpinnerArrayAdapterWithHintColor<FiscalYear>(getContext(), objects.toArray(new FiscalYear[objects.size()]), R.color.white);
            spFiscalYear.setAdapter(fiscalArrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setReportTypeDataInSpinner(final JSONObject object) {
        // Posted to the UI thread because this is also called from the network success callback.
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ReportType> objects = getListFromJsonArray(object.getJSONArray("data"), ReportType.class);
                    objects.add(0, new ReportType());
                    SpinnerArrayAdapterWithHintColor reportTypeAdapter = new SpinnerArrayAdapterWithHintColor<ReportType>(getContext(), objects.toArray(new ReportType[objects.size()]), R.color.white);
                    spReportType.setAdapter(reportTypeAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void fetchReportType() {
        // The full loading view is shown only when no fiscal year is cached. The check looks at
        // the fiscal year preference, not the report type preference.
        if (sharedPreferenceManagerFiscalYear.getFiscalYear() == null) {
            showLoading();
        }
        String url = Urls.GET_ALL_REPORT_TYPE;
        // Sends an empty JSON body; the endpoint takes no filters.
        api.post(url, null, new JSONObject(), new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject mResult) throws Exception {
                if (mResult.getInt("responseCode") == 1) {
                    // Caches the raw response under NEPSE_REPORT so the next initiateViews can
                    // fill the spinner straight away.
                    sharedPreferenceReportType.setReportType(mResult.toString(), ReportTypes.NEPSE_REPORT);
                    setReportTypeDataInSpinner(mResult);
                    // The first report page is chained after the types load. Its parameters come
                    // from whatever is selected at that moment.
                    fetchReportData(getJsonObject());
                } else if (isAdded()) {
                    // isAdded guards getString and the view calls in case the fragment has been
                    // detached while the request ran.
                    showMessage(0, getString(R.string.internal_error_msg), R.drawable.ic_network_error);
                }
            }

            @Override
            public void onError(String error) {
                if (isAdded()) {
                    showMessage(0, error, R.drawable.ic_network_error);
                }
            }
        });
    }

    @Override
    protected void searchBtnClicked() {

    }

    @Override
    protected void initiateSearchViews() {
        // Resets every filter. setSelection(0) below may fire the spinner listeners, which store
        // the index-0 placeholders in these fields.
        selectedFiscalYear = null;
        selectedReportType = null;
        etxtFromDate.setText("");
        etxtToDate.setText("");
        // Rebuilds the fiscal year spinner only if it has no entries. Any failure to read or parse
        // the cached JSON is caught and printed.
        if (spFiscalYear.getAdapter() == null || spFiscalYear.getAdapter().getCount() == 0) {
            try {
                JSONObject object = new JSONObject(sharedPreferenceManagerFiscalYear.getFiscalYear());
                setFiscalYearDataInSpinner(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        spFiscalYear.setSelection(0);
        spReportType.setSelection(0);
    }

    @Override
    protected boolean isValid() {
        // The search counts as valid when at least one filter is set. Spinner position 0 is the
        // placeholder, so it does not count.
        return !etxtFromDate.getText().toString().isEmpty() || !etxtToDate.getText().toString().isEmpty() || spReportType.getSelectedItemPosition() != 0 || spFiscalYear.getSelectedItemPosition() != 0;
    }

    @Override
    protected void clearAdapterData() {

    }

    @Override
    protected void clearBtnClicked() {

    }

    /**
     * Builds the request body. A missing selection is sent as 0, and both dates are sent as the
     * raw text of their fields.
     */
    protected JSONObject getJsonObject() {
        JSONObject params = new JSONObject();
        try {
            if (selectedFiscalYear != null) {
                params.put("fiscalYearID", selectedFiscalYear.getFiscalYearID());
            } else {
                params.put("fiscalYearID", 0);
            }
            if (selectedReportType != null) {
                params.put("reportTypeID", selectedReportType.getID());
            } else {
                params.put("reportTypeID", 0);
            }
            params.put("limit", limit);
            // The offset is 1-based: an empty list sends 1, and after 10 items it sends 11.
            params.put("offset", rvReport.getAdapter().getItemCount() + 1);
            params.put("fromDate", etxtFromDate.getText().toString());
            params.put("toDate", etxtToDate.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

    private void setReportData(final ArrayList<Report> data) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // The first page replaces the adapter's data. Later pages are appended to the
                // adapter's own list, which is then passed back to updateData.
                if (reportAdapter.getItemCount() == 0) {
                    reportAdapter.updateData(data);
                    showDataView();
                } else {
                    List<Report> reportList = reportAdapter.getDatas();
                    reportList.addAll(data);
                    reportAdapter.updateData(reportList);
                    showDataView();
                }

                // Shows the empty state when a response leaves the list with no items.
                if (reportAdapter.getItemCount() == 0 && isAdded()) {
                    showErrorLoading(getString(R.string.text_no_data), R.drawable.ic_empty_state);
                }

            }
        });
    }

    protected void fetchReportData(JSONObject params) {
        // Drops a call while another request is still outstanding, whether it came from a scroll,
        // a retry or the type load.
        if (inProgress) return;
        inProgress = true;
        // The full loading view is shown only for the first page. Later pages load behind the
        // existing list.
        if (rvReport.getAdapter().getItemCount() == 0)
            showLoading();
        String url = Urls.GET_NEPSE_REPORT;
        api.post(url, null, params, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject mResult) throws Exception {
                if (mResult.getInt("responseCode") == 1) {
                    inProgress = false;
                    if (isAdded()) {
                        ArrayList<Report> reports = (ArrayList<Report>) getListFromJsonArray(mResult.getJSONArray("data"), Report.class);
                        setReportData(reports);
                    }
                } else if (mResult.getInt("responseCode") == 401) {
                    inProgress = false;
                    if (isAdded()) {
                        showErrorLoading(getString(R.string.unauthorised_user), R.drawable.ic_network_error);
                    }
                } else {
                    // Any other response code is sent through onError, so inProgress is cleared
                    // and an error message is shown.
                    onError(getString(R.string.internal_error_msg));
                }
            }

            @Override
            public void onError(String error) {
                inProgress = false;
                if (isAdded()) {
                    showMessage(reportAdapter.getItemCount(), error, R.drawable.ic_network_error);
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The from-date picker is limited above by the current to-date, and the to-date picker
            // below by the from-date. 0 is passed for the side that has no limit.
            switch (view.getId()) {
                case R.id.etxtFrom:
                    displayCalendar((EditText) view, 0, DateUtility.getFormatedUnixDate(etxtToDate.getText().toString()));
                    break;

                case R.id.etxtTo:
                    displayCalendar((EditText) view, DateUtility.getFormatedUnixDate(etxtFromDate.getText().toString()), 0);
                    break;
            }
        }
    };


}
