/*
 * Shows one company's details as ten tabbed fragments, keyed by the stock symbol passed in the
 * launching Intent. onCreate reads the symbol and loads its CompanyInfo from the local database.
 * initView then builds the toolbar and tabs from that info. The options menu can add the company
 * to the watchlist through a POST request, open an alert dialog, or hand off to the main screen
 * for the portfolio. A search view suggests companies from a database cursor, and choosing a
 * symbol finishes this screen and restarts it for the new company.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.material.tabs.TabLayout;
import com.pelvavia.R;
import com.pelvavia.adapter.SearchViewCursorAdapter;
import com.pelvavia.adapter.ViewPagerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.fragment.CompanyAgmHistoryFragment;
import com.pelvavia.fragment.CompanyDividendFragment;
import com.pelvavia.fragment.CompanyEventFragment;
import com.pelvavia.fragment.CompanyFinancialSummaryFragment;
import com.pelvavia.fragment.CompanyInfoFragment;
import com.pelvavia.fragment.CompanyKeyPeopleFragment;
import com.pelvavia.fragment.CompanyNewsFragment;
import com.pelvavia.fragment.CompanySummaryFragment;
import com.pelvavia.fragment.CompanyTopShareHoldersFragment;
import com.pelvavia.fragment.FloorSheetFragment;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.Response;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the stock symbol; itemSelected writes the literal "code", which equals
     * this value.
     */
    public static final String COMPANY_CODE="code";
    String stockSymbol;
    String stockName;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    /**
     * Set once in onCreate. initView reads its companyName and the summary tab receives it, so it
     * must be loaded before initView runs.
     */
    private CompanyInfo companyInfo;

    /**
     * Kept so its cursor can be dropped in onDestroy, or when the menu is built again and a new
     * adapter replaces it.
     */
    private SearchViewCursorAdapter mSearchViewCursorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
        stockSymbol = getIntent().getStringExtra(COMPANY_CODE);

        // This lookup has to happen before initView, which uses the result for the title and the
        // first tab.
        companyInfo = DatabaseManager.getInstance(this).getCompanyInfoFromSymbol(stockSymbol);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adding the symbol to the screen name makes each company report as a separate screen; a
        // view is sent on every resume, not just the first.
        tracker.setScreenName("Company Detail_"+stockSymbol);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        if (mSearchViewCursorAdapter != null) {
            // Passing null to changeCursor releases the suggestions cursor before the activity is
            // torn down.
            mSearchViewCursorAdapter.changeCursor(null);
            mSearchViewCursorAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The title pairs the symbol with the company name from the database row.
        setToolbarTitle(stockSymbol,companyInfo.companyName);

        mTabLayout = findViewById(R.id.tab);
        mViewPager = findViewById(R.id.viewPager);

        // Keeps up to three pages on each side of the current tab alive, so their fragments are
        // not rebuilt while the user swipes nearby.
        mViewPager.setOffscreenPageLimit(3);

        // The titles array below lists tab labels in the same order as these fragments. When
        // adding or moving a tab, change both lists together so the counts and positions still
        // match.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>(){{
            add(CompanySummaryFragment.newInstance(companyInfo));
            add(CompanyNewsFragment.newInstance(stockSymbol));
            add(CompanyFinancialSummaryFragment.newInstance(stockSymbol));
            add(FloorSheetFragment.newInstance(true,stockSymbol));
            add(CompanyDividendFragment.newInstance(stockSymbol));
            add(CompanyAgmHistoryFragment.newInstance(stockSymbol));
            add(CompanyEventFragment.newInstance(stockSymbol));
            add(CompanyKeyPeopleFragment.newInstance(stockSymbol));
            add(CompanyTopShareHoldersFragment.newInstance(stockSymbol));
            add(CompanyInfoFragment.newInstance(stockSymbol));
        }};

        String[] titles = {"Summary","News","Financial Summary","FloorSheet","Dividend History","AGM History","Event","Key People","Top Shareholders","Info"};
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),fragments,titles));

        mViewPager.setOffscreenPageLimit(3);
        // Scrollable mode lets all ten labels fit by scrolling instead of squeezing them into the
        // toolbar width.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    //add to watchlist
    private void addToWatchList(){
        // The local database is checked first, so no request goes out for a symbol this user
        // already has listed.
        if(mDatabaseManager.isCompanyInWatchList(stockSymbol, application.getLoggedInUser().getId())){
            Utility.showSnackBar(mViewPager,"Already added in Watchlist");
        }else {
            try {
                Utility.showLoadingDialog(getSupportFragmentManager(), "Adding in watchList");

                // The body has the form {"CompanyCode":[symbol],"UserID":id}; the array holds just
                // this one symbol.
                JSONObject jsonObject = new JSONObject();

                JSONArray companyCode = new JSONArray();
                companyCode.put(stockSymbol);

                jsonObject.put("CompanyCode",companyCode);
                jsonObject.put("UserID", application.getLoggedInUser().getId());

                api.post(Urls.ADD_WATCH_LIST, new HashMap<>(), jsonObject, new Callback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) throws Exception {
                        Log.v("res",result.toString());


                        Utility.hideLoadingDialog(getSupportFragmentManager());

                        // Only responseCode 1 counts as success. Only then is the local watchlist
                        // flag set, which keeps the next isCompanyInWatchList check in line with
                        // the server.
                        Response response = GsonUtils.fromJson(result.toString(),Response.class);
                        if(response.responseCode==1){
                            mDatabaseManager.updateWatchListDataBySymbol(stockSymbol, true, application.getLoggedInUser().getId());
                            Utility.showSnackBar(mViewPager,"Added to Watchlist successfully");
                        }else {
                            Utility.showSnackBar(mViewPager,"Error while Adding Watchlist");
                        }
                    }

                    @Override
                    public void onError(String s) {
                        Utility.hideLoadingDialog(getSupportFragmentManager());
                        Utility.showSnackBar(mViewPager,"Error while Adding watchlist");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                Utility.hideLoadingDialog(getSupportFragmentManager());
                Utility.showSnackBar(mViewPager,"Error while Adding watchlist");
            }
        }
    }

    //add to alerts
    private void addToAlerts(){
        showAddAlertDialog(stockSymbol, null);
    }

    private void addToPortfolio(){
        Intent intent = new Intent(this, MainActivity.class);
        // finish() follows startActivity, so pressing back from MainActivity does not return to
        // this company.
        intent.putExtra("redirectToSelectedMenuOption",101);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_add_watchList:
                addToWatchList();
                break;

            case R.id.action_add_alerts:
                addToAlerts();
                break;

            case R.id.action_add_portfolio:
                addToPortfolio();
                break;
        }
        // Every item, handled or not, still goes on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_company_detail,menu);
        initiateSearchView(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // An empty user id hides the whole add menu, so the watchlist, alert and portfolio actions
        // are only reachable when the id is non-empty.
        if(application.getLoggedInUser().getId().isEmpty()){
            menu.findItem(R.id.action_add).setVisible(false);
        }else {
            menu.findItem(R.id.action_add).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void initiateSearchView(Menu menu) {
        MenuItem itemSearch = menu.findItem(R.id.action_search);
        final SearchView searchView = setSearchView(itemSearch);
        // onCreateOptionsMenu can run more than once. The previous adapter's cursor is released
        // before a fresh one takes its place.
        if (mSearchViewCursorAdapter != null) {
            mSearchViewCursorAdapter.changeCursor(null);
        }
        final SearchViewCursorAdapter searchViewCursorAdapter = new SearchViewCursorAdapter(this, mDatabaseManager.getCompanyListCursor(), true);
        mSearchViewCursorAdapter = searchViewCursorAdapter;
        searchView.setSuggestionsAdapter(searchViewCursorAdapter);
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

            @Override
            public boolean onSuggestionClick(int i) {
                Cursor cursor = (Cursor) searchViewCursorAdapter.getItem(i);
                CompanyInfo companyInfo = searchViewCursorAdapter.getCompanyInfoFromCursor(cursor);
                // Passing false only fills in the text; it does not trigger onQueryTextSubmit,
                // because itemSelected is called directly.
                searchView.setQuery(companyInfo.stockSymbol, false);
                itemSelected(companyInfo);
                return false;
            }

            @Override
            public boolean onSuggestionSelect(int i) {
                return false;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Linear scan with a case-insensitive exact match on the symbol, so "abc" finds
                // "ABC" but "ab" finds nothing and shows the snackbar.
                for (CompanyInfo companyInfo : mDatabaseManager.getCompanyList()) {
                    if (companyInfo.stockSymbol.equalsIgnoreCase(s)) {
                        itemSelected(companyInfo);
                        return false;
                    }
                }
                Utility.showSnackBar(mViewPager, "No such symbol found.");
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (s != null) {
                    // Each text change swaps in a cursor filtered by the current text, and the
                    // adapter takes over the new cursor.
                    searchViewCursorAdapter.changeCursor(mDatabaseManager.getCompanyListCursor(s));
                } else {
                    searchViewCursorAdapter.changeCursor(null);
                }
                return false;
            }
        });

        itemSearch.setActionView(searchView);
    }

    /**
     * Finishes this screen and starts a new one for the chosen company, so screens do not pile up
     * on the back stack. onCreate reads only the "code" extra; "name" is not read there.
     */
    private void itemSelected(CompanyInfo companyInfo) {
        Intent intent = new Intent(this, CompanyDetailActivity.class);
        intent.putExtra("code",companyInfo.stockSymbol);
        intent.putExtra("name",companyInfo.companyName);
        finish();
        startActivity(intent);
    }

}
