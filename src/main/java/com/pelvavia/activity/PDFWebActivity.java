/*
 * Shows a server-hosted PDF in a WebView that is locked to that one page. The page title, file
 * name and module name come from intent extras, and initView builds the document URL from them. A
 * progress dialog stays open while the page loads. Each resume reports a screen view, named after
 * the file, to the analytics tracker.
 */
package com.pelvavia.activity;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.utility.Utility;

public class PDFWebActivity extends BaseActivity {

    private final String googleUrl = "https://docs.google.com/viewer?embedded=true&url=";
    /**
     * The document endpoint on the app's API domain. The module and the encoded file name are
     * appended after it.
     */
    private final String pdfJsUrl=com.pelvavia.api.Urls.DOMAIN + "api-document?module=";
    private final String pdfEndUrl="&filename=";

    /**
     * Intent extra keys read in onCreate.
     */
    public static final String PAGE_TITLE = "PAGE_TITLE";
    public static final String PDF_URL = "PDF_URL";
    public static final String MODULE_NAME = "MODULE_NAME";

    protected WebView webview;
    String pdfUrl = "";
    String module = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // A missing title extra leaves the toolbar title empty.
        setToolbarTitle(getIntent().getStringExtra(PAGE_TITLE) != null ? getIntent().getStringExtra(PAGE_TITLE) : "");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both extras are read before initView, which builds the URL from them.
        pdfUrl = getIntent().getStringExtra(PDF_URL);
        module = getIntent().getStringExtra(MODULE_NAME);

        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each file gets its own screen name, for example "ReportDetail_a.pdf".
        tracker.setScreenName("ReportDetail_" + pdfUrl);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void initView() {
        super.initView();
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true); // enable
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(true);

        // Remote WebView debugging is turned on only on API 19+ and only when the app is built
        // debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webview.getSettings().setLoadsImagesAutomatically(true);
        // URL = pdfJsUrl + trimmed module + "&filename=" + pdfUrl. For example, module " ipo " and
        // file "a.pdf" give "...module=ipo&filename=a.pdf". The file name is URL-encoded, and
        // MODULE_NAME must be present because trim on null throws.
        String url = pdfJsUrl.concat(module.trim()).concat(pdfEndUrl).concat(Uri.encode(pdfUrl));
        webview.loadUrl(url);

        Log.i("Sampleapp url", url);
        Utility.showLog("url", url);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webview.setWebChromeClient(new CustomWebChromeClient());
        webview.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ a secure page may load some insecure content, such as images, under the
            // compatibility mode.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            // Navigation away from the document is blocked
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true for every URL keeps the WebView on the loaded document; links are
                // neither followed here nor handed to another app.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

        });

    }


    @Override
    public void onBackPressed() {
        // Back closes the screen instead of stepping back through WebView history.
        finish();
    }

    /**
     * Keeps a "Loading..." dialog open while the page loads. The dialog is created on the first
     * progress update and dismissed at 100. It is then set to null, so a later load opens a fresh
     * one. If the first update is already 100, the dialog is shown and dismissed in the same call.
     */
    private class CustomWebChromeClient extends WebChromeClient {

        ProgressDialog progressDialog;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(PDFWebActivity.this);
                    progressDialog.setMessage("Loading...");
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }

                if (newProgress == 100) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
                super.onProgressChanged(view, newProgress);
            } catch (Exception e) {

            }
        }
    }

}
