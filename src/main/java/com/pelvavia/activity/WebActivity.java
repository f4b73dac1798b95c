/*
 * Shows a page in a WebView. The WEB_STRING extra is either rendered as HTML under a fixed base
 * URL or, when USE_DOMAIN is false, loaded as a URL. PAGE_TITLE sets both the toolbar title and
 * the analytics screen name, defaulting to empty when absent. SHOW_IN_LANDSCAPE hides the toolbar
 * and forces landscape. initView runs last in onCreate because it looks up the WebView in the
 * inflated layout.
 */
package com.pelvavia.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;

public class WebActivity extends BaseActivity {

    protected WebView webview;
    public final static String PAGE_TITLE = "PAGE_TITLE";
    public final static String WEB_STRING = "WEB_STRING";
    public final static String SHOW_IN_LANDSCAPE = "SHOW_IN_LANDSCAPE";
    /**
     * Read with a default of true, so callers must pass false explicitly to have WEB_STRING
     * treated as a URL.
     */
    public final static String USE_DOMAIN = "USE_DOMAIN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setToolbarTitle(
                getIntent().getStringExtra(PAGE_TITLE) != null ? getIntent().getStringExtra(PAGE_TITLE) : "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (getIntent().getBooleanExtra(SHOW_IN_LANDSCAPE, false)) {
            toolbar.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName(getIntent().getStringExtra(PAGE_TITLE) != null ? getIntent().getStringExtra(PAGE_TITLE) : "");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void initView() {
        super.initView();
        webview = findViewById(R.id.webview);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when expired and goes to the network
        // only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        String web_data = getIntent().getStringExtra(WEB_STRING);
        try {
            showLog("web_data", web_data);
            // Either render the extra as HTML under the site's base URL, or load it as a URL
            if (getIntent().getBooleanExtra(USE_DOMAIN, true)) {
                // Relative links, images and scripts inside the HTML resolve against the given
                // base URL.
                webview.loadDataWithBaseURL("https://portal.example/", web_data, "text/html", "utf-8", null);
            }else {
                webview.loadUrl(web_data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
