/*
 * Base fragment that gives subclasses shared services, switching between loading, error and data
 * views, and company search in the action bar. onCreate pulls the API, tracker, database and
 * executors from the application, and onViewCreated calls initView to find the standard state
 * views by id. The show* methods post to the main looper, so background threads may call them;
 * each one toggles those views and stops the swipe-refresh spinner. For search, setSearchView must
 * run before setCompanySuggestionList, which binds a database cursor adapter and query listener to
 * that SearchView. onCreateOptionsMenu stores the menu that displayAddItemInMenuUserWise later
 * reads.
 */
package com.pelvavia.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.sections.main.MainActivity;
import com.pelvavia.adapter.SearchViewCursorAdapter;
import com.pelvavia.adapter.SearchableRecyclerViewAdapter;
import com.pelvavia.api.ApiRequest;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.autocomplete.AutoCompleteValidatorList;
import com.pelvavia.autocomplete.CustomAutoCompleteLayout;
import com.pelvavia.autocomplete.CustomAutocompleteAdapter;
import com.pelvavia.autocomplete.ValidationStrings;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.interfaces.OnClientListMenuClickListner;
import com.pelvavia.interfaces.OnSearchViewSuggestionClickedListener;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.sharedPreferenceManager.MessageCacheManager;
import com.pelvavia.utility.AppExecutors;
import com.pelvavia.utility.CustomTypefaceSpan;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses inherit the package-private and protected fields below and use them directly, so
 * these fields are set only by this class's lifecycle methods and initView.
 */
public class BaseFragment extends Fragment {

    protected PelvaViaApplication application;
    protected DatabaseManager mDatabaseManager;
    /**
     * Set in onAttach and null before it, so isNetworkAvailable and setMessageCacheManager only
     * work once the fragment is attached.
     */
    Context mContext;
    public static final String SELECTED_USER = "SELECTED_USER";
    protected FirebaseAnalytics firebaseAnalytics;

    ApiRequest api;
    /**
     * Filled by initView; each may be null when a subclass layout lacks that id, which is why the
     * show methods null-check them.
     */
    public View mLayoutLoading, mLayoutErrorLoading, mLayoutDataView;
    /**
     * The error methods set text on mErrorMessageView without a null check whenever
     * mLayoutErrorLoading exists, so any layout with the error container must also contain
     * txtErrorLoading.
     */
    public TextView mErrorMessageView, mReloadData;
    protected ImageView imageInfo;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected AppExecutors appExecutors;
    /**
     * Offline query changes reset the search adapter to this list before filtering it, so
     * subclasses must fill it with the full unfiltered data.
     */
    protected List initialSearchList = new LinkedList();
    /**
     * Replaced on each setCompanySuggestionList call and given a null cursor on replacement and in
     * onDestroy.
     */
    protected SearchViewCursorAdapter searchViewCursorAdapter;
    /**
     * Null until setSearchView runs, and setCompanySuggestionList dereferences it, so that order
     * is required.
     */
    protected SearchView searchView;

    /**
     * Stays null unless the host activity is MainActivity.
     */
    OnClientListMenuClickListner onClientListMenuClickListner;

    protected MessageCacheManager messageCacheManager;
    /**
     * Called when a suggestion is clicked and when an online submit exactly matches a stock
     * symbol.
     */
    private OnSearchViewSuggestionClickedListener searchViewSuggestionClickedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so getActivity is set here. The cast requires the
        // application class to be PelvaViaApplication.
        application = (PelvaViaApplication) getActivity().getApplication();
        tracker = application.getDefaultTracker();
        api = application.getApi();
        mDatabaseManager = DatabaseManager.getInstance(getActivity().getApplicationContext());
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Without this flag onCreateOptionsMenu is not called, menu stays null, and
        // displayAddItemInMenuUserWise would fail.
        setHasOptionsMenu(true);
        appExecutors = AppExecutors.getInstance();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The instanceof check stops the cast from throwing in other hosts, where the listener
        // just stays null.
        if (context instanceof MainActivity) {
            onClientListMenuClickListner = (OnClientListMenuClickListner) context;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the company cursor held by the suggestion adapter before the fragment is torn
        // down.
        if (searchViewCursorAdapter != null) {
            searchViewCursorAdapter.changeCursor(null);
        }
        super.onDestroy();
    }

