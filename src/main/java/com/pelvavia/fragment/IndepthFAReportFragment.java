/*
 * Lists in-depth FA reports in a paged list and lets the user filter them by fiscal year, report
 * type and title. Cached fiscal-year and report-type JSON fills the two filter spinners first. A
 * network call then refreshes the report types, caches them and loads the first page of reports.
 * Later pages load when the list is scrolled to its end, and the inProgress flag lets only one
 * report request run at a time. Tapping a report opens its PDF in a web activity.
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
import com.pelvavia.adapter.IndepthFAReportAdapter;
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
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IndepthFAReportFragment extends SearchFragment {

    EditText etxtTitle;
    Spinner spReportType, spFiscalYear;
    LinearLayout filterReportLayout;
    private ReportType selectedReportType = null;
    private FiscalYear selectedFiscalYear = null;

    IndepthFAReportAdapter indepthFAReportAdapter;
    SharedPreferenceManagerFiscalYear sharedPreferenceManagerFiscalYear;
    SharedPreferenceReportType sharedPreferenceReportType;
    private static final String KEY_REPORT_TYPE = "REPORT_TYPE";
    private int id = 1;
    private boolean searchData = false;
    /**
     * Set when a report request starts and cleared in every success and error branch, so
     * scroll-end and reload taps cannot start overlapping requests.
     */
    private boolean inProgress = false;

    /**
     * The report name is kept in the arguments and read back in onResume as the analytics screen
     * name.
     */
    public static IndepthFAReportFragment newInstance(String reportName) {
        IndepthFAReportFragment fragment = new IndepthFAReportFragment();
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
        return inflater.inflate(R.layout.fragment_indepth_fa_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getArguments() != null) {
            String reportName = getArguments().getString("REPORT_NAME");
            firebaseAnalytics.setCurrentScreen(getActivity(), reportName, this.getClass().getSimpleName());
        }

        // Reads the toolbar title, so the host activity must be a BaseActivity or this cast
        // throws.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on initView having already created sharedPreferenceManagerFiscalYear, because
        // fetchReportType reads it first.
        fetchReportType();
    }

    @Override
    protected void initView(final View view) {
        super.initView(view);

        etxtTitle = view.findViewById(R.id.etxtTitle);
        spReportType = view.findViewById(R.id.spReportType);
        spFiscalYear = view.findViewById(R.id.spFiscalYear);

        spFiscalYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the blank placeholder inserted by setFiscalYearDataInSpinner, so
                // choosing it stores an empty FiscalYear rather than null.
                selectedFiscalYear = (FiscalYear) spFiscalYear.getAdapter().getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spReportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedReportType = (ReportType) spReportType.getAdapter().getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        indepthFAReportAdapter = new IndepthFAReportAdapter(new ArrayList<Report>());
        indepthFAReportAdapter.setOnRecyclerViewItemClickListner(new OnRecyclerViewItemClickListner<Report>() {
            @Override
            public void onRecyclerViewItemClick(Report item, int position) {
                if (Utility.isNetworkAvailable(getContext())) {
                    Intent intent = new Intent(getActivity(), PDFWebActivity.class);
                    intent.putExtra("PAGE_TITLE", getString(R.string.text_report_detail));
                    // The PDF address is the base URL for the INDEPTH_FA type with the report name
                    // appended directly, with no separator or encoding added here.
                    intent.putExtra("PDF_URL", PdfUrlHelper.getPdfUrl(ReportTypes.INDEPTH_FA) + item.getReportName());
                    startActivity(intent);
                } else
                    Utility.showSnackBar(view, getString(R.string.no_internet));
            }
        });
        rvReport.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                // A full last page implies more may follow. With a limit of 10, 20 items gives
                // remainder 0 and fetches again, while 23 items means the last page was short and
                // stops. An empty list also gives 0, so it fetches too.
                if (indepthFAReportAdapter.getItemCount() % limit == 0 && !inProgress)
                    fetchReportData(getJsonObject());
            }
        }));
        rvReport.setAdapter(indepthFAReportAdapter);


        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchReportData(getJsonObject());
            }
        });


        sharedPreferenceManagerFiscalYear = new SharedPreferenceManagerFiscalYear(getContext());
        sharedPreferenceReportType = new SharedPreferenceReportType(getContext());

        // Fills the spinners from cached JSON before any network reply, so the filters show
        // earlier data at once. A malformed cache is only logged and leaves the spinners empty.
        try {
            String fiscalYearJsonString = sharedPreferenceManagerFiscalYear.getFiscalYear();
            if (fiscalYearJsonString != null)
                setFiscalYearDataInSpinner(new JSONObject(fiscalYearJsonString));
            String reportTypeJsonString = sharedPreferenceReportType.getReportType(ReportTypes.INDEPTH_FA);
            if (reportTypeJsonString != null)
                setReportTypeDataInSpinner(new JSONObject(reportTypeJsonString));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Expects the array under the "fiscalYear" key and puts an empty FiscalYear at index 0 as the
     * hint entry. Unlike the report-type version, this runs on the calling thread.
     */
    private void setFiscalYearDataInSpinner(final JSONObject jsonObject) {
        try {
            List<FiscalYear> mFiscalYearList = getListFromJsonArray(jsonObject.getJSONArray("fiscalYear"), FiscalYear.class);
            mFiscalYearList.add(0, new FiscalYear());
            SpinnerArrayAdapterWithHintColor<FiscalYear> adapterSpFiscalYear = new SpinnerArrayAdapterWithHintColor<FiscalYear>(getContext(), mFiscalYearList.toArray(new FiscalYear[mFiscalYearList.size()]), R.color.white);
            spFiscalYear.setAdapter(adapterSpFiscalYear);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setReportTypeDataInSpinner(final JSONObject jsonObject) {
        // Posted to the UI thread because fetchReportType's network callback calls this method,
        // not just initView.
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Report types are read from the "data" key, and an empty ReportType at index
                    // 0 acts as the hint.
                    List<ReportType> mReportTypeList = getListFromJsonArray(jsonObject.getJSONArray("data"), ReportType.class);
                    mReportTypeList.add(0, new ReportType());
                    SpinnerArrayAdapterWithHintColor<ReportType> adapterSpReportType = new SpinnerArrayAdapterWithHintColor<ReportType>(getContext(), mReportTypeList.toArray(new ReportType[mReportTypeList.size()]), R.color.white);
                    spReportType.setAdapter(adapterSpReportType);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void fetchReportType() {
        // The loader is shown only when no fiscal-year cache exists, even though this request
        // fetches report types.
        if (sharedPreferenceManagerFiscalYear.getFiscalYear() == null)
            showLoading();
        api.post(Urls.GET_ALL_ANAYSIS_TYPE, null, new JSONObject(), new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject mResult) throws Exception {
                // Only responseCode 1 counts as success. The reply is cached under INDEPTH_FA so
                // the next initView can fill the spinner offline, and then the first report page
                // is requested.
                if (mResult.getInt("responseCode") == 1) {
                    sharedPreferenceReportType.setReportType(mResult.toString(), ReportTypes.INDEPTH_FA);
                    setReportTypeDataInSpinner(mResult);
                    fetchReportData(getJsonObject());
                } else if (isAdded())
                    showMessage(0, getString(R.string.internal_error_msg), R.drawable.ic_network_error);
            }

            @Override
            public void onError(String message) {
                if (isAdded())
                    showMessage(0, message, R.drawable.ic_network_error);
            }
        });
    }

    /**
     * Builds the request for the next page. A missing selection is sent as 0. The offset is the
     * current item count plus one, so an empty list asks from 1 and a list of 10 asks from 11.
     */
    protected JSONObject getJsonObject() {

        JSONObject jsonObject = new JSONObject();
        try {
            if (selectedFiscalYear != null)
                jsonObject.put("fiscalYearID", selectedFiscalYear.getFiscalYearID());
            else
                jsonObject.put("fiscalYearID", 0);
            if (selectedReportType != null)
                jsonObject.put("analysisTypeID", selectedReportType.getID());
            else
                jsonObject.put("analysisTypeID", 0);
            jsonObject.put("limit", limit);
            jsonObject.put("offset", rvReport.getAdapter().getItemCount() + 1);
            jsonObject.put("title", etxtTitle.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    private void setReportData(final ArrayList<Report> reportArrayList) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty adapter takes the new page as its whole list. Otherwise the page is
                // appended to the adapter's existing list and handed back, so items gather across
                // pages.
                if (indepthFAReportAdapter.getItemCount() == 0) {
                    indepthFAReportAdapter.updateData(reportArrayList);
                    showDataView();
                } else {
                    List<Report> reportList = indepthFAReportAdapter.getDatas();
                    reportList.addAll(reportArrayList);
                    indepthFAReportAdapter.updateData(reportList);
                    showDataView();
                }
                // Checked after the update, so a first page with no rows shows the empty state
                // instead of a blank list.
                if (indepthFAReportAdapter.getItemCount() == 0 && isAdded())
                    showErrorLoading(getString(R.string.text_no_data), R.drawable.ic_empty_state);
            }
        });
    }

    protected void fetchReportData(JSONObject jsonObject) {
        if (inProgress)
            return;
        else
            inProgress = true;
        // The full-screen loader is used only for the first page. Later pages load without hiding
        // the list that is already shown.
        if (rvReport.getAdapter().getItemCount() == 0)
            showLoading();

        api.post(Urls.GET_INDEPTH_FA_REPORT, null, jsonObject, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject mResult) throws Exception {
                if (mResult.getInt("responseCode") == 1) {
                    if (isAdded()) {
                        ArrayList<Report> reportArrayList = (ArrayList<Report>) getListFromJsonArray(mResult.getJSONArray("data"), Report.class);
                        setReportData(reportArrayList);
                    }
                    inProgress = false;
                } else if (mResult.getInt("responseCode") == 401) {
                    if (isAdded())
                        showErrorLoading(getString(R.string.unauthorised_user), R.drawable.ic_network_error);
                    inProgress = false;
                } else
                    onError(isAdded() ? getString(R.string.internal_error_msg) : null);
            }

            @Override
            public void onError(String message) {
                inProgress = false;
                if (isAdded())
                    showMessage(indepthFAReportAdapter.getItemCount(), message, R.drawable.ic_network_error);
            }
        });
    }

    /**
     * Resets all three filters. If the fiscal-year spinner has no items, it is refilled from the
     * cache first, so setSelection(0) lands on the hint entry.
     */
    @Override
    protected void initiateSearchViews() {
        selectedFiscalYear = null;
        selectedReportType = null;
        etxtTitle.setText("");
        if (spFiscalYear.getAdapter() == null || spFiscalYear.getAdapter().getCount() == 0) {
            try {
                setFiscalYearDataInSpinner(new JSONObject(sharedPreferenceManagerFiscalYear.getFiscalYear()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        spFiscalYear.setSelection(0);
        spReportType.setSelection(0);
    }

    @Override
    protected void searchBtnClicked() {

    }

    @Override
    protected boolean isValid() {
        // Index 0 of each spinner is the hint entry, so the search is valid once there is title
        // text or either spinner sits above 0.
        return !etxtTitle.getText().toString().isEmpty() || spReportType.getSelectedItemPosition() > 0 || spFiscalYear.getSelectedItemPosition() > 0;
    }

    @Override
    protected void clearAdapterData() {

    }

    @Override
    protected void clearBtnClicked() {

    }
}
