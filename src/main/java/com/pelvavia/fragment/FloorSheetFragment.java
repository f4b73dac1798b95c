/*
 * Shows a paginated floor sheet list with a market index header, an expandable filter panel and a
 * date picker, either as a full screen or embedded for one company. At startup, onActivityCreated
 * shows the cached index and the list rows stored in the database, then fetchFloorSheetData posts
 * a request built by getJsonObject. Paging uses the id of the last row as a cursor, and responses
 * for id 0 replace the list. The fields id, limit, searchData, inProgress and pendingRequest are
 * shared by the click, scroll, refresh and response handlers. The embedded mode, set through
 * newInstance arguments, fixes the company code and hides the symbol column.
 */
package com.pelvavia.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.adapter.FloorSheetAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.autocomplete.CustomAutoCompleteLayout;
import com.pelvavia.dialogs.DatePickerFragment;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.model.FloorSheet;
import com.pelvavia.model.IndexInfo;
import com.pelvavia.sharedPreferenceManager.MessageCacheManager;
import com.pelvavia.utility.AnimUtils;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class FloorSheetFragment extends BaseFragment {

    Button btnSearch, btnCancel, btnClear;
    EditText etDate, etSellerBroker, etBuyerBroker;
    FloorSheetAdapter floorSheetAdapter;
    RecyclerView rvFloorSheet;
    LinearLayout floorsheetFilterLayout;
    private View stockHeader;
    TextView  txtNepseAvg, txtNepsePercentageChange, txtCurrentNepseIndexChange, txtAsOfDate;
    RelativeLayout rlDateLayout;
    CustomAutoCompleteLayout acCompanyCode;
    /**
     * id is the paging cursor sent as "id": 0 asks for the first page, and any other value is the
     * id of the last row shown. limit is the page size sent with every request and used to tell
     * whether the last page was full.
     */
    private int id = 0, limit = 50;
    /**
     * searchData is true while results come from a user search; those responses are not written to
     * the database. inProgress blocks overlapping requests.
     */
    private boolean searchData = false, inProgress = false;
    /**
     * Holds the exact request object last sent. Callbacks compare by reference, so a response is
     * applied only if its request is still the latest one.
     */
    private JSONObject pendingRequest;
    /**
     * Stores the last index JSON in shared preferences so the header can be filled before the
     * network answers; the preference file is attached in onActivityCreated.
     */
    MessageCacheManager messageCacheManager = new MessageCacheManager();
    private static final String COMPANY_CODE = "COMPANY_CODE";
    private static final String IS_FROM_COMPANY_DETAIL = "IS_FROM_COMPANY_DETAIL";
    private String companyCode;
    private boolean isFromCompanyDetail = false;


    /**
     * One listener serves the search, cancel and clear buttons and the date row and field,
     * switching on the view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSearch:
                    if (isValid()) {
                        Utility.hideKeyboard(getActivity());
                        if (isNetworkAvailable()) {
                            // A search starts from an empty list with cursor 0. Clearing
                            // inProgress lets it run even while another request is pending; the
                            // older response then fails the pendingRequest check and is dropped.
                            floorSheetAdapter.setFloorSheetArrayList(new ArrayList<FloorSheet>());
                            searchData = true;
                            id = 0;
                            inProgress = false;
                            fetchFloorSheetData(getJsonObject());
                            openCloseSearchLayout(false);
                        } else {
                            if (isAdded())
                                showSnackBarOnError(getString(R.string.no_internet));
                        }
                    } else {
                        Utility.showSnackBar(floorsheetFilterLayout, "please enter any one value to search.");
                    }
                    break;
                case R.id.btnCancel:
                    Utility.hideKeyboard(getActivity());
                    openCloseSearchLayout(false);
                    break;
                // Clear resets the filters (keeping the fixed company code in embedded mode),
                // shows the cached database rows again, then refetches. Because searchData is
                // false again, that response is written back to the cache.
                case R.id.btnClear:
                    Utility.hideKeyboard(getActivity());
                    initiateSearchViews();
                    openCloseSearchLayout(false);
                    floorSheetAdapter.setFloorSheetArrayList(new ArrayList<FloorSheet>());
                    searchData = false;
                    fetchDataFromDatabase();
                    fetchFloorSheetData(getJsonObject());
                    break;
                case R.id.etMaterial:
                case R.id.rlDateLayout:
                    displayCalendar();
                    break;
            }
        }
    };
    /**
     * Creates the fragment with its mode and company code stored as arguments, so both survive
     * recreation and are read back in onViewCreated.
     */
    public static FloorSheetFragment newInstance(boolean isFromCompanyDetail,String companyCode) {
        FloorSheetFragment fragment = new FloorSheetFragment();
        Bundle args = new Bundle();
        args.putString(COMPANY_CODE, companyCode);
        args.putBoolean(IS_FROM_COMPANY_DETAIL, isFromCompanyDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_floor_sheet, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be read before initViews, because initViews picks the layout and row
        // template from isFromCompanyDetail.
        if (getArguments() != null) {
            companyCode = getArguments().getString(COMPANY_CODE);
            isFromCompanyDetail=getArguments().getBoolean(IS_FROM_COMPANY_DETAIL);
        }
        initViews(view);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen analytics are sent only in full-screen mode; the cast assumes the host activity
        // is a BaseActivity.
        if(!isFromCompanyDetail) {
            firebaseAnalytics.setCurrentScreen(getActivity(), "Floor sheet fragment", getClass().getSimpleName());
            tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    private void initViews(View view) {

        super.initView(view);
        stockHeader=view.findViewById(R.id.stockHeader);
        txtNepseAvg = (TextView) view.findViewById(R.id.txtNepseAvg);
        txtNepsePercentageChange = (TextView) view.findViewById(R.id.txtNepseIndex2);
        txtCurrentNepseIndexChange = (TextView) view.findViewById(R.id.txtNepseIndex);
        txtAsOfDate = (TextView) view.findViewById(R.id.txtAsOfDate);
        acCompanyCode = view.findViewById(R.id.spCompanyCode);
        TextView lblHeaderSym = view.findViewById(R.id.lblHeaderSym);
        TextView lblHeadersn=view.findViewById(R.id.lblHeaderSn);
        acCompanyCode.setEmptyValidation(false);
        rvFloorSheet = view.findViewById(R.id.rvFloorSheet);
        rvFloorSheet.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
        rvFloorSheet.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Load the next page once the list end is reached and the last page was full
        rvFloorSheet.addOnScrollListener(new RecyclerViewScrollEndListener(
                new RecyclerViewScrollEndListener.ScrollEndReachListener() {
                    @Override
                    public void scrollEndReached() {
                        // A page is requested only when the row count is a multiple of limit, so a
                        // short last page ends paging. For example, 100 rows gives 100 % 50 == 0
                        // and fetches after the id of row 99, while 120 rows leaves 20 and stops.
                        if (floorSheetAdapter.getItemCount() % limit == 0 && !inProgress) {
                            id = floorSheetAdapter.getItem(floorSheetAdapter.getItemCount() - 1).id;
                            fetchFloorSheetData(getJsonObject());
                        }
                    }
                }));
        // In embedded mode the symbol column and company picker are hidden, and the serial header
        // gets weight 0.3 so the remaining columns line up with the company detail row layout.
        if(isFromCompanyDetail) {
            final ViewGroup.LayoutParams params = lblHeadersn.getLayoutParams();
            lblHeadersn.setLayoutParams(new LinearLayout.LayoutParams(params.width, params.height, 0.3f));
            acCompanyCode.setVisibility(View.GONE);
            lblHeaderSym.setVisibility(View.GONE);
            floorSheetAdapter = new FloorSheetAdapter(new ArrayList<FloorSheet>(),R.layout.floorsheet_list_company_detail_item);

        } else {
            acCompanyCode.setVisibility(View.VISIBLE);
            lblHeaderSym.setVisibility(View.VISIBLE);
            setCompanyAutoCompleteAdapter(acCompanyCode);
            floorSheetAdapter = new FloorSheetAdapter(new ArrayList<FloorSheet>(),R.layout.floorsheet_list_item);
        }
        rvFloorSheet.setAdapter(floorSheetAdapter);

        floorsheetFilterLayout = (LinearLayout) view.findViewById(R.id.floorsheetFilterLayout);
        rlDateLayout = (RelativeLayout) view.findViewById(R.id.rlDateLayout);
        etDate = findEditTextInsideFLET(view, R.id.fletDate);
        setFLETHint(etDate, getString(R.string.text_date));
        // The date field is not focusable, so a tap opens the calendar through the click listener
        // instead of the keyboard.
        etDate.setFocusable(false);
        etDate.setFocusableInTouchMode(false);
        etBuyerBroker = findEditTextInsideFLET(view, R.id.fletBuyerBroker);
        etBuyerBroker.setInputType(InputType.TYPE_CLASS_NUMBER);
        setFLETHint(etBuyerBroker, "Buying Broker");
        etSellerBroker = findEditTextInsideFLET(view, R.id.fletSellerBroker);
        etSellerBroker.setInputType(InputType.TYPE_CLASS_NUMBER);
        setFLETHint(etSellerBroker, "Seller Broker");
        btnSearch = (Button) view.findViewById(R.id.btnSearch);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnClear = (Button) view.findViewById(R.id.btnClear);

        btnSearch.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        btnClear.setOnClickListener(clickListener);
        rlDateLayout.setOnClickListener(clickListener);

        etDate.setOnClickListener(clickListener);

        // Retry and pull-to-refresh reset the cursor to 0 so the response replaces the list. They
        // keep the current filter values and searchData, so a refresh during a search repeats that
        // search. They are dropped while a request is pending.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = 0;
                fetchFloorSheetData(getJsonObject());

            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                id = 0;
                fetchFloorSheetData(getJsonObject());

            }
        });
    }

    /**
     * Shows "as of" plus the formatted server date in the embedded header, or hides the label when
     * the date is null or empty. Nothing changes if the fragment is not visible when the runnable
     * runs.
     */
    private void setAsOfDate(final String asOfDate) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    if (asOfDate != null && !asOfDate.isEmpty()) {
                        String mTitle = getString(R.string.text_as_of) + DateUtility.getAsOfDate(DateUtility.getDateFromServerString(asOfDate));
                        txtAsOfDate.setText(mTitle);
                        txtAsOfDate.setVisibility(View.VISIBLE);
                    } else {
                        txtAsOfDate.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * In full-screen mode this fills the index header and colours it by the sign of
     * absoluteChange: green with a "+" prefix above zero, the no-change colour at zero, red below.
     * It also puts the date in the toolbar subtitle. In embedded mode only the as-of label is set.
     */
    private void loadNepseAverage(final IndexInfo nepseAverage) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {

                if (!isFromCompanyDetail && nepseAverage != null) {
                    stockHeader.setVisibility(View.VISIBLE);
                    txtNepsePercentageChange.setText(Utility.getFormatedNumberWithoutRoundOff(nepseAverage.percentageChange) + " %");
                    txtNepseAvg.setText("" + nepseAverage.indexValue);
                    if (nepseAverage.absoluteChange > 0) {
                        txtCurrentNepseIndexChange.setText("+" + nepseAverage.absoluteChange);
                        stockHeader.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.profit_green));
                    } else if (nepseAverage.absoluteChange == 0) {
                        txtCurrentNepseIndexChange.setText( "" + nepseAverage.absoluteChange);
                        stockHeader.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.index_no_change));
                    } else {
                        txtCurrentNepseIndexChange.setText("" + nepseAverage.absoluteChange);
                        stockHeader.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.loss_red));
                    }
                    initiateToolbar(nepseAverage.strDate);
                } else if (isFromCompanyDetail) {
                    setAsOfDate(nepseAverage.strDate);
                }

            }
        });
    }

    /**
     * Sets the toolbar subtitle only while the fragment is attached and the date is non-empty. The
     * startup call with "" when no index is cached therefore leaves the subtitle unchanged.
     */
    private void initiateToolbar(final String date) {
        if (isAdded()) {
            if (date != null && !date.isEmpty()) {
                String mTitle = getString(R.string.text_as_of) + DateUtility.getAsOfDate(DateUtility.getDateFromServerString(date));
                setToolbarSubTitle(mTitle);
            }
        }
    }


    /**
     * Resets every filter input and the cursor. In embedded mode the company field is refilled
     * with the fixed code instead of being emptied.
     */
    private void initiateSearchViews() {
        if (isFromCompanyDetail) {
            acCompanyCode.setText(companyCode);
        } else {
            acCompanyCode.setText("");
        }
        etDate.setText("");
        etBuyerBroker.setText("");
        etSellerBroker.setText("");
        id = 0;
    }

    /**
     * A search needs at least one of company, date, buying broker or selling broker to be
     * non-empty; all four empty returns false.
     */
    private boolean isValid() {

        if (acCompanyCode.getText().isEmpty()
                && etDate.getText().toString().isEmpty()
                && etBuyerBroker.getText().toString().isEmpty()
                && etSellerBroker.getText().toString().isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * If a date is already entered, it is parsed and passed to the picker as milliseconds under
     * "date_in_mills" so the dialog opens on that day.
     */
    private void displayCalendar() {
        DatePickerFragment fragment = new DatePickerFragment();
        String selectedDate = etDate.getText().toString();
        if (!selectedDate.isEmpty()) {
            Date date = DateUtility.getDateFromSimpleDateFormatString(selectedDate);
            long time = date.getTime();
            Bundle bundle = new Bundle();
            bundle.putLong("date_in_mills", time);
            fragment.setArguments(bundle);
        }
        fragment.setCallback(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker reports zero-based months, hence the + 1. Choosing 5 March gives
                // month 2, which is passed on as 3.
                String date = DatePickerFragment.getDate(year, month + 1, dayOfMonth);
                etDate.setText(date);
            }
        });
        fragment.show(getChildFragmentManager(), DatePickerFragment.class.getSimpleName());
    }


    /**
     * Expands or collapses the filter panel with an animation; the menu search item and the panel
     * buttons both go through here.
     */
    private void openCloseSearchLayout(boolean shouldOpen) {
        if (shouldOpen) {
            AnimUtils.expand(floorsheetFilterLayout);
        } else {
            AnimUtils.collapse(floorsheetFilterLayout);
        }
    }


    /**
     * Builds the request from the current inputs. Embedded mode always sends the fixed code.
     * Otherwise, empty company text sends "", and text that fails isEnteredTextValid marks the
     * field with an error and leaves "companyCode" out of the request entirely. The date and
     * broker ids are sent as raw strings, with limit and the current cursor.
     */
    private JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (isFromCompanyDetail) {
                jsonObject.put("companyCode", companyCode);
            } else if (!acCompanyCode.getText().isEmpty()) {
                if (acCompanyCode.isEnteredTextValid(acCompanyCode.getText().trim()))
                    jsonObject.put("companyCode", acCompanyCode.getText());
                else acCompanyCode.setError(CustomAutoCompleteLayout.WRONG_VALUE);
            } else {
                jsonObject.put("companyCode", "");
            }
            jsonObject.put("date", etDate.getText().toString());
            jsonObject.put("buyerID", etBuyerBroker.getText().toString());
            jsonObject.put("sellerID", etSellerBroker.getText().toString());
            jsonObject.put("limit", limit);
            jsonObject.put("id", id);
            jsonObject.put("contractNo", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds a request with the same keys as getJsonObject but fixed values: empty filters, page
     * size 50 and cursor 0.
     */
    private JSONObject getDummyJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("companyCode", "");
            jsonObject.put("contractNo", "");
            jsonObject.put("limit", 50);
            jsonObject.put("buyerID", "");
            jsonObject.put("id", 0);
            jsonObject.put("sellerID", "");
            jsonObject.put("date", "");

        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * An empty adapter takes the list as its contents, otherwise the rows are appended as the next
     * page. If the adapter is still empty afterwards, the empty state is shown.
     */
    private void setFloorSheetData(final ArrayList<FloorSheet> floorSheets) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (floorSheetAdapter.getItemCount() == 0) {
                    floorSheetAdapter.setFloorSheetArrayList(floorSheets);
                    showDataView();
                } else {
                    floorSheetAdapter.addDataInFloorSheetArrayList(floorSheets);
                    showDataView();
                }

                if (floorSheetAdapter.getItemCount() == 0) {
                    if (isAdded()) {
                        showErrorLoading(getString(R.string.text_no_data), R.drawable.ic_empty_state);
                    }
                }
            }
        });
    }

    /**
     * Runs through runInUiThread like setFloorSheetData, and is null-guarded because it may run
     * before or after the adapter exists.
     */
    private void clearList() {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (floorSheetAdapter != null) {
                    floorSheetAdapter.clearList();
                }
            }
        });
    }

    private void fetchFloorSheetData(final JSONObject jsonObject) {
        // Only one request runs at a time. Clear, refresh and scroll calls made while a request is
        // pending are dropped, not queued. A search replaces the pending request, whose response
        // is then ignored.
        if (inProgress) {
            return;
        }
        inProgress = true;
        pendingRequest = jsonObject;
        // The full-screen loader appears only when nothing is listed yet. Cached rows or earlier
        // pages stay visible while the next request runs.
        if (rvFloorSheet.getAdapter().getItemCount() == 0) {
            showLoading();
        }
        showLog("floor_sheet_request", jsonObject.toString());
        api.post(Urls.GET_FLOOR_SHEET_URL, null, jsonObject, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) throws Exception {
                if (isAdded() && jsonObject == pendingRequest) {
                    inProgress = false;
                    showLog("floor_sheet_response", response.toString());

                    // The index block is parsed for the header and also cached raw, so the next
                    // start can show it before its own request returns.
                    IndexInfo nepseAverage = GsonUtils.fromJson(response.getJSONObject("NepseIndex").toString(), IndexInfo.class);
                    messageCacheManager.put("NepseIndex", response.getJSONObject("NepseIndex"));
                    loadNepseAverage(nepseAverage);

                    if (!isFromCompanyDetail && nepseAverage != null) {
                        setSubtitle(nepseAverage.strDate);
                    } else if (isFromCompanyDetail && nepseAverage != null) {
                        setAsOfDate(nepseAverage.strDate);
                    }
                    ArrayList<FloorSheet> floorSheets = (ArrayList<FloorSheet>) getListFromJsonArray(response.getJSONArray("FloorSheets"), FloorSheet.class);
                    // Search results are not cached
                    if (!searchData) {
                        mDatabaseManager.storeFloorSheetData(floorSheets);
                    }
                    // A first-page response clears the list before the rows are set, so they
                    // replace the cached or earlier rows instead of being appended.
                    if (jsonObject.getInt("id") == 0) {
                        clearList();
                    }
                    setFloorSheetData(floorSheets);
                }
            }

            @Override
            public void onError(String msg) {
                // A response for a request that has been replaced is ignored and leaves inProgress
                // alone, because the newer request still owns it.
                if (jsonObject != pendingRequest) {
                    return;
                }
                inProgress = false;
                if (isAdded()) {
                    // The current row count is passed along with the error, so the message can
                    // take existing rows into account.
                    showMessage(floorSheetAdapter.getItemCount(), msg, R.drawable.ic_network_error);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preference file must be attached before the cache is read here and before any
        // response writes to it.
        messageCacheManager.setSharedPreference(mContext.getSharedPreferences("nepseIndex_floorsheet_pref", Context.MODE_PRIVATE));
        IndexInfo mNepseIndex = new IndexInfo();
        if (messageCacheManager.get("NepseIndex") != null) {
            mNepseIndex = GsonUtils.fromJson(messageCacheManager.get("NepseIndex").toString(), IndexInfo.class);
            loadNepseAverage(mNepseIndex);
        } else {
            initiateToolbar("");
        }
        // Startup order: cached index, cached rows, then filters reset to defaults, then the
        // network request. Its first-page response replaces the cached rows and, with searchData
        // false, refreshes the database.
        searchData = false;
        fetchDataFromDatabase();
        initiateSearchViews();
        fetchFloorSheetData(getJsonObject());

    }

    /**
     * Loads the rows last stored from a non-search response, through the same set-or-append path
     * as network pages.
     */
    private void fetchDataFromDatabase() {
        setFloorSheetData(mDatabaseManager.getFloorSheetData());
    }

    /**
     * Writes the as-of subtitle straight to the support action bar, so the host must be an
     * AppCompatActivity.
     */
    private void setSubtitle(final String date) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (date != null && !date.isEmpty()) {
                    String mTitle = getString(R.string.text_as_of) + DateUtility.getAsOfDate(DateUtility.getDateFromServerString(date));
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(mTitle);
                }
            }
        });
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_icon_search_without_search_view, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.search);
        item.setOnMenuItemClickListener(searchClicked);
    }

    /**
     * Toggles the filter panel based on whether it is currently visible. Returning false leaves
     * the menu click unconsumed, so normal menu handling still runs.
     */
    MenuItem.OnMenuItemClickListener searchClicked = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (floorsheetFilterLayout.getVisibility() == View.VISIBLE) {
                openCloseSearchLayout(false);
            } else {
                openCloseSearchLayout(true);
            }
            return false;
        }
    };
}
