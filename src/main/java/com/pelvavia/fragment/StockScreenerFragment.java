/*
 * Collects stock screener criteria and opens StockScreenerResultActivity with them. When the
 * activity is created, it fills the sector spinner from a local list and requests durations and
 * fiscal years from the server, each filling its own spinner. The reload control repeats both
 * requests. The run button proceeds only after durations have arrived and at least one of the
 * twelve min/max fields holds text. It then serializes every field and spinner into a JSON request
 * string, along with a list of labels for the metrics that were filled. durationArrayList is
 * shared state: fetchDuration replaces it, its spinner mirrors it index for index, and the request
 * builder reads it by selected position.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.activity.StockScreenerResultActivity;
import com.pelvavia.adapter.SpinnerArrayAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.model.ScreenerDuration;
import com.pelvavia.utility.Sectors;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockScreenerFragment extends BaseFragment {

    private Spinner spSector, spFiscalYear, spDuration;
    private EditText etMinSharePrice, etMaxSharePrice, etMinPUC, etMaxPUC, etMinRaS, etMaxRaS, etMinNetProfit, etMaxNetProfit;
    private EditText etMinEPS, etMaxEPS, etMinNPS, etMaxNPS;
    private Button btnRunScreener;
    /**
     * Starts empty and is replaced only on a successful duration response; while it is empty the
     * run button refuses to proceed.
     */
    ArrayList<ScreenerDuration> durationArrayList = new ArrayList<>();
    /**
     * Null until the first request is built; it is rebuilt on every build and read by goToResult
     * right afterwards.
     */
    ArrayList<CharSequence> filterItems = null;


    public static StockScreenerFragment newInstance() {
        StockScreenerFragment stockScreenerFragment = new StockScreenerFragment();
        return stockScreenerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this.getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout_* attributes are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_stock_screener, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Stock Screen Fragment", this.getClass().getSimpleName());
        // Assumes the host activity is a BaseActivity; its toolbar title becomes the tracked
        // screen name.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void initViews(View view) {
        // Base view setup runs before the lookups and listeners below.
        initView(view);
        spSector = (Spinner) view.findViewById(R.id.spSector);
        spFiscalYear = (Spinner) view.findViewById(R.id.spFiscalYear);
        spDuration = (Spinner) view.findViewById(R.id.spDuration);

        // Share price, EPS and NPS fields accept decimals; paid up capital, reserve and surplus,
        // and net profit fields take whole numbers only.
        etMinSharePrice = findEditTextInsideFLET(view, R.id.fletMinSharePrice);
        setFLETHint(etMinSharePrice, "Min Share Price");
        etMinSharePrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etMaxSharePrice = findEditTextInsideFLET(view, R.id.fletMaxSharePrice);
        setFLETHint(etMaxSharePrice, "Max Share Price");
        etMaxSharePrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etMinPUC = findEditTextInsideFLET(view, R.id.fletMinPUC);
        setFLETHint(etMinPUC, "Min PUC");
        etMinPUC.setInputType(InputType.TYPE_CLASS_NUMBER);
        etMaxPUC = findEditTextInsideFLET(view, R.id.fletMaxPUC);
        setFLETHint(etMaxPUC, "Max PUC");
        etMaxPUC.setInputType(InputType.TYPE_CLASS_NUMBER);
        etMinRaS = findEditTextInsideFLET(view, R.id.fletMinRaS);
        setFLETHint(etMinRaS, "Min Ras");
        etMinRaS.setInputType(InputType.TYPE_CLASS_NUMBER);
        etMaxRaS = findEditTextInsideFLET(view, R.id.fletMaxRaS);
        setFLETHint(etMaxRaS, "Max Ras");
        etMaxRaS.setInputType(InputType.TYPE_CLASS_NUMBER);
        etMinNetProfit = findEditTextInsideFLET(view, R.id.fletMinNetProfit);
        setFLETHint(etMinNetProfit, "Net Profit Min");
        etMinNetProfit.setInputType(InputType.TYPE_CLASS_NUMBER);
        etMaxNetProfit = findEditTextInsideFLET(view, R.id.fletMaxNetProfit);
        setFLETHint(etMaxNetProfit, "Net Profit Max");
        etMaxNetProfit.setInputType(InputType.TYPE_CLASS_NUMBER);
        etMinEPS = findEditTextInsideFLET(view, R.id.fletMinEPS);
        setFLETHint(etMinEPS, "EPS Min");
        etMinEPS.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etMaxEPS = findEditTextInsideFLET(view, R.id.fletMaxEPS);
        setFLETHint(etMaxEPS, "EPS Max");
        etMaxEPS.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etMinNPS = findEditTextInsideFLET(view, R.id.fletMinNPS);
        setFLETHint(etMinNPS, "NPS Min");
        etMinNPS.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etMaxNPS = findEditTextInsideFLET(view, R.id.fletMaxNPS);
        setFLETHint(etMaxNPS, "NPS Max");
        etMaxNPS.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        btnRunScreener = view.findViewById(R.id.btnRunScreener);

        btnRunScreener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboard(getActivity());
                // The duration check comes first because the request builder indexes
                // durationArrayList by the spinner position; spinner choices alone never count as
                // criteria.
                if (durationArrayList.isEmpty()) {
                    Utility.showSnackBar(getMLayoutDataView(), "Please wait until the duration list is loaded");
                } else if (isValid()) {
                    goToResult();
                } else {
                    Utility.showSnackBar(getMLayoutDataView(), "Please enter any one of the screener value");
                }
            }
        });

        // Retry repeats only the two server requests; the sector spinner is filled once from the
        // local list.
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchDuration();
                fetchFiscalYear();
            }
        });
    }

    /**
     * True as soon as any one of the twelve range fields is non-empty, e.g. only Max EPS = 5
     * passes. No trimming is done, so text made only of spaces also counts as filled.
     */
    private boolean isValid() {
        return !etMinSharePrice.getText().toString().isEmpty() || !etMaxSharePrice.getText().toString().isEmpty() ||
                !etMinPUC.getText().toString().isEmpty() || !etMaxPUC.getText().toString().isEmpty() ||
                !etMinRaS.getText().toString().isEmpty() || !etMaxRaS.getText().toString().isEmpty() ||
                !etMinNetProfit.getText().toString().isEmpty() || !etMaxNetProfit.getText().toString().isEmpty() ||
                !etMinEPS.getText().toString().isEmpty() || !etMaxEPS.getText().toString().isEmpty() ||
                !etMinNPS.getText().toString().isEmpty() || !etMaxNPS.getText().toString().isEmpty();
    }


    /**
     * Builds the request and, as a side effect, replaces filterItems, so it must run before
     * filterItems is read. Each metric adds its label once when either of its bounds is filled,
     * e.g. min EPS alone adds "Earning Per Share".
     */
    private JSONObject getSelectedObjectJsonValuesAndFilterItems() {
        JSONObject json = new JSONObject();

        filterItems = new ArrayList<>();
        try {
            if (!etMinSharePrice.getText().toString().isEmpty() || !etMaxSharePrice.getText().toString().isEmpty())
                filterItems.add("Share Price");
            if (!etMinPUC.getText().toString().isEmpty() || !etMaxPUC.getText().toString().isEmpty())
                filterItems.add("Paid Up Capital (000)");
            if (!etMinRaS.getText().toString().isEmpty() || !etMaxRaS.getText().toString().isEmpty())
                filterItems.add("Reserve and Surplus (000)");
            if (!etMinNetProfit.getText().toString().isEmpty() || !etMaxNetProfit.getText().toString().isEmpty())
                filterItems.add("Net Profit (000)");
            if (!etMinEPS.getText().toString().isEmpty() || !etMaxEPS.getText().toString().isEmpty())
                filterItems.add("Earning Per Share");
            if (!etMinNPS.getText().toString().isEmpty() || !etMaxNPS.getText().toString().isEmpty())
                filterItems.add("Networth Per Share");

            if (spSector.getSelectedItem().toString().equalsIgnoreCase("All")) {
                json.put("sector", "");
            } else {
                json.put("sector", spSector.getSelectedItem().toString());
            }
            // Filled fields are sent as their raw text and empty ones as the integer 0, e.g. min
            // share price "250.5" with max empty gives minSharePrice "250.5" and maxSharePrice 0.
            json.put("minSharePrice", (!etMinSharePrice.getText().toString().isEmpty()) ? etMinSharePrice.getText().toString() : 0);
            json.put("maxSharePrice", (!etMaxSharePrice.getText().toString().isEmpty()) ? etMaxSharePrice.getText().toString() : 0);
            json.put("paidUpCapitalMin", (!etMinPUC.getText().toString().isEmpty()) ? etMinPUC.getText().toString() : 0);
            json.put("paidCapitalMax", (!etMaxPUC.getText().toString().isEmpty()) ? etMaxPUC.getText().toString() : 0);
            json.put("EPSMin", (!etMinEPS.getText().toString().isEmpty()) ? etMinEPS.getText().toString() : 0);
            json.put("EPSMax", (!etMaxEPS.getText().toString().isEmpty()) ? etMaxEPS.getText().toString() : 0);
            json.put("NPSMin", (!etMinNPS.getText().toString().isEmpty()) ? etMinNPS.getText().toString() : 0);
            json.put("NPSMax", (!etMaxNPS.getText().toString().isEmpty()) ? etMaxNPS.getText().toString() : 0);
            json.put("ReserveSurplusMin", (!etMinRaS.getText().toString().isEmpty()) ? etMinRaS.getText().toString() : 0);
            json.put("ReserveSurplusMax", (!etMaxRaS.getText().toString().isEmpty()) ? etMaxRaS.getText().toString() : 0);
            json.put("NetProfitMax", (!etMaxNetProfit.getText().toString().isEmpty()) ? etMaxNetProfit.getText().toString() : 0);
            json.put("NetProfitMin", (!etMinNetProfit.getText().toString().isEmpty()) ? etMinNetProfit.getText().toString() : 0);
            // The run button calls this only once durations are loaded; any error in this block
            // is caught below and the object is returned holding only the keys put so far.
            json.put("Duration", durationArrayList.get(spDuration.getSelectedItemPosition()).getValue());
            // Choosing the entry whose text equals R.string.select_fiscal_year sends an empty
            // fiscal year; any other entry is sent as shown.
            json.put("FiscalYear", (spFiscalYear.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.select_fiscal_year))) ? "" : spFiscalYear.getSelectedItem().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }


    private void goToResult() {
        Intent intent = new Intent(getActivity(), StockScreenerResultActivity.class);
        // The request is built while evaluating this argument, before the next line reads
        // filterItems, so the labels always match the request sent.
        intent.putExtra("jsonRequestObject", getSelectedObjectJsonValuesAndFilterItems().toString());
        intent.putCharSequenceArrayListExtra("filterItems", filterItems);
        startActivity(intent);
    }

    private void setSpinnerValues(final ArrayList<String> listItems, final Spinner spinner) {
        // Posted to the UI thread because it is called from a request callback as well as from
        // onActivityCreated.
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // Each string becomes one spinner entry, in list order.
                SpinnerArrayAdapter spinnerArrayAdapter = new SpinnerArrayAdapter(getContext(), listItems.toArray(new String[listItems != null ? listItems.size() : 0]), R.color.white);
                spinner.setAdapter(spinnerArrayAdapter);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated in the fragment lifecycle, so the spinners are already bound
        // when the requests and sector list use them.
        fetchDuration();
        fetchFiscalYear();
        ArrayList<String> sectors = Sectors.getSectors();
        // The sector spinner is shown without its "All" entry.
        sectors.remove("All");
        setSpinnerValues(sectors, spSector);

    }

    private void fetchFiscalYear() {
        // Shows no loading state of its own; the screen's loading and data view are driven by
        // fetchDuration.
        api.post(Urls.GET_ALL_FISCAL_YEAR, null, new JSONObject(), new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject mResult) throws Exception {
                // Any other responseCode leaves the fiscal year spinner as it was, with no
                // message.
                if (mResult.getInt("responseCode") == 1) {
                    setSpinnerValues(getFiscalYearArray(mResult.getJSONArray("fiscalYear")), spFiscalYear);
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

    private void fetchDuration() {
        showLoading();
        api.post(Urls.GET_ALL_DURATION, null, new JSONObject(), new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject mResult) throws Exception {
                if (isAdded()) {
                    if (mResult.getInt("responseCode") == 1) {
                        // Replacing the list enables the run button and defines the spinner
                        // positions used by the request builder.
                        durationArrayList = (ArrayList<ScreenerDuration>) getListFromJsonArray(mResult.getJSONArray("duration"), ScreenerDuration.class);
                        setDurationArrayAdapter();
                        showDataView();
                    } else {
                        // A non-1 responseCode still reveals the form, but durationArrayList keeps
                        // its previous contents; if it is still empty, the run button keeps
                        // showing its wait message.
                        showDataView();
                    }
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

    private void setDurationArrayAdapter() {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // Built from durationArrayList in order, so spinner position i is list entry i.
                SpinnerArrayAdapter adapter = new SpinnerArrayAdapter(getActivity(), durationArrayList.toArray(new ScreenerDuration[durationArrayList.size()]), R.color.white);
                spDuration.setAdapter(adapter);
            }
        });

    }

    /**
     * Collects the FiscalYear string of each element in order. An element that fails to parse is
     * logged and skipped, so the result can be shorter than the array, and it is empty for an
     * empty array.
     */
    private ArrayList<String> getFiscalYearArray(JSONArray jsonArray) {
        ArrayList<String> fiscalYears = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                fiscalYears.add(jsonArray.getJSONObject(i).getString("FiscalYear"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fiscalYears;
    }

}
