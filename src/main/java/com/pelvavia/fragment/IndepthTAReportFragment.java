/*
 * Shows a paged list of in-depth TA reports that can be filtered by company, sector or index. When
 * the activity is created, it loads the index list from the server, builds the spinner adapters
 * and filter options, and then requests the first page of reports with a JSON body taken from the
 * current filter. Each successful response is added to the report adapter, and the `inProgress`
 * flag lets only one report request run at a time. The reload button either repeats the whole
 * index-then-reports chain or just the report request, and tapping a report opens its PDF when the
 * network is available.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.PDFWebActivity;
import com.pelvavia.adapter.IndepthTAReportAdapter;
import com.pelvavia.adapter.SpinnerArrayAdapterWithHintColor;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.autocomplete.CustomAutoCompleteLayout;
import com.pelvavia.common.SearchFragment;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.helper.OfflineData;
import com.pelvavia.helper.PdfUrlHelper;
import com.pelvavia.helper.ReportTypes;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.Report;
import com.pelvavia.model.ReportType;
import com.pelvavia.sections.index_subindex.domain.IndexInfo;
import com.pelvavia.utility.Sectors;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.SpinnerTextLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IndepthTAReportFragment extends SearchFragment {

    SpinnerTextLayout spFilterOption;
    Spinner spFilterValue;
    TextView etxtTitle;
    CustomAutoCompleteLayout acCompanyCode;

    SpinnerArrayAdapterWithHintColor spinnerAdapterIndex;
    SpinnerArrayAdapterWithHintColor spinnerAdapterSector;

    IndepthTAReportAdapter reportAdapter;

    /**
     * Stays null until `manageFilterOptions` runs after the index list arrives, and `isValid`
     * returns false while it is null. After that it follows the filter spinner's selection.
     */
    ReportType selectedFilterOption;

    /**
     * Written from network callbacks and from the UI thread, so it is `volatile` and each side
     * sees the other's last write.
     */
    private volatile boolean inProgress;

    /**
     * The report name is stored under `REPORT_NAME`, and `onResume` reads it back as the Firebase
     * screen name.
     */
    public static IndepthTAReportFragment newInstance(String reportName) {

        Bundle args = new Bundle();
        args.putString("REPORT_NAME", reportName);

        IndepthTAReportFragment fragment = new IndepthTAReportFragment();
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
        return inflater.inflate(R.layout.fragment_indepth_ta_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen logging to Firebase is skipped when the fragment was built without arguments.
        if(getArguments()!=null) {
            String reportName = getArguments().getString("REPORT_NAME");
            firebaseAnalytics.setCurrentScreen(getActivity(), reportName, getClass().getSimpleName());
        }

        // The host activity must be a `BaseActivity`, because its toolbar title becomes the
        // tracker's screen name.
        tracker.setScreenName(((BaseActivity)getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void clearBtnClicked(){}

    @Override
    protected void initiateSearchViews(){
        spFilterOption.getSpinner().setSelection(0);
        // Set directly, so the field is correct even if the spinner is already at position 0 and
        // raises no selection event.
        selectedFilterOption = (ReportType) spFilterOption.getSpinner().getItemAtPosition(0);
        etxtTitle.setText("");
        acCompanyCode.setText("");
        spFilterValue.setSelection(0);
    }

    @Override
    protected void clearAdapterData(){
    }

    @Override
    protected void searchBtnClicked(){
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fetchIndexFromServer();
    }

    /**
     * Checks that the active filter has a value. ID 0 and any ID other than 1 to 3 fall through
     * and return true.
     */
    @Override
    protected boolean isValid(){
        if(selectedFilterOption == null){
            return false;
        }

        // filter option ids: 1 = company, 2 = sector, 3 = index
        switch (selectedFilterOption.getID()){
            case 1:
                return !acCompanyCode.getText().isEmpty();
            case 2:
                return !spFilterValue.getSelectedItem().toString().isEmpty();
            case 3:
                // Position 0 of the index adapter is the empty `IndexInfo` added in
                // `setSpinnerAdapters`, so leaving it selected fails validation.
                IndexInfo indexInfo = (IndexInfo) spFilterValue.getSelectedItem();
                return indexInfo.indexName!=null && !indexInfo.indexName.isEmpty();
        }

        return true;
    }

    protected JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // The offset is one more than the number of reports already shown: 1 for an empty
            // list, 21 after 20 reports.
            jsonObject.put("offset", reportAdapter.getItemCount()+1);
            jsonObject.put("limit", limit);
            jsonObject.put("title",etxtTitle.getText().toString());

            Log.d("report type",selectedFilterOption!=null? selectedFilterOption.getID()+"" : "null");

            // Stays empty for filter ID 0, so the request has no filter value.
            String filter = "";
            switch (selectedFilterOption.getID()){
                case 1:
                    filter = acCompanyCode.getText();
                    // Looks up the company by its symbol and sends "name (symbol)". For example,
                    // symbol ABC with company name Alpha becomes "Alpha (ABC)".
                    filter = DatabaseManager.getInstance(getContext()).getCompanyInfoFromSymbol(filter).companyName.concat(" (").concat(filter).concat(")");
                    break;
                case 2:
                    filter = spFilterValue.getSelectedItem().toString();
                    // Choosing the "All" sector sends an empty value, the same as no sector
                    // filter.
                    filter = filter.equalsIgnoreCase("All")? "" : filter;
                    break;
                case 3:
                    filter = ((IndexInfo) spFilterValue.getSelectedItem()).indexName;
                    break;
            }

            jsonObject.put("reportBasedOnID", selectedFilterOption.getID());
            jsonObject.put("reportBasedOnValue", filter);

        }catch (Exception ex){
            ex.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * For the first page, the adapter is given the new list. For later pages, the new reports are
     * added to the adapter's own list, which is then passed back so the new rows show.
     */
    private void setReportData(final List<Report> reportList) {
        if (reportAdapter.getItemCount() == 0) {
            reportAdapter.updateData(reportList);
            showDataView();
        } else {
            List<Report> data = reportAdapter.getDatas();
            data.addAll(reportList);
            reportAdapter.updateData(data);
            showDataView();
        }

        // Shows the empty state only if nothing has been loaded. `isAdded` is checked because
        // `getString` needs an attached context.
        if(reportAdapter.getItemCount()==0 && isAdded())
            showErrorLoading(getString(R.string.text_no_data), R.drawable.ic_empty_state);
    }

    private void initiateViews(final View view){
        etxtTitle = view.findViewById(R.id.etxtTitle);
        spFilterOption = view.findViewById(R.id.spFilterOption);
        spFilterValue = view.findViewById(R.id.spFilterValue);
        acCompanyCode = view.findViewById(R.id.spCompanyCode);

        acCompanyCode.setEmptyValidation(false);
        // The company autocomplete starts with an empty list. The sector adapter is built here,
        // but the index adapter waits for the server.
        setCompanyAutoCompleteAdapter(acCompanyCode, new ArrayList<>());

        ArrayList<String> sectors = Sectors.getSectors();
        spinnerAdapterSector = new SpinnerArrayAdapterWithHintColor<>(getContext(), sectors.toArray(new String[sectors.size()]), R.color.white);

        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing or empty index adapter means the index list never loaded, so the whole
                // chain is retried. Otherwise only the next report page is requested.
                if(spinnerAdapterIndex==null || spinnerAdapterIndex.getCount()==0)
                    fetchIndexFromServer();
                else fetchReportData(getJsonObject());
            }
        });

        reportAdapter = new IndepthTAReportAdapter(new ArrayList<Report>());
        rvReport.setAdapter(reportAdapter);
        reportAdapter.setOnRecyclerViewItemClickListner(new OnRecyclerViewItemClickListner<Report>() {
            @Override
            public void onRecyclerViewItemClick(Report report, int position) {
                if(Utility.isNetworkAvailable(getContext())){
                    Intent intent = new Intent(getActivity(), PDFWebActivity.class);
                    intent.putExtra("PAGE_TITLE",getString(R.string.text_report_detail));
                    // The PDF URL is the base URL for the in-depth TA report type followed by the
                    // report's name.
                    intent.putExtra("PDF_URL", PdfUrlHelper.getPdfUrl(ReportTypes.INDEPTH_TA)+report.getReportName());
                    startActivity(intent);
                }else{
                    Utility.showSnackBar(view, getString(R.string.no_internet));
                }
            }
        });
    }

    /**
     * Adds an empty `IndexInfo` at position 0 of the passed list itself to act as the hint. The
     * filter spinner is filled only after this, so the index adapter exists before option 3 can be
     * chosen.
     */
    private void setSpinnerAdapters(final List<IndexInfo> indexInfoList) {
        indexInfoList.add(0,new IndexInfo());
        spinnerAdapterIndex = new SpinnerArrayAdapterWithHintColor<>(getContext(), indexInfoList.toArray(new IndexInfo[indexInfoList.size()]), R.color.white);

        manageFilterOptions();
    }

    protected void fetchReportData(final JSONObject requestBody) {
        // Any call made while a request is running is dropped. The flag is cleared in `onError`,
        // on detach, or after the page has been applied.
        if (inProgress) return;

        inProgress = true;

        // The full loading view is shown only for the first page. Later pages load behind the list
        // that is already visible.
        if (rvReport.getAdapter().getItemCount() == 0) {
            showLoading();
        }

        api.post(Urls.GET_INDEPTH_TA_REPORT, null, requestBody, new Callback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject mResult) throws Exception {
                if(!isAdded()){ inProgress = false; return; }

                // A `responseCode` of 1 means success. Any other code is sent to `onError` with
                // the server's `responseMessage`.
                if (mResult.getInt("responseCode") == 1) {
                    final List<Report> reportList = getListFromJsonArray(mResult.getJSONArray("data"), Report.class);

                    // The JSON is parsed in the callback, and the adapter update is posted to the
                    // UI thread. The flag is cleared only after the data is applied, so the next
                    // request's offset counts the new rows.
                    runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setReportData(reportList);
                            inProgress = false;
                        }
                    });

                } else {
                    onError(mResult.getString("responseMessage"));
                }
            }

            @Override
            public void onError(final String errorMsg) {
                inProgress = false;
                if(!isAdded())return;
                showMessage(reportAdapter.getItemCount(), errorMsg, R.drawable.ic_network_error);
            }
        });
    }

    /**
     * Sends an empty JSON body. On success it sets up the adapters and then requests the first
     * report page, so the reports always wait for the index list.
     */
    private void fetchIndexFromServer() {
        showLoading();
        api.post(Urls.GET_INDEX_LIST, null, new JSONObject(), new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject mResult) throws Exception {
                if (mResult.getInt("responseCode") == 1) {
                    final List<IndexInfo> indexInfos = getListFromJsonArray(mResult.getJSONArray("data"), IndexInfo.class);

                    runInUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSpinnerAdapters(indexInfos);
                            fetchReportData(getJsonObject());
                        }
                    });

                } else {
                    if(!isAdded())return;
                    // A response without code 1 is shown as the generic internal error, with the
                    // same try-again screen as a network failure.
                    onError(getString(R.string.internal_error_msg));
                }
            }

            @Override
            public void onError(String errorMsg) {
                if(!isAdded())return;
                showErrorLoading(errorMsg, getString(R.string.try_again), R.drawable.ic_network_error);
            }
        });
    }

    /**
     * The options come from `OfflineData`, and the first one is selected by default to match the
     * spinner's first row.
     */
    private void manageFilterOptions(){
        ArrayList<ReportType> options = new OfflineData().getIndepthTAFilterOptions();
        SpinnerArrayAdapterWithHintColor<ReportType> filterAdapter = new SpinnerArrayAdapterWithHintColor<>(getContext(), options.toArray(new ReportType[options.size()]), R.color.white);
        spFilterOption.getSpinner().setAdapter(filterAdapter);

        selectedFilterOption = options.get(0);

        spFilterOption.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                selectedFilterOption = (ReportType) spFilterOption.getSpinner().getItemAtPosition(position);
                // ID 0 hides both value inputs, ID 1 shows the company autocomplete, ID 2 shows
                // the sector spinner, and any other ID shows the index spinner.
                if(selectedFilterOption.getID()==0){
                    spFilterValue.setVisibility(View.GONE);
                    acCompanyCode.setVisibility(View.GONE);
                }else if(selectedFilterOption.getID() == 1){
                    spFilterValue.setVisibility(View.GONE);
                    acCompanyCode.setVisibility(View.VISIBLE);
                }else if(selectedFilterOption.getID() == 2) {
                    spFilterValue.setVisibility(View.VISIBLE);
                    acCompanyCode.setVisibility(View.GONE);
                    // Changing the adapter and going back to position 0 stops a sector value from
                    // staying selected when the user switches to index, or the other way round.
                    spFilterValue.setAdapter(spinnerAdapterSector);
                    spFilterValue.setSelection(0);
                }else{
                    spFilterValue.setVisibility(View.VISIBLE);
                    acCompanyCode.setVisibility(View.GONE);
                    spFilterValue.setAdapter(spinnerAdapterIndex);
                    spFilterValue.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
}
