/*
 * Base activity that the app's screens extend. onCreate pulls the application object, analytics
 * tracker, API client and database manager into fields for subclasses. initView binds optional
 * loading, error and data views. The show* methods then switch among those three states on the UI
 * thread, so they can be called from background callbacks. Other helpers set toolbar titles, check
 * connectivity, parse JSON lists and route to the login or main screen. The class also handles the
 * API layer's session-expiry callback. A subclass must call setContentView and then initView
 * before the state switches have any visible effect.
 */
package com.pelvavia.activity;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pelvavia.R;
import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.SessionExpirationListener;
import com.pelvavia.app.PelvaViaApplication;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.helper.NewMenuManager;
import com.pelvavia.helper.TransactionType;
import com.pelvavia.model.UserAlert;
import com.pelvavia.sections.login.LoginActivity;
import com.pelvavia.sections.main.MainActivity;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerNotification;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.CustomTypefaceSpan;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity implements SessionExpirationListener {

    protected HashMap<String, String> headerParams;
    public static final String SELECTED_USER = "SELECTED_USER";
    public static final String IS_REDIRECTED_FROM_EDIT = "IS_REDIRECTED_FROM_EDIT";

    public static final String REDIRECT_TO = "redirectToSelectedMenuOption";

    protected ImageView imageInfo;
    protected PelvaViaApplication application;
    public View mLayoutLoading;
    public View mLayoutErrorLoading;
    public View mLayoutDataView;
    public TextView mErrorMessageView;
    public TextView mReloadData;
    protected ApiRequest api;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Not read or written anywhere in this class.
     */
    private Date previouslySetDateTime;
    private static final long SESSION_EXPIRATION_TIME_IN_MIN = 5;
    private long SESSION_EXPIRATION_TIME_IN_MS = SESSION_EXPIRATION_TIME_IN_MIN * 1000;

    protected void showLog(String TAG, String message) {
    }

    protected DatabaseManager mDatabaseManager;

    /**
     * Runs before the subclass sets its layout, so only non-view dependencies are fetched here;
     * the views are bound later by initView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (PelvaViaApplication) getApplication();
        // Fills the static gAnalytics that getDefaultTracker falls back on, so that method depends
        // on at least one onCreate having run.
        gAnalytics = GoogleAnalytics.getInstance(this);
        tracker = application.getDefaultTracker();

        api = application.getApi();
        mDatabaseManager = DatabaseManager.getInstance(this);
    }

    /**
     * Analytics
     */
    public Tracker tracker;
    private static GoogleAnalytics gAnalytics;

    /**
     * Returns the tracker taken from the application in onCreate. Only if that was null does it
     * create one from the global_tracker config. Synchronized so two threads cannot both create a
     * tracker.
     */
    synchronized public Tracker getDefaultTracker() {
        if (tracker == null)
            tracker = gAnalytics.newTracker(R.xml.global_tracker);
        return tracker;
    }

    /**
     * Sets the toolbar's own title and subtitle text views, then installs the toolbar as the
     * action bar with an up arrow that acts like Back. Any exception is printed and swallowed.
     * Because the title is set first, a toolbar without txtToolbarTitle throws before
     * setSupportActionBar, and the whole action-bar setup is skipped.
     */
    public void setCustomToolbarTitle(Toolbar toolbar, String title, String subTitle) {
        try {
            TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
            TextView toolbarSubTitle = (TextView) toolbar.findViewById(R.id.txtToolbarSubtitle);
            toolbarTitle.setText(title);
            // The subtitle view is optional. A null or empty subTitle hides it with GONE rather
            // than leaving stale text on screen.
            if (toolbarSubTitle != null) {
                if (subTitle != null && !subTitle.isEmpty()) {
                    toolbarSubTitle.setText(subTitle);
                    toolbarSubTitle.setVisibility(View.VISIBLE);
                } else {
                    toolbarSubTitle.setVisibility(View.GONE);
                }
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds a container by id, then the etMaterial field inside it. A missing container id makes
     * the lookup throw a NullPointerException.
     */
    protected EditText findEditTextInsideFLET(int id) {
        View frameLayout = findViewById(id);
        return (EditText) frameLayout.findViewById(R.id.etMaterial);
    }

    /**
     * The cast requires the view to be a MaterialEditText. The same text serves as both the plain
     * hint and the floating label, which is shown in normal mode.
     */
    protected void setFLETHint(EditText editText, String hint) {
        editText.setHint(hint);
        ((MaterialEditText) editText).setFloatingLabelText(hint);
        ((MaterialEditText) editText).setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
    }

    protected void setTitleAndSubtitle(String title, String subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
        }
    }

    /**
     * Shows the shared error state with the no_internet string, so it needs initView to have bound
     * the error views.
     */
    public void noInternetAccess() {
        showErrorLoading(getString(R.string.no_internet));
    }

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the login screen unless this activity is already LoginActivity. It also clears the
     * price-alert notification preference first. With clearBackHistory, it starts login as a new
     * task, clears activities above it and finishes this one. Otherwise it starts login for a
     * result under REQUEST_CODE_LOGIN, so the caller's onActivityResult sees the outcome.
     */
    public void redirectToLoginPINPage(boolean clearBackHistory) {
        Intent intent = new Intent();
        if (this instanceof LoginActivity) return;
        intent.setClass(this, LoginActivity.class);

        SharedPreferenceManagerNotification sharedPreferenceManagerNotification = new SharedPreferenceManagerNotification(application.getApplicationContext());
        sharedPreferenceManagerNotification.setPriceAlertNotif(false);
        if (clearBackHistory) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            startActivityForResult(intent, Constants.REQUEST_CODE_LOGIN);
        }
    }

    /**
     * Same routing as the other overload, but it keeps the caller's intent so its extras reach the
     * login screen. It does not reset the price-alert preference.
     */
    public void redirectToLoginPINPage(Intent intent, boolean clearBackHistory) {
        if (this instanceof LoginActivity) return;
        intent.setClass(this, LoginActivity.class);
        if (clearBackHistory) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            startActivityForResult(intent, Constants.REQUEST_CODE_LOGIN);
        }
    }

    /**
     * Every lookup may return null when the subclass layout lacks that id, and the show* methods
     * check each view for null before use.
     */
    protected void initView() {
        mLayoutLoading = findViewById(R.id.layoutLoading);
        mLayoutErrorLoading = findViewById(R.id.layoutErrorLoading);
        mErrorMessageView = (TextView) findViewById(R.id.txtErrorLoading);
        mLayoutDataView = findViewById(R.id.mLayoutDataView);
        imageInfo = (ImageView) findViewById(R.id.imageInfo);
        mReloadData = (TextView) findViewById(R.id.txtReloadData);
        View v = findViewById(R.id.formLayout);
        // Touching the form background hides the soft keyboard. Returning true consumes the touch.
        if ( v!= null) {
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Utility.hideKeyboard(BaseActivity.this);
                    return true;
                }
            });
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item closes this screen, but the item is still passed to super so the
        // framework's default handling also runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loading state: hides error and data, shows the spinner layout and stops any pull-to-refresh
     * indicator so two progress indicators never show at once.
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLayoutErrorLoading != null) mLayoutErrorLoading.setVisibility(View.GONE);
                if (mLayoutDataView != null) mLayoutDataView.setVisibility(View.GONE);
                if (mLayoutLoading != null) mLayoutLoading.setVisibility(View.VISIBLE);
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Same as showLoading but lets the data view stay visible under the loader when showView is
     * true. A null showView would fail on unboxing.
     */
    public void showLoading(final Boolean showView) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLayoutErrorLoading != null) mLayoutErrorLoading.setVisibility(View.GONE);
                if (mLayoutDataView != null) {
                    if (showView) {
                        mLayoutDataView.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutDataView.setVisibility(View.GONE);
                    }
                }
                if (mLayoutLoading != null) mLayoutLoading.setVisibility(View.VISIBLE);
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Error state with a message only. The reload link and info image are hidden so leftovers from
     * an earlier error call do not linger. mErrorMessageView is assumed present whenever the error
     * layout is.
     */
    public void showErrorLoading(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLayoutLoading != null) mLayoutLoading.setVisibility(View.GONE);
                if (mLayoutErrorLoading != null) {
                    mLayoutErrorLoading.setVisibility(View.VISIBLE);
                    mErrorMessageView.setText(message);
                }
                if (mLayoutDataView != null) mLayoutDataView.setVisibility(View.GONE);
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
                if (mReloadData != null) mReloadData.setVisibility(View.GONE);
                if (imageInfo != null) imageInfo.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Error state with an image: it shows the given drawable in imageInfo and hides the reload
     * text.
     */
    public void showErrorLoading(final String message, final int drawaleResource) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLayoutLoading != null) mLayoutLoading.setVisibility(View.GONE);
                if (mLayoutErrorLoading != null) {
                    mLayoutErrorLoading.setVisibility(View.VISIBLE);
                    mErrorMessageView.setText(message);
                }
                if (mLayoutDataView != null) mLayoutDataView.setVisibility(View.GONE);
                if (imageInfo != null) {
                    imageInfo.setImageResource(drawaleResource);
                    imageInfo.setVisibility(View.VISIBLE);
                }
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
                if (mReloadData != null) mReloadData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Error state with image and a reload label. Both are made visible, so the user sees the
     * message, the picture and the retry text together.
     */
    public void showErrorLoading(final String message, final String reloadText, final int drawaleResource) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLayoutLoading != null) mLayoutLoading.setVisibility(View.GONE);
                if (mLayoutErrorLoading != null) {
                    mLayoutErrorLoading.setVisibility(View.VISIBLE);
                    mErrorMessageView.setText(message);
                }
                if (mLayoutDataView != null) mLayoutDataView.setVisibility(View.GONE);
                if (mReloadData != null) {
                    mReloadData.setText(reloadText);
                    mReloadData.setVisibility(View.VISIBLE);
                }
                if (imageInfo != null) {
                    imageInfo.setVisibility(View.VISIBLE);
                    imageInfo.setImageResource(drawaleResource);
                }
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Data state: hides loader and error and shows content. The error layout's reload text and
     * image keep whatever visibility they last had.
     */
    public void showDataView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLayoutLoading != null) mLayoutLoading.setVisibility(View.GONE);

                if (mLayoutErrorLoading != null) mLayoutErrorLoading.setVisibility(View.GONE);
                if (mLayoutDataView != null) mLayoutDataView.setVisibility(View.VISIBLE);
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Parses each element as a JSON object and maps it to aClass through GsonUtils. An element
     * that fails is printed and skipped, so the list can be shorter than the array. For example,
     * three elements where index 1 is a plain number give a two-item list.
     */
    protected <T> List<T> getListFromJsonArray(JSONArray jsonArray, Class<T> aClass) {
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                showLog("json_object", jsonObject.toString());
                list.add(GsonUtils.fromJson(jsonObject.toString(), aClass));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    protected void setToolbarTitle(String title) {
        setToolbarTitle(title, null);
    }

    /**
     * Renders the title in the Roboto asset font over its full length. The font is loaded from
     * assets on every call. title must be non-null, since both the span and its length use it. The
     * subtitle is cleared first, then set only when it is non-empty, so an earlier subtitle never
     * carries over.
     */
    protected void setToolbarTitle(final String title, final String subTitle) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActionBar actionBar = getSupportActionBar();

                SpannableString s = new SpannableString(title);
                Typeface font = Typeface.createFromAsset(BaseActivity.this.getAssets(), "Roboto-Regular_0.ttf");
                s.setSpan(new CustomTypefaceSpan("", font), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (actionBar != null) {
                    actionBar.setTitle(s);
                    actionBar.setSubtitle(null);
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
     * Installs the toolbar as the action bar before applying the styled title, because
     * setToolbarTitle writes to getSupportActionBar. The up arrow and Back handling are added only
     * when goBackEnabled is true.
     */
    protected void setToolbarTitle(final Toolbar toolbar, final String title, final boolean goBackEnabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setSupportActionBar(toolbar);
                setToolbarTitle(title, null);
                if (goBackEnabled) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the action-bar title as text, or an empty string when there is no action bar or no
     * title. Both cases throw inside the try and are caught.
     */
    public String geToolbarTitle() {
        try {
            return Objects.requireNonNull(getSupportActionBar()).getTitle().toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onSessionExpired(final String message) {
        if(this instanceof LoginActivity ) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show();
                redirectToNewsPage();
            }
        });
    }

    /**
     * Starts MainActivity with the redirectToNewsPage flag. CLEAR_TOP closes any activities above
     * an existing MainActivity in the task. This method does not itself call finish.
     */
    public void redirectToNewsPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                intent.putExtra("redirectToNewsPage", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Toggles a whole menu group by id. Any exception is ignored, so a bad menu leaves visibility
     * unchanged without crashing.
     */
    protected void showMenuItems(Menu menu, int menuId, Boolean visibilityStatus) {
        try {
            menu.setGroupVisible(menuId, visibilityStatus);
        } catch (Exception e) {
        }
    }

    /**
     * The item's action view must be a SearchView. Its searchable config comes from this
     * activity's own component, so queries are delivered back to this activity. The submit button
     * is off, so a search is sent from the keyboard.
     */
    protected SearchView setSearchView(MenuItem item) {
        final SearchView searchView = (SearchView) item.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        ComponentName componentName = getComponentName();
        SearchableInfo info = searchManager.getSearchableInfo(componentName);
        searchView.setSearchableInfo(info);
        searchView.setQueryHint("Search");
        searchView.setSubmitButtonEnabled(false);
        AutoCompleteTextView search_text = (AutoCompleteTextView) searchView.findViewById(getResources().getIdentifier("search_src_text", "id", getPackageName()));
        return searchView;
    }

    /**
     * Stops pull-to-refresh and shows the message as a snackbar anchored on the data view.
     * Failures, such as an unbound data view, are printed and swallowed.
     */
    public void showSnackBarOnError(String message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
                try {
                    Utility.showSnackBar(mLayoutDataView, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public interface UserAlertAddListener {
        void alertAdded(UserAlert userAlert);
    }

    /**
     * REDIRECT_TO carries the purchase record id for BUY and the sales record id for any other
     * type. A user who is not logged in goes to LoginActivity with that extra. A logged-in user
     * goes to MainActivity, and this screen finishes. isLoggedInPreviously must be non-null
     * because it is unboxed.
     */
    public void navigateToTransactionPage(TransactionType transactionType, Boolean isLoggedInPreviously) {
        final TransactionType transActionTypes = transactionType;
        final Boolean isloggedin = isLoggedInPreviously;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(REDIRECT_TO, (transActionTypes == TransactionType.BUY) ? NewMenuManager.PURCHASE_RECORD_ID : NewMenuManager.SALES_RECORD_ID);
                if (!isloggedin) {
                    intent.setClass(BaseActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(BaseActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Like the other overload, but it also passes the stock symbol under a purchase or sell key
     * chosen by the transaction type. This screen is not finished in either branch.
     */
    public void navigateToTransactionPage(TransactionType transactionType, String stockSymbol, Boolean isLoggedInPreviously) {
        final TransactionType transActionTypes = transactionType;
        final String symbol = stockSymbol;
        final Boolean isloggedin = isLoggedInPreviously;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(REDIRECT_TO, (transActionTypes == TransactionType.BUY) ? NewMenuManager.PURCHASE_RECORD_ID : NewMenuManager.SALES_RECORD_ID);
                if (transActionTypes == TransactionType.BUY) {
                    intent.putExtra("SELECTED_COMPANY_SYMBOL_PURCHASE", symbol);
                } else {
                    intent.putExtra("SELECTED_COMPANY_SYMBOL_SELL", symbol);
                }
                if (!isloggedin) {
                    intent.setClass(BaseActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(BaseActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
