/*
 * Builds its layout in code: a bar holding an icon, a one-line field and a hidden clear icon,
 * stacked above a RecyclerView of suggestions. Typing reaches the watcher added in the
 * constructor, which toggles the clear icon and passes the text to the current adapter's filter.
 * setSuggetionListData installs a new adapter and filters it at once with the text already typed,
 * so the list is right whichever comes first. The clear icon empties the field through that same
 * watcher and then tells the clear listener.
 */
package com.cysaza.customsearchview.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysaza.customsearchview.adapter.SuggestionListRecyclerAdapter;
import com.cysaza.customsearchview.interfaces.Suggestion;

import java.util.List;

/**
 * A search box (search or back icon, text field, clear button) above a list of the suggestions
 * that match what is typed.
 */
public class CustomSearchView extends LinearLayout {

    public interface BackButtonClickListener {
        void backButtonCliked();
    }

    public interface ClearClickedListener {
        void clearClicked();
    }

    /**
     * Shows the search icon, or a back arrow after changeSearchIcon(true, ...).
     */
    private final ImageView searchIcon;
    private final EditText editText;
    private final ImageView crossIcon;
    private final RecyclerView suggestionList;
    /**
     * Null until setSuggetionListData runs; the watcher skips filtering while it is null.
     */
    private SuggestionListRecyclerAdapter adapter;
    private ClearClickedListener clearClickedListener;

    public CustomSearchView(Context context) {
        this(context, null);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(8);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding, padding, padding);

        searchIcon = new ImageView(context);
        searchIcon.setImageResource(androidx.appcompat.R.drawable.abc_ic_search_api_material);
        bar.addView(searchIcon, new LayoutParams(dp(40), dp(40)));

        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint(android.R.string.search_go);
        // Width 0 with weight 1 gives the field all the bar width left over after the two 40 dp
        // icons.
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        crossIcon = new ImageView(context);
        crossIcon.setImageResource(androidx.appcompat.R.drawable.abc_ic_clear_material);
        // Hidden until the field holds text.
        crossIcon.setVisibility(GONE);
        crossIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through setText, so the watcher hides this icon and empties the
                // list before the listener is told.
                clearText();
                if (clearClickedListener != null) clearClickedListener.clearClicked();
            }
        });
        bar.addView(crossIcon, new LayoutParams(dp(40), dp(40)));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        suggestionList = new RecyclerView(context);
        suggestionList.setLayoutManager(new LinearLayoutManager(context));
        addView(suggestionList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character, even a space, shows the clear icon, although the adapter treats a
                // blank query as no query.
                crossIcon.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (adapter != null) adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Converts dp to whole pixels, and the cast truncates: 8 dp at density 1.33 is 10.64, which
     * becomes 10 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setSuggetionListData(List<Suggestion> suggestions, SuggestionListRecyclerAdapter.ListItemSelectListener listener) {
        adapter = new SuggestionListRecyclerAdapter(suggestions, listener);
        suggestionList.setAdapter(adapter);
        // Filtering at once with the existing text shows matches for a list set after typing
        // without waiting for another keystroke.
        adapter.filter(editText.getText().toString());
    }

    /**
     * With showBack the icon left of the box becomes a back arrow that calls the listener;
     * otherwise it is the plain search icon.
     */
    public void changeSearchIcon(boolean showBack, final BackButtonClickListener backButtonClickListener) {
        if (showBack) {
            searchIcon.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            searchIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backButtonClickListener != null) backButtonClickListener.backButtonCliked();
                }
            });
        } else {
            searchIcon.setImageResource(androidx.appcompat.R.drawable.abc_ic_search_api_material);
            // With the listener removed, the search icon ignores taps.
            searchIcon.setOnClickListener(null);
        }
    }

    public void setCustomOnEditorActionListener(TextView.OnEditorActionListener listener) {
        // Replaces any earlier editor action listener; since the IME action is search, this
        // listener gets the keyboard's search key.
        editText.setOnEditorActionListener(listener);
    }

    public void setCrossListener(ClearClickedListener clearClickedListener) {
        this.clearClickedListener = clearClickedListener;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        // Added alongside the internal watcher rather than in its place, so filtering keeps
        // working; each call adds one more watcher.
        editText.addTextChangedListener(textWatcher);
    }

    public void clearText() {
        // Runs the text watchers just as a keystroke would.
        editText.setText("");
    }
}
