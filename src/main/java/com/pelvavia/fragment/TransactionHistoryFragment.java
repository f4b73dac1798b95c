/*
 * Shows a client's transaction history with a collapsible filter panel that holds a BOID spinner,
 * an ISIN autocomplete and start and end date fields. updateAutoCompleteData receives the BOID and
 * ISIN suggestion lists and fills the filter widgets on the UI thread. The Search button checks
 * the ISIN and posts the filters as JSON to the transaction summary endpoint. The returned items
 * go to setRecyclerViewData, which sorts them into the adapter, and checkIfDataExits then picks
 * the list, empty or network-error view from the adapter's item count. The date fields accept no
 * typing: a click or focus on them opens a DatePickerFragment that starts on the field's current
 * date.
 */
package com.pelvavia.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.adapter.TransactionHistoryAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.autocomplete.CustomAutoCompleteLayout;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.dialogs.DatePickerFragment;
import com.pelvavia.model.Client;
import com.pelvavia.model.TransactionHistoryItem;
import com.pelvavia.utility.AnimUtils;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;
import com.pelvavia.view.FontIcon;
import com.pelvavia.view.StickyHeaderRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionHistoryFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {
    private final int etxtStartDateId = 10001,etxtEndDateId = 10002;
    private RelativeLayout rlFilterLayout,rvFilterContainer;
    private EditText etxtStartDate,etxtEndingDate;
    private ImageView ivShowHideFilter;
    private CustomAutoCompleteLayout acISINFilter;
    private Spinner acBoidFilter;
    private FontIcon fiStartDateCalendar,fiLastDateCalendar;
    private RecyclerView rvTransactionHistoryList;
    private TransactionHistoryAdapter transactionHistoryAdapter;
    private TextView txtClear,txtSearch;
    /**
     * BOID suggestions, taken by reference from index 0 of the list given to
     * updateAutoCompleteData; the first entry is the default spinner selection after a fill or a
     * clear.
     */
    ArrayList<String> boidAutoCompleteData = new ArrayList<String>();
    /**
     * ISIN suggestions from index 1 of the same list; clearAllFilter puts the first entry back
     * into the field, so a cleared ISIN filter is not empty.
     */
    ArrayList<String> isidAutoCompleteData = new ArrayList<String>();
    private ArrayList<TransactionHistoryItem> tempItemList;
    /**
     * Root view kept from onCreateView.
     */
    private View view;

    /**
     * The Client stored under "client" is read back in the search callback to get the id used as
     * the database key, so fragments built without this factory have no arguments there.
     */
    public static TransactionHistoryFragment newInstance(Client client) {
        TransactionHistoryFragment fragment = new TransactionHistoryFragment();
        Bundle args = new Bundle();
        args.putParcelable("client", client);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_history, container, false);
        this.view = view;
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name is the host activity's toolbar title, so the host must be a BaseActivity
        // or this cast throws ClassCastException.
        tracker.setScreenName(((BaseActivity)getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rlFilterLayout = (RelativeLayout) view.findViewById(R.id.filterLayout);
        etxtStartDate = findEditTextInsideFLET(view, R.id.fletStartDate_TransactionHistory);
        etxtEndingDate = findEditTextInsideFLET(view,R.id.fletEndDate_TransactionHistory);
        // Click and focus both open the picker: the first tap on an unfocused field changes its
        // focus, and later taps arrive as clicks.
        etxtStartDate.setOnClickListener(extDateClickListener);
        etxtEndingDate.setOnClickListener(extDateClickListener);
        etxtStartDate.setOnFocusChangeListener(this);
        etxtEndingDate.setOnFocusChangeListener(this);
        // With no key listener the keyboard cannot edit the dates, so they change only through the
        // picker or clearAllFilter.
        etxtStartDate.setKeyListener(null);
        etxtEndingDate.setKeyListener(null);
        acBoidFilter = (Spinner) view.findViewById(R.id.spinnerBoidFilter);
        acISINFilter = (CustomAutoCompleteLayout) view.findViewById(R.id.acISINFilter);
        fiStartDateCalendar = (FontIcon) view.findViewById(R.id.fiStartDateCalendar);
        fiLastDateCalendar = (FontIcon) view.findViewById(R.id.fiLastDateCalendar);
        setFLETHint(etxtStartDate, getString(R.string.text_start_date));
        setFLETHint(etxtEndingDate, getString(R.string.text_end_date));
        fiStartDateCalendar.setOnClickListener(this);
        fiLastDateCalendar.setOnClickListener(this);
        txtClear = (TextView) view.findViewById(R.id.txtClear);
        txtSearch = (TextView) view.findViewById(R.id.txtSearch);
        txtClear.setOnClickListener(this);
        txtSearch.setOnClickListener(this);
        ivShowHideFilter = (ImageView) view.findViewById(R.id.ivShowHideth);
        rvFilterContainer = (RelativeLayout) view.findViewById(R.id.rLayoutFilterContainer);
        ivShowHideFilter.setOnClickListener(this);
        // The panel starts collapsed; setValueInAutoComplete expands it once suggestions arrive.
        AnimUtils.collapse(rvFilterContainer);
        rvTransactionHistoryList = (StickyHeaderRecyclerView) view.findViewById(R.id.rvTransactionHistoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTransactionHistoryList.setLayoutManager(linearLayoutManager);
        rvTransactionHistoryList.setHasFixedSize(true);
        rvTransactionHistoryList.addItemDecoration(new DividerItemDecoration(getActivity(),LinearLayoutManager.VERTICAL));
        transactionHistoryAdapter = new TransactionHistoryAdapter(getActivity());
        rvTransactionHistoryList.setAdapter(transactionHistoryAdapter);
        // The reload button on the error screen runs the server search again with the current
        // filter values.
        getMReloadData().setOnClickListener(this);
        // Taking focus moves it off the ISIN field; returning false lets the spinner still handle
        // the touch and open its dropdown.
        acBoidFilter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocus();
                return false;
            }
        });
        // Returning true consumes taps on the panel background, so they only drop ISIN focus and
        // hide the keyboard.
        rlFilterLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                acISINFilter.clearFocus();
                Utility.hideKeyboard(getActivity());
                return true;
            }
        });
    }

    /**
     * Expects at least two lists, BOIDs at index 0 and ISINs at index 1; a shorter list throws
     * IndexOutOfBoundsException before any widget changes.
     */
    public void updateAutoCompleteData(ArrayList<ArrayList<String>> autocompleteSuggestionList) {
        boidAutoCompleteData = autocompleteSuggestionList.get(0);
        isidAutoCompleteData = autocompleteSuggestionList.get(1);
        setValueInAutoComplete();
    }
    private void setValueInAutoComplete() {
        // Widget updates are posted to the UI thread because this can be called from a background
        // callback.
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // The Runnable may run after the fragment is detached, when getActivity() would be
                // null.
                if (isAdded()) {
                    // Each widget is replaced only when its list is non-empty, so an empty list
                    // leaves the previous choices in place.
                    if (boidAutoCompleteData.size() > 0) {
                        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.light_text_spinner_item, boidAutoCompleteData);
                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        acBoidFilter.setAdapter(spinnerAdapter);
                        acBoidFilter.setSelection(0);
                    }
                    if (isidAutoCompleteData.size() > 0) {
                        // A shallow clone gives the autocomplete its own list object, separate
                        // from the field that later calls may reassign.
                        acISINFilter.setDynamicCharacterSearchAdapter((List) isidAutoCompleteData.clone());
                        acISINFilter.setText(isidAutoCompleteData.get(0));
                        acISINFilter.clearFocus();
                    }
                    // The panel is expanded and the data view shown even when both lists are
                    // empty.
                    AnimUtils.expand(rvFilterContainer);
                    showDataView();
                }
            }
        });

    }

    /**
     * Four outcomes: offline with no rows shows a network error with retry, offline with rows
     * keeps the list and shows a snackbar, online with no rows shows the empty state, and online
     * with rows shows the list.
     */
    private void checkIfDataExits() {
        if (!isNetworkAvailable()) {
            if (transactionHistoryAdapter.getItemCount() == 0) {
                showErrorLoading(getString(R.string.text_network_not_avaliable), getString(R.string.try_again), R.drawable.ic_network_error);
            } else {
                showDataView();
                Utility.showSnackBar(getMLayoutDataView(), getString(R.string.no_internet));
            }
        } else {
            if (transactionHistoryAdapter.getItemCount() == 0) {
                showErrorLoading(getString(R.string.no_data), R.drawable.ic_empty_state);
            } else {
                showDataView();
            }
        }
    }

    private void fetchTransactionHistoryFromDatabase() {
    }

    /**
     * Shows loading, builds the request from the filter widgets and posts it. Errors only replace
     * the screen when the adapter is empty, so a failed refresh keeps the list already shown.
     */
    private void fetchSearchResultFromServer() {
        if (isNetworkAvailable()) {
            try {
                showLoading();
                final JSONObject transactionSummaryRequestJsonObject = new JSONObject();
                // If the spinner has no adapter yet, getSelectedItem() returns null and the
                // NullPointerException falls to the catch block below.
                transactionSummaryRequestJsonObject.put("boid", acBoidFilter.getSelectedItem().toString().trim());
                // The emptiness test runs before trimming, so whitespace-only text takes the else
                // branch and is sent as trimmed text, not null.
                if(acISINFilter.getText().toString().isEmpty()) {
                    transactionSummaryRequestJsonObject.put("isinCode", JSONObject.NULL);
                }else{
                    transactionSummaryRequestJsonObject.put("isinCode", Utility.getTextBeforeBracket(acISINFilter.getText().toString().trim()).trim());
                }
                // Dates go as the field text, which is the picker's format or "" when unset.
                transactionSummaryRequestJsonObject.put("fromDate",etxtStartDate.getText().toString());
                transactionSummaryRequestJsonObject.put("toDate",etxtEndingDate.getText().toString());
                showLog("demat_transaction_history_request", transactionSummaryRequestJsonObject.toString());
                // The request object is final so the callback can read back the filters that were
                // actually sent.
                api.post(Urls.GET_DEMAT_USER_TRANSACTION_SUMMARY, null, transactionSummaryRequestJsonObject, new Callback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject mResult) throws Exception {
                        if (isAdded()) {
                            showLog("demat_transaction_history_response", mResult.toString());
                            int responseCode = mResult.getInt("responseCode");
                            // Code 1 fills the list, 13 shows the empty state, and any other code
                            // shows the internal error screen with retry.
                            if (responseCode == 1) {
                                JSONArray transactionHistoryObjectArray = mResult.getJSONArray("objTransactionSummary");
                                final List<TransactionHistoryItem> transactionHistoryItems = getListFromJsonArray(transactionHistoryObjectArray,TransactionHistoryItem.class);
                                setRecyclerViewData(transactionHistoryItems);
                                // Only unfiltered results are stored locally; an empty ISIN went as JSON null
                                if(transactionSummaryRequestJsonObject.getString("fromDate").isEmpty() && transactionSummaryRequestJsonObject.getString("toDate").isEmpty() && transactionSummaryRequestJsonObject.isNull("isinCode")){
                                    // Rows are stored under the BOID that was sent and the id of
                                    // the Client argument.
                                    getMDatabaseManager().storeDematTransactionSummary(transactionHistoryItems,transactionSummaryRequestJsonObject.getString("boid"),((Client) getArguments().getParcelable("client")).getId());
                                }
                            }  else if(responseCode == 13){
                                showErrorLoading(getString(R.string.no_data), R.drawable.ic_empty_state);
                            } else {
                                showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_empty_state);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // On a transport error an existing list stays visible with no message;
                        // only an empty adapter gets the error screen.
                        if(isAdded()) {
                            if (transactionHistoryAdapter.getItemCount() == 0) {
                                showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_internal_error);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Covers JSON put failures and a null spinner selection raised before the request
                // is sent.
                e.printStackTrace();
                if (isAdded()) {
                    if (transactionHistoryAdapter.getItemCount() == 0) {
                        showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_internal_error);
                    }
                }
            }
        } else {
            // With no network nothing is sent, and checkIfDataExits chooses between the offline
            // error and the current rows.
            checkIfDataExits();
        }
    }

    /**
     * Resets dates to "", the BOID to its first entry and the ISIN to its first suggestion. If
     * there are no ISIN suggestions, get(0) throws, and the later focus and error resets are
     * skipped by the catch.
     */
    private void clearAllFilter(){
        try {
            etxtStartDate.setText("");
            etxtEndingDate.setText("");
            acBoidFilter.setSelection(0);
            acBoidFilter.clearFocus();
            acISINFilter.setText(isidAutoCompleteData.get(0));
            acISINFilter.clearFocus();
            acISINFilter.setError(CustomAutoCompleteLayout.NO_ERROR);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Suggestions that arrived before the views existed are applied here. Only the BOID list
        // is checked, so ISIN suggestions alone are not reapplied.
        if(boidAutoCompleteData.size()>0){
            setValueInAutoComplete();
        }
    }

    private ArrayList<TransactionHistoryItem> getCategorisedList(ArrayList<TransactionHistoryItem> transactionHistoryItemArrayList) {
        ArrayList<TransactionHistoryItem> transactionHistoryItemArrayList1 = new ArrayList<TransactionHistoryItem>();
        ArrayList<TransactionHistoryItem> transactionHistoryItems = new ArrayList<TransactionHistoryItem>();
        String intialDate = "";
        int i=0;
        for(i=0;i<transactionHistoryItemArrayList.size();i++)
        {
            if(!transactionHistoryItemArrayList.get(i).getDate().equalsIgnoreCase(intialDate))
            {
                intialDate = transactionHistoryItemArrayList.get(i).getDate();
            }
        }
        for(i=0;i<transactionHistoryItems.size();i++)
        {
            String k = transactionHistoryItems.get(i).getDate();
            transactionHistoryItemArrayList1.add(transactionHistoryItems.get(i));
            for (int j=0;j<transactionHistoryItemArrayList.size();j++)
            {
                if(k.equalsIgnoreCase(transactionHistoryItemArrayList.get(j).getDate()))
                {
                    transactionHistoryItemArrayList1.add(transactionHistoryItemArrayList.get(j));
                }
            }
        }
        return transactionHistoryItemArrayList1;
    }

    /**
     * Sorts the caller's list in place by TransactionHistoryItem's natural order, then gives the
     * adapter a shallow clone. The cast needs an ArrayList, or it throws ClassCastException on the
     * UI thread.
     */
    private void setRecyclerViewData(final List<TransactionHistoryItem> transactionHistoryItems){
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                Collections.sort(transactionHistoryItems);
                transactionHistoryAdapter.setTransactionHistoryItems((ArrayList<TransactionHistoryItem>) ((ArrayList<TransactionHistoryItem>)transactionHistoryItems).clone());
                // Runs after the adapter update so the view choice uses the new item count.
                checkIfDataExits();
            }
        });
    }

    /**
     * The view is either a calendar icon or the date field's container, since focus and click
     * handlers pass the EditText's parent. Both ids for a date share one branch.
     */
    private void startCalendar(View view) {
        Utility.hideKeyboard(getActivity());
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        switch (view.getId()) {
            case R.id.fiLastDateCalendar:
            case R.id.fletEndDate_TransactionHistory:
                // A filled field is parsed and its year, 0-based month and day are passed to the
                // picker so it opens on that date; an empty field sends no arguments.
                if (!etxtEndingDate.getText().toString().isEmpty()) {
                    Bundle datePickerBundle = new Bundle();
                    Calendar c = Calendar.getInstance();
                    c.setTime(DateUtility.getDateFromSimpleDateFormatString(etxtEndingDate.getText().toString()));
                    datePickerBundle.putInt("year", c.get(Calendar.YEAR));
                    datePickerBundle.putInt("month", c.get(Calendar.MONTH));
                    datePickerBundle.putInt("day", c.get(Calendar.DAY_OF_MONTH));
                    datePickerFragment.setArguments(datePickerBundle);
                }
                datePickerFragment.setCallback(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is 0-based, so March arrives as 2 and is passed to
                        // getDate as 3.
                        etxtEndingDate.setText(DatePickerFragment.getDate(year, monthOfYear + 1, dayOfMonth));
                    }
                });
                break;
            case R.id.fiStartDateCalendar:
            case R.id.fletStartDate_TransactionHistory:
                if (!etxtStartDate.getText().toString().isEmpty()) {
                    Bundle datePickerBundle = new Bundle();
                    Calendar c = Calendar.getInstance();
                    c.setTime(DateUtility.getDateFromSimpleDateFormatString(etxtStartDate.getText().toString()));
                    datePickerBundle.putInt("year", c.get(Calendar.YEAR));
                    datePickerBundle.putInt("month", c.get(Calendar.MONTH));
                    datePickerBundle.putInt("day", c.get(Calendar.DAY_OF_MONTH));
                    datePickerFragment.setArguments(datePickerBundle);
                }
                datePickerFragment.setCallback(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        etxtStartDate.setText(DatePickerFragment.getDate(year, monthOfYear + 1, dayOfMonth));
                    }
                });
                break;
        }
        etxtEndingDate.invalidate();
        etxtStartDate.invalidate();
        // The child fragment manager ties the dialog to this fragment's lifecycle.
        datePickerFragment.show(getChildFragmentManager(), "Date Picker");
    }

    @Override
    public void onClick(View v) {
        // Every click ends by hiding the keyboard after this switch.
        switch (v.getId()) {
            case R.id.fiStartDateCalendar:
            case R.id.fiLastDateCalendar:
                startCalendar(v);
                break;
            case R.id.txtSearch:
                // An invalid ISIN gets a snackbar and no request; isFilterValuesValid has already
                // flagged the field.
                if(isFilterValuesValid()) {
                    if (isNetworkAvailable()) {
                        fetchSearchResultFromServer();
                    } else {
                        fetchTransactionHistoryFromDatabase();
                    }
                }else{
                    Utility.showSnackBar(getMLayoutDataView(),getString(R.string.msg_incorrect_filter_values));
                }
                // Whether or not the search ran, this reuses the toggle branch; since the panel is
                // open when Search is tapped, it collapses.
                onClick(ivShowHideFilter);
                break;
            case R.id.txtClear:
                clearAllFilter();
                break;
            case R.id.ivShowHideth:
                // The current visibility picks the direction, and the flipView flag is true when
                // collapsing.
                if(rvFilterContainer.getVisibility()==View.VISIBLE){
                    Utility.hideKeyboard(getActivity());
                    AnimUtils.collapse(rvFilterContainer);
                    AnimUtils.flipView(ivShowHideFilter, true);
                }else{
                    AnimUtils.expand(rvFilterContainer);
                    AnimUtils.flipView(ivShowHideFilter, false);
                }
                break;
            // The retry button searches the server directly, with no filter check.
            case R.id.txtReloadData:
                fetchSearchResultFromServer();
        }
        Utility.hideKeyboard(getActivity());
    }

    /**
     * An empty ISIN always passes. Any other text must be accepted by isEnteredTextValid, or the
     * field gets WRONG_VALUE and the search is refused.
     */
    public boolean isFilterValuesValid() {
        if(acISINFilter.getText().isEmpty()){
            return true;
        }
        if(acISINFilter.getText().isEmpty() || acISINFilter.isEnteredTextValid(acISINFilter.getText().toString())){
            return true;
        } else {
            if(!acISINFilter.isEnteredTextValid(acISINFilter.getText().toString()))
            {
                acISINFilter.setError(CustomAutoCompleteLayout.WRONG_VALUE);
            }
            return false;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus)
        startCalendar((View)view.getParent());
    }
    /**
     * Tapping a date field that already has focus opens the picker through the field's parent,
     * like the focus handler.
     */
    private View.OnClickListener extDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startCalendar((View)view.getParent());
        }
    };
}
