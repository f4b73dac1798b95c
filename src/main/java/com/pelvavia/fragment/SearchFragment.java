/*
 * A base for report screens with a collapsible filter panel above a RecyclerView of results.
 * Subclasses supply four hooks: fetchReportData, initiateSearchViews, isValid and getJsonObject.
 * The search menu item toggles the panel. One click listener handles all three panel buttons.
 * Search checks the filters and the network, empties the adapter and fetches with the subclass's
 * JSON. Clear resets the filter views and fetches again without filters. displayCalendar fills a
 * date field from a DatePickerFragment, with optional bounds.
 */
package com.pelvavia.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.adapter.SelectableSearchableRVAdapter;
import com.pelvavia.dialogs.DatePickerFragment;
import com.pelvavia.utility.AnimUtils;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;

import org.json.JSONObject;

public abstract class SearchFragment extends BaseFragment {
    protected int limit = 30;//Default limit for report page...
    View filterReportLayout;
    Button btnCancel;
    RecyclerView rvReport;
    Button btnSearch, btnClear;
    /**
     * Set to true by Search and to false by Clear, and null until one of them is pressed, so
     * subclasses can tell a filtered fetch from an unfiltered one.
     */
    Boolean searchData;
    protected static final String KEY_REPORT_NAME = "REPORT_NAME";

    @Override
    protected void initView(View view) {
        super.initView(view);
        btnSearch = (Button) view.findViewById(R.id.btnSearch);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnClear = (Button) view.findViewById(R.id.btnClear);
        // All three buttons share one listener, which branches on the view id.
        btnSearch.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        btnClear.setOnClickListener(clickListener);
        filterReportLayout = view.findViewById(R.id.filterReportLayout);
        rvReport = (RecyclerView) view.findViewById(R.id.rvReport);
        rvReport.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvReport.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_icon_search_without_search_view, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem mMenuItem = menu.findItem(R.id.search);
        // The menu resource must contain an item with id R.id.search, or findItem returns null and
        // this line throws.
        mMenuItem.setOnMenuItemClickListener(searchClicked);
    }

    MenuItem.OnMenuItemClickListener searchClicked = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (filterReportLayout.getVisibility() == View.VISIBLE) {

                openCloseSearchLayout(false);
            } else {
                openCloseSearchLayout(true);
            }
            // Returning false leaves the click unconsumed, so the menu's normal item handling
            // still runs after the toggle.
            return false;
        }
    };

    private void openCloseSearchLayout(final boolean open) {
        // The animation is posted to the UI thread, so callers on other threads can toggle the
        // panel; on the UI thread, runOnUiThread runs it at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (open) {
                    AnimUtils.expand(filterReportLayout);
                } else {
                    AnimUtils.collapse(filterReportLayout);
                }
            }
        });

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Utility.hideKeyboard(getActivity());
            switch (view.getId()) {
                case R.id.btnSearch:
                    if (isValid()) {
                        if (isNetworkAvailable()) {
                            ((SelectableSearchableRVAdapter) rvReport.getAdapter()).clearData();
                            searchData = true;
                            fetchReportData(getJsonObject());
                            openCloseSearchLayout(false);
                        } else {
                            // getString needs the fragment to be attached, so the snackbar is
                            // skipped once it has been detached.
                            if (isAdded()) {
                                showSnackBarOnError(getString(R.string.no_internet));
                            }
                        }
                    } else {
                        Utility.showSnackBar(filterReportLayout, "please enter any one value to search.");
                    }

                    break;
                case R.id.btnCancel:
                    Utility.hideKeyboard(getActivity());
                    openCloseSearchLayout(false);
                    break;
                case R.id.btnClear:
                    Utility.hideKeyboard(getActivity());
                    ((SelectableSearchableRVAdapter) rvReport.getAdapter()).clearData();
                    // The filter views are reset before getJsonObject is called below, so the
                    // fetch that follows is built from the emptied filters.
                    initiateSearchViews();
                    searchData = false;
                    openCloseSearchLayout(false);
                    fetchReportData(getJsonObject());
            }
        }
    };

    /**
     * Called with the JSON from getJsonObject after Search or Clear. By then the adapter is
     * already empty.
     */
    protected abstract void fetchReportData(JSONObject jsonObject);

    protected abstract void initiateSearchViews();

    /**
     * Gates only Search; Clear fetches without calling it.
     */
    protected abstract boolean isValid();

    protected abstract JSONObject getJsonObject();

    protected void displayCalendar(final EditText etDate, long minDate, long maxDate) {
        final DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle bundle = null;
        // A bound of zero means no bound, and no argument is added for it.
        if (minDate != 0) {
            bundle = new Bundle();
            bundle.putLong("min_date", minDate);
        }
        if (maxDate != 0) {
            if (bundle == null) bundle = new Bundle();
            bundle.putLong("max_date", maxDate);
        }
        // The field's current date is passed only when at least one bound was given. With both
        // bounds zero the picker gets no arguments at all.
        if (bundle != null) {
            if (!etDate.getText().toString().isEmpty())
                bundle.putLong("date_in_mills", DateUtility.getFormatedUnixDate(etDate.getText().toString()));
            datePickerFragment.setArguments(bundle);
        }
        datePickerFragment.setCallback(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are zero-based, so 1 is added before formatting (day 5 of
                // month index 0 becomes month 1).
                String date = DatePickerFragment.getDate(year, month + 1, day);
                etDate.setText(date);
            }
        });
        datePickerFragment.show(getChildFragmentManager(), DatePickerFragment.class.getSimpleName());
    }

}
