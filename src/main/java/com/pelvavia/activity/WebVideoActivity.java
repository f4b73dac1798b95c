/*
 * Plays a video page full-screen in landscape, using a WebView built in code instead of a layout.
 * The page URL comes from the WEB_STRING extra. If the main frame fails to load, a toast is shown
 * and the activity finishes; failed subresources are ignored. The analytics screen name is the
 * fixed PAGE_TITLE text.
 */
package com.pelvavia.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;

public class WebVideoActivity extends BaseActivity {
    protected WebView webview;
    public final static String WEB_STRING = "WEB_STRING";
    /**
     * Used only as the analytics screen name, not as an intent key.
     */
    public final static String PAGE_TITLE = "Youtube Video";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The WebView must exist before initView configures it, and it becomes the whole content
        // view afterwards.
        webview = new WebView(this);
        initView();
        setContentView(webview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName(PAGE_TITLE);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        webview.setBackgroundColor(ContextCompat.getColor(webview.getContext(), R.color.colorPrimary));

        String web_data = getIntent().getStringExtra(WEB_STRING);

        try {
            showLog("web_data", web_data);
            // Close the screen when the video page fails to load
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Failures of subresources such as images or scripts return early, so only a
                    // main-page failure closes the screen.
                    if (!request.isForMainFrame()) {
                        return;
                    }
                    Toast.makeText(application, "Error loading video.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

            webview.loadUrl(web_data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same settings as WebActivity: JavaScript on, no automatic or multiple windows, cache
        // first, DOM storage and zoom controls enabled.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

    }
}
