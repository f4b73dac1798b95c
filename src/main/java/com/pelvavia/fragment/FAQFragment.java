/*
 * Shows a searchable, paged list of FAQ entries fetched from the server. fetchDataFromServer posts
 * the offset, limit and search key. setArrayList then either replaces the adapter's data for a
 * first page or merges in a later page, sorting the result each time. Scrolling to the end
 * requests the next page, and the inProgress flag lets only one request run at a time. Search goes
 * to the server when online and filters inside the adapter otherwise; closing the search restores
 * the list that was shown before it opened.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.adapter.FAQAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.model.FAQ;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class FAQFragment extends BaseFragment{

    RecyclerView rvFaq;

    FAQAdapter faqAdapter;

    /**
     * Page size sent to the server. The scroll check in initiateViews also uses it to tell a full
     * page from the last one.
     */
    private final int limit = 10;
    /**
     * Set when a request starts and cleared in each callback path, so scroll and reload events
     * during a request are dropped.
     */
    private boolean inProgress = false;
    /**
     * Holds the last submitted query, which reload and paging reuse; it is cleared when the search
     * view collapses.
     */
    String searchString = "";

    public static FAQFragment newInstance() {

        return new FAQFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Needed so that onCreateOptionsMenu is called, which is where the search view is set up.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initiateViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        firebaseAnalytics.setCurrentScreen(getActivity(),"FAQ_ID Fragment", this.getClass().getSimpleName());

        // The tracker uses the toolbar title of the hosting BaseActivity as its screen name, so
        // this cast needs that kind of host.
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    //Init All Views
    private void initiateViews(View view) {
        super.initView(view);
        rvFaq = view.findViewById(R.id.rvFaq);
        faqAdapter = new FAQAdapter(new ArrayList<FAQ>());
        rvFaq.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvFaq.setAdapter(faqAdapter);
        rvFaq.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                // A count that is a whole number of pages means the last reply was full and more
                // may exist. With 20 items, 20 % 10 is 0, so offset 21 is requested. With 23 items
                // the last page was short, so nothing is fetched.
                if (faqAdapter.getItemCount() % limit == 0 && !inProgress) {

                    int offset = faqAdapter.getItemCount() + 1;
                    // With search closed, the next page is unfiltered. With search open, paging
                    // continues only once a query has been submitted.
                    if(getSearchView().isIconified()) {

                        fetchDataFromServer(offset, "");
                    }else {

                        if (!searchString.isEmpty()) {

                            fetchDataFromServer(offset, searchString);
                        }
                    }
                }
            }
        }));
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always starts again from page one with the current query, which replaces
                // the list.
                fetchDataFromServer(1, searchString);
            }
        });


    }

    /**
     * Method to Set or Add data in Array List
     */
    private void setArrayList(final ArrayList<FAQ> List, final DataPopulateType type) {

        // Adapter changes run on the UI thread because the server callback may not.
        runInUiThread(new Runnable() {
            @Override
            public void run() {

                switch (type) {
                    case ADD:

                        // The new page is added to the list the adapter returns, and a sorted copy
                        // is passed back. The whole combined list, not just the new page, is
                        // reordered by FAQ's compareTo.
                        ArrayList<FAQ> faqs = (ArrayList<FAQ>) faqAdapter.getDatas();
                        faqs.addAll(List);
                        ArrayList<FAQ> finalList = new ArrayList<>(faqs);
                        Collections.sort(finalList);
                        faqAdapter.updateData(finalList);
                        break;
                    case SET:

                        // A first page replaces everything; the incoming list is sorted in place
                        // before it is handed over.
                        faqAdapter.clearList();
                        Collections.sort(List);
                        faqAdapter.updateData(List);
                        break;
                }
                checkIfDataExist();
            }
        });

    }

    /**
     * To fetch data From Server
     *
     * @param offset :Offset for result
     */
    private void fetchDataFromServer(final int offset, String searchString) {
        try {

            // A call made while another request is running is ignored, not queued.
            if (inProgress) {
                return;
            }
            inProgress = true;
            if (faqAdapter.getItemCount() == 0) {
                // The full loading view appears only for an empty list; appending a page keeps the
                // rows visible.
                showLoading();
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("offset", offset);
            jsonObject.put("searchKey", searchString);
            jsonObject.put("limit", limit);


            api.post(Urls.FAQ, null, jsonObject, new Callback<Object>() {
                @Override
                public void onSuccess(Object mResult) throws Exception {

                    // The reply is either an object that wraps the data with a response code, or a
                    // bare array of FAQs. Both forms go through the same replace-or-append choice.
                    if (mResult instanceof JSONObject) {

                        JSONObject jsonObject1 = (JSONObject) mResult;
                        int responseCode = jsonObject1.getInt("responseCode");
                        if (responseCode == 1) {

                            if (jsonObject1.getJSONArray("data") instanceof JSONArray) {

                                Utility.showLog("data",jsonObject1.toString());

                                ArrayList<FAQ> List = (ArrayList<FAQ>) getListFromJsonArray(jsonObject1.getJSONArray("data"), FAQ.class);
                                // An offset of 1 marks a first page, whose result replaces the
                                // list; larger offsets append.
                                if (offset <= 1) {

                                    setArrayList(List, DataPopulateType.SET);
                                } else {

                                    setArrayList(List, DataPopulateType.ADD);
                                }
                            } else {
                                //Show error when data not available
                                if (isAdded()) {

                                    FAQFragment.super.showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_internal_error);
                                }
                            }
                        } else {
                            // A code other than 1 is handled like a network error, with the
                            // server's responseMessage as the text.
                            onError(jsonObject1.getString("responseMessage"));
                        }

                    } else if (mResult instanceof JSONArray) {

                        JSONArray jsonArray = (JSONArray) mResult;

                        ArrayList<FAQ> List = (ArrayList<FAQ>) getListFromJsonArray(jsonArray, FAQ.class);
                        if (offset <= 1) {

                            setArrayList(List, DataPopulateType.SET);
                        } else {

                            setArrayList(List, DataPopulateType.ADD);
                        }
                    }
                    // Cleared for either reply form. A reply that is neither form also clears it,
                    // without changing the list.
                    inProgress = false;
                }

                @Override
                public void onError(String error) {
                    // The error screen replaces only an empty list; with rows shown, a failed page
                    // load shows nothing.
                    if (faqAdapter.getItemCount() == 0) {
                        if(isAdded()) {
                            FAQFragment.super.showErrorLoading(error, getString(R.string.try_again), R.drawable.ic_network_error);
                        }
                    }
                    inProgress = false;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            // The flag has to be cleared here, or every later fetch would return early.
            inProgress = false;
            if(isAdded()) {
                super.showErrorLoading(getString(R.string.internal_error_msg), getString(R.string.try_again), R.drawable.ic_internal_error);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first, unfiltered page is requested once the host activity exists.
        fetchDataFromServer(1, "");
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated before this call, so the search item exists when initiateSearchView
        // looks it up.
        initiateSearchView();
    }

    /**
     * Check if data Exist for the adapter of recyclerview
     */
    private void checkIfDataExist() {

        // Jumps to the top after every update, including appended pages.
        rvFaq.smoothScrollToPosition(0);
        if(faqAdapter.getItemCount()==0){

            showErrorLoading("No Data Record Found",getString(R.string.try_again),R.drawable.ic_empty_state);
        }else {

            showDataView();
        }

    }

    /**
     *  Initiate the search views data
     */
    private void initiateSearchView() {

        // Clears the request flag each time the menu is built.
        inProgress = false;
        MenuItem item = getMenu().findItem(R.id.search);
        setSearchView(item);
        getSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                searchString = query;
                if(isNetworkAvailable()) {
                    // When online, the query goes to the server from page one and replaces the
                    // list. When offline, the adapter filters the rows it already holds.
                    fetchDataFromServer(1, query);
                }else {
                    faqAdapter.setQueryString(query);
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Typing only filters inside the adapter; no request is sent until the query is
                // submitted.
                faqAdapter.onQueryTextChange(newText);
                return true;
            }
        });
        item.setActionView(getSearchView());
        item.setOnActionExpandListener(menuExpandListener);
    }

    private MenuItem.OnActionExpandListener menuExpandListener = new MenuItem.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem menuItem) {
            // On expand, the current list is saved so that collapsing can bring it back after
            // search results have replaced it.
            getInitialSearchList().clear();
            getInitialSearchList().addAll(faqAdapter.getDatas());
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem menuItem) {

            // Collapse restores the saved list and forgets the query, so paging returns to
            // unfiltered pages.
            searchViewCollapsed();
            searchString = "";
            return true;
        }
    };

    private void searchViewCollapsed() {
        // A copy is passed, so later changes in the adapter do not alter the saved list that the
        // next expand reuses.
        faqAdapter.updateData(new ArrayList(getInitialSearchList()));
    }

    private enum DataPopulateType{
        ADD,SET
    }
}