    Tracker tracker;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses that override initView must call super, or the state-switching methods will
        // find only null views.
        initView(view);
    }


    /**
     * Finds the container by fletId, then the etMaterial view inside it; throws if fletId is
     * absent or the inner view is not an EditText.
     */
    protected EditText findEditTextInsideFLET(View view, int fletId) {
        View FLET = view.findViewById(fletId);
        return (EditText) FLET.findViewById(R.id.etMaterial);
    }

    /**
     * et must be a MaterialEditText or the cast throws; the hint is set both as plain hint and as
     * an always-normal floating label.
     */
    protected void setFLETHint(EditText et, String hint) {
        et.setHint(hint);
        com.rengwuxian.materialedittext.MaterialEditText materialEditText = (com.rengwuxian.materialedittext.MaterialEditText) et;
        materialEditText.setFloatingLabelText(hint);
        materialEditText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
    }

    /**
     * A network that exists but is not connected counts as unavailable, as does having no active
     * network at all.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }


    /**
     * Each lookup returns null when the inflated layout lacks that id; nothing here fails on a
     * missing view.
     */
    protected void initView(View view) {
        mLayoutLoading = view.findViewById(R.id.layoutLoading);
        mLayoutErrorLoading = view.findViewById(R.id.layoutErrorLoading);
        mErrorMessageView = (TextView) view.findViewById(R.id.txtErrorLoading);
        mLayoutDataView = view.findViewById(R.id.mLayoutDataView);
        imageInfo = (ImageView) view.findViewById(R.id.imageInfo);
        mReloadData = (TextView) view.findViewById(R.id.txtReloadData);
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
    }

    /**
     * Runs later on the main thread, so calls from several threads take effect in posting order
     * and the last posted state wins. The error message and image views are left as they were;
     * only their container is hidden.
     */
    public void showLoading() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mLayoutErrorLoading != null) {
                    mLayoutErrorLoading.setVisibility(View.GONE);
                }
                if (mLayoutDataView != null) {
                    mLayoutDataView.setVisibility(View.GONE);
                }
                if (mLayoutLoading != null) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });
    }

    /**
     * Text-only error: the reload label and info image are hidden, so a previous image-bearing
     * error doesn't leave its image showing.
     */
    public void showErrorLoading(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mLayoutLoading != null) {
                    mLayoutLoading.setVisibility(View.GONE);
                }
                if (mLayoutErrorLoading != null) {
                    mLayoutErrorLoading.setVisibility(View.VISIBLE);
                    mErrorMessageView.setText(message);
                    mErrorMessageView.setVisibility(View.VISIBLE);
                }
                if (mLayoutDataView != null) {
                    mLayoutDataView.setVisibility(View.GONE);
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mReloadData != null) {
                    mReloadData.setVisibility(View.GONE);
                }
                if (imageInfo != null) {
                    imageInfo.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Same as the text-only error, except the info image is shown with drawaleResource.
     */
    public void showErrorLoading(final String message, final int drawaleResource) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mLayoutLoading != null) {
                    mLayoutLoading.setVisibility(View.GONE);
                }
                if (mLayoutErrorLoading != null) {
                    mLayoutErrorLoading.setVisibility(View.VISIBLE);
                    mErrorMessageView.setText(message);
                    mErrorMessageView.setVisibility(View.VISIBLE);
                }
                if (mLayoutDataView != null) {
                    mLayoutDataView.setVisibility(View.GONE);
                }
                if (imageInfo != null) {
                    imageInfo.setVisibility(View.VISIBLE);
                    imageInfo.setImageResource(drawaleResource);
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mReloadData != null) {
                    mReloadData.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Posts only if the fragment is added at call time, and message must not be null. An empty
     * message sets the message view to GONE, and a later error with a message shows it again.
     */
    public void showErrorLoading(final String message, final String textReload, final int drawaleResource) {
        if (isAdded()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mLayoutLoading != null) {
                        mLayoutLoading.setVisibility(View.GONE);
                    }
                    if (mLayoutErrorLoading != null) {
                        mLayoutErrorLoading.setVisibility(View.VISIBLE);
                        if (!message.isEmpty()) {
                            mErrorMessageView.setText(message);
                            mErrorMessageView.setVisibility(View.VISIBLE);
                        } else {
                            mErrorMessageView.setVisibility(View.GONE);
                        }
                    }
                    if (mLayoutDataView != null) {
                        mLayoutDataView.setVisibility(View.GONE);
                    }
                    // Unlike the other overloads, the reload label is shown, with textReload as
                    // its text.
                    if (mReloadData != null) {
                        mReloadData.setText(textReload);
                        mReloadData.setVisibility(View.VISIBLE);
                    }
                    if (imageInfo != null) {
                        imageInfo.setVisibility(View.VISIBLE);
                        imageInfo.setImageResource(drawaleResource);
                    }

                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                }
            });
        }
    }

    /**
     * Shows the data layout and hides loading and error; the message, reload and image views keep
     * their last state inside the hidden error container.
     */
    public void showDataView() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mLayoutLoading != null) {
                    mLayoutLoading.setVisibility(View.GONE);
                }
                if (mLayoutErrorLoading != null) {
                    mLayoutErrorLoading.setVisibility(View.GONE);
                }
                if (mLayoutDataView != null) {
                    mLayoutDataView.setVisibility(View.VISIBLE);
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });
    }

    /**
     * Only stops the spinner and shows a snackbar; the visible layout does not change.
     */
    public void noInternetConnectionWhenSwipeRefresh() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                Utility.showSnackBar(mLayoutDataView, getString(R.string.no_internet));
            }
        });
    }

    public void showMessageOnError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The check runs when the runnable executes, so getString is skipped if the
                // fragment detached after posting.
                if (getActivity() != null && isAdded()) {
                    Utility.showSnackBar(mLayoutDataView, getString(R.string.text_error_contacting_server));
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * isAdded is checked at call time; any exception from showing the snackbar at run time is
     * caught and printed.
     */
    public void showSnackBarOnError(final String message) {
        if (isAdded()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    try {
                        Utility.showSnackBar(mLayoutDataView, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Does nothing by default; subclasses may override it.
     */
    protected void onNetworkError(String message) {

    }

    protected void showLog(String tag, String message) {

    }

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Each element is parsed on its own; one that is not an object or fails Gson parsing is
     * printed and skipped. Example: for three elements where index 1 is a string, the result holds
     * items 0 and 2 in order.
     */
    protected <T> List<T> getListFromJsonArray(JSONArray jsonArray, Class<T> classT) {
        List<T> tList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                tList.add(GsonUtils.fromJson(jsonObject.toString(), classT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tList;
    }


    protected void setToolbarTitle(final String title) {
        setToolbarTitle(title, null);
    }

    /**
     * The posted runnable rechecks isAdded and getActivity, since the fragment may detach before
     * it runs. The title must not be null, because SpannableString and title.length() use it.
     */
    protected void setToolbarTitle(final String title, final String subTitle) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                SpannableString ssTitle = new SpannableString(title);
                // Spans the whole title, from 0 to its length, with the bundled Roboto font,
                // loading the typeface from assets on each call.
                ssTitle.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getContext().getAssets(), "Roboto-Regular_0.ttf")), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (actionBar != null) {
                    actionBar.setTitle(ssTitle);
                    actionBar.setSubtitle(null);
                    // A null or empty subtitle leaves the action bar with no subtitle.
                    if (subTitle != null && !subTitle.isEmpty()) {
                        actionBar.setSubtitle(subTitle);
                    } else {
                        actionBar.setSubtitle(null);
                    }
                }
            }
        });

    }

    /**
     * Runs at once on the calling thread rather than being posted, so it must be called from the
     * UI thread with a support action bar present.
     */
    protected void setToolbarSubTitle(final String subTitle) {
        if (isAdded()) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(subTitle);
        }
    }

    /**
     * Each call replaces messageCacheManager with a new one bound to the named private preferences
     * file.
     */
    protected void setMessageCacheManager(String preferenceName) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        messageCacheManager = new MessageCacheManager();
        messageCacheManager.setSharedPreference(sharedPreferences);
    }

    /**
     * Builds parallel lists from every stored company: upper-cased stock symbols for completion
     * and the CompanyInfo objects themselves as validation entries. Example: a symbol "abc" is
     * offered as "ABC".
     */
    public void setCompanyAutoCompleteAdapter(CustomAutoCompleteLayout customAutoCompleteLayout) {
        List<String> completionStringList = new ArrayList<>();
        List<ValidationStrings> completionList = new ArrayList<>();
        List<CompanyInfo> companyInfoList = DatabaseManager.getInstance(getActivity()).getCompanyList();
        for (CompanyInfo company : companyInfoList) {
            completionStringList.add(company.stockSymbol.toUpperCase());
            completionList.add(company);
        }
        customAutoCompleteLayout.setAutoCompleteAdapter(completionStringList,
                new CustomAutocompleteAdapter(getActivity(),
                        completionList),
                new AutoCompleteValidatorList(completionList));
    }

    /**
     * Requires setSearchView first; the old adapter gets a null cursor before a new one is built
     * over the full company cursor.
     */
    protected void setCompanySuggestionList(final SearchableRecyclerViewAdapter adapter, OnSearchViewSuggestionClickedListener searchSuggestionClickedListener) {
        if (searchViewCursorAdapter != null) {
            searchViewCursorAdapter.changeCursor(null);
        }
        searchViewCursorAdapter = new SearchViewCursorAdapter(getActivity(), mDatabaseManager.getCompanyListCursor());
        searchView.setSuggestionsAdapter(searchViewCursorAdapter);
        Drawable mDivider = ContextCompat.getDrawable(getActivity(), R.drawable.divider_grey);
        searchView.setDividerDrawable(mDivider);
        this.searchViewSuggestionClickedListener = searchSuggestionClickedListener;
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // The adapter item at the clicked position is a Cursor, turned into a CompanyInfo
                // by the adapter.
                Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);
                CompanyInfo companyInfo = searchViewCursorAdapter.getCompanyInfoFromCursor(cursor);
                // false sets the query text without submitting, so onQueryTextSubmit is not
                // triggered by the click.
                searchView.setQuery(companyInfo.stockSymbol, false);
                searchViewSuggestionClickedListener.searchSuggestionClicked(companyInfo);
                return false;
            }
        });
        setTextChangeInCompanySearchView(adapter);
    }

    /**
     * A null query gives the adapter a null cursor; a non-null query swaps in a filtered cursor,
     * but if the database returns null the previous cursor is kept.
     */
    protected void filterSuggestionList(String query) {
        if (searchViewCursorAdapter != null) {
            if (query != null) {
                Cursor companyCursor = mDatabaseManager.getCompanyListCursor(query);
                if (companyCursor != null) {
                    searchViewCursorAdapter.changeCursor(companyCursor);
                }
            } else {
                searchViewCursorAdapter.changeCursor(null);
            }
        }
    }

    /**
     * Any exception while changing group visibility is printed rather than thrown.
     */
    protected void showMenuItems(Menu menu, int groupID, Boolean shouldShow) {
        try {
            menu.setGroupVisible(groupID, shouldShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online submit scans every stored company and notifies the listener for the first
     * case-insensitive symbol match, so "abc" matches "ABC"; with no match it shows a snackbar.
     * Offline submit filters the local adapter instead.
     */
    private void setTextChangeInCompanySearchView(final SearchableRecyclerViewAdapter adapter) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (isNetworkAvailable()) {
                    for (CompanyInfo companyInfo : mDatabaseManager.getCompanyList()) {
                        if (companyInfo.stockSymbol.equalsIgnoreCase(query)) {
                            searchViewSuggestionClickedListener.searchSuggestionClicked(companyInfo);
                            return false;
                        }
                    }
                    if (isAdded()) {
                        Utility.showSnackBar(mLayoutDataView, "Please enter correct value.No such data found.");
                    }
                } else {
                    if (adapter != null) {
                        adapter.onQueryTextChange(query);
                        if (isAdded()) {
                            Utility.showSnackBar(mLayoutDataView, "Search result from Local Data");
                        }
                    }

                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Online, only the suggestion cursor is filtered. Offline, the adapter is first
                // reset to initialSearchList so each query filters the full list rather than the
                // last result, and the data view is shown when anything matches.
                if (isNetworkAvailable()) {
                    filterSuggestionList(newText);
                    return false;
                } else {
                    filterSuggestionList(newText);
                    if (adapter != null) {
                        adapter.updateData(initialSearchList);
                        adapter.onQueryTextChange(newText);
                        if (adapter.getItemCount() > 0) {
                            showDataView();
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * messageID 0 shows the full error layout with a try_again reload label; any other value shows
     * only a snackbar.
     */
    public void showMessage(int messageID, String msg, int drawaleResource) {
        if (messageID == 0) {
            if (isAdded()) showErrorLoading(msg, getString(R.string.try_again), drawaleResource);
        } else {
            showSnackBarOnError(msg);
        }
    }

    Menu menu;

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Kept for displayAddItemInMenuUserWise, which needs this menu to contain an action_add
        // item.
        this.menu = menu;
    }

    protected void displayAddItemInMenuUserWise() {
        MenuItem action_add = menu.findItem(R.id.action_add);
        action_add.setVisible(true);
    }

    protected void setSearchView(final MenuItem searchItem) {
        // The menu item's action view must be an androidx SearchView or the cast throws.
        searchView = (SearchView) searchItem.getActionView();
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(null));
        searchView.setQueryHint("Search");
        searchView.setSubmitButtonEnabled(false);
        searchView.setShowDividers(SearchView.SHOW_DIVIDER_END);
        Drawable mDivider = ContextCompat.getDrawable(getActivity(), R.drawable.divider_grey);
        searchView.setDividerDrawable(mDivider);
        // getIdentifier looks up the inner query field by name in the app package and returns 0 if
        // no such id exists.
        int id = getResources().getIdentifier("search_src_text", "id", getActivity().getPackageName());
        AutoCompleteTextView searchSrcText = (AutoCompleteTextView) searchView.findViewById(id);
    }

    /**
     * If the fragment has no activity, the runnable is dropped without running.
     */
    protected void runInUiThread(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }
}
