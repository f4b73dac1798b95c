/*
 * Shows a search screen built on CustomSearchView, whose suggestion list is filled from the local
 * database when the launching intent asks for company search. setUpView wires three listeners:
 * picking a suggestion opens CompanyDetailActivity, the view's back control goes through
 * onBackPressed, and the keyboard search and done actions are swallowed without starting a search.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cysaza.customsearchview.adapter.SuggestionListRecyclerAdapter;
import com.cysaza.customsearchview.interfaces.Suggestion;
import com.cysaza.customsearchview.view.CustomSearchView;
import com.pelvavia.R;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.sections.company_detail.CompanyDetailActivity;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {

    public static final String SEARCH_TYPE = "SEARCH_TYPE";
    public static final int SEARCH_COMPANY = 1;

    CustomSearchView searchView;
    ArrayList<Suggestion> suggestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setUpView();
    }

    public void setUpView() {
        searchView = (CustomSearchView) findViewById(R.id.customSearchView);
        // A missing or unknown SEARCH_TYPE reads as -1 and skips the suggestion setup, so
        // suggestions stays null and the view gets no list; only SEARCH_COMPANY (1) loads data.
        int searchType = getIntent().getIntExtra(SEARCH_TYPE, -1);
        if (searchType == SEARCH_COMPANY) {
            DatabaseManager manager = DatabaseManager.getInstance(this);
            suggestions = new ArrayList<>();
            // Copies the rows returned by DatabaseManager's company list into a fresh list each
            // time setUpView runs.
            suggestions.addAll(manager.getAllCompanyList());
            searchView.setSuggetionListData(suggestions, listItemSelectListener);
        }
        searchView.changeSearchIcon(true, backButtonClickListener);
        searchView.setCustomOnEditorActionListener(editorActionListener);
    }
    private CustomSearchView.BackButtonClickListener backButtonClickListener = new CustomSearchView.BackButtonClickListener() {
        @Override
        public void backButtonCliked() {
            onBackPressed();
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Consume the search and done keyboard actions
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                return true;
            }
            // Any other action returns false, which leaves it to the text field's default
            // handling.
            return false;

        }
    };

    private void displaySearchResult() {

    }

    private SuggestionListRecyclerAdapter.ListItemSelectListener listItemSelectListener
            = new SuggestionListRecyclerAdapter.ListItemSelectListener() {
        @Override
        public void itemSelected(Object object) {
            Suggestion suggestion = (Suggestion) object;
            Intent mIntent = new Intent(SearchActivity.this, CompanyDetailActivity.class);
            // The suggestion's subtitle is passed as the company code and its title as the name,
            // under the literal keys "code" and "name".
            mIntent.putExtra("code", suggestion.getSubTitle());
            mIntent.putExtra("name", suggestion.getTitle());
            startActivity(mIntent);
        }
    };

}
