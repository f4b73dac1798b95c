/*
 * Shows the "about us" HTML page in a WebView. A copy cached on the application object is drawn at
 * once, and a fresh copy is then requested from the server. A good response is rendered and
 * written back to the cache. The reload button repeats the request. setAboutUs wraps the raw HTML
 * in a styled page before loading it, so both cached and fetched text look the same.
 */
package com.pelvavia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;

import org.json.JSONObject;

public class AboutFragment extends BaseFragment{
    WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume reports the screen through this instance, so it must be set here; onCreate
        // always runs before onResume.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aboutus, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "About us", getClass().getSimpleName());
        // The screen name comes from the host's toolbar title, so the host activity must be a
        // BaseActivity or this cast throws.
        tracker.setScreenName(((BaseActivity)getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.initView(view);
        mWebView = view.findViewById(R.id.webview);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setBackgroundResource(android.R.color.transparent);
        // Trimming means cached text that is only whitespace is not rendered.
        if (!application.getAboutUs().trim().isEmpty()) {
            setAboutUs(application.getAboutUs());
        }
        // The fetch runs even when a cached copy was shown, so the page is refreshed on every view
        // creation.
        fetchAboutContent();
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchAboutContent();
            }
        });
    }

    private void fetchAboutContent(){
        // The spinner appears only when nothing is cached, so a cached page stays visible while it
        // refreshes. This check does not trim, so whitespace-only cache text also suppresses the
        // spinner.
        if (application.getAboutUs().isEmpty())
            showLoading();
        api.post(Urls.GET_ABOUT_US, null, new JSONObject(), new Callback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject mResult) throws Exception {
                // The reply can arrive after the fragment is detached; returning early avoids
                // touching views or resources that no longer exist.
                if (!isAdded())
                    return;

                // Code 1 is success; code 13 shows the server message with the empty-state image;
                // any other code shows it with the internal-error image.
                if (mResult.getInt("responseCode") == 1) {
                    // Posting to the main looper keeps WebView calls on the UI thread, whichever
                    // thread runs the callback.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // The raw content is loaded first, then setAboutUs replaces it
                                // with the styled version, and the same string becomes the new
                                // cache.
                                mWebView.loadData(mResult.getString("content"), null, null);
                                setAboutUs(mResult.getString("content"));
                                application.setAboutUs(mResult.getString("content"));
                            } catch(Exception e){
                                showErrorLoading("Internal Error", getString(R.string.try_again), R.drawable.ic_empty_state);
                            }
                        }
                    });
                }else if (mResult.getInt("responseCode") == 13) {
                    showErrorLoading(mResult.getString("responseMessage"), getString(R.string.try_again), R.drawable.ic_empty_state);
                } else {
                    showErrorLoading(mResult.getString("responseMessage"), getString(R.string.try_again), R.drawable.ic_internal_error);
                }
            }

            @Override
            public void onError(String message) {
                // Network errors are shown only when there is no cached page; otherwise the cached
                // page stays on screen.
                if (application.getAboutUs().isEmpty())
                    showErrorLoading(message, getString(R.string.try_again), R.drawable.ic_network_error);
            }
        });

    }
    /**
     * Wraps msg in a full HTML document with inline CSS: an asset font for headings, paragraphs
     * and list items, images scaled to the page width, and light text on a dark background. For
     * example, "<p>Hi</p>" becomes the head markup, then "<p>Hi</p>", then "</body></html>". The
     * data view is shown after loading.
     */
    public void setAboutUs(String msg) {
        String body = "" +
                "<html><head>" +
                "<style type=\"text/css\">" +
                "@font-face {" +
                "font-family:'noto';" +
                "src: url('file:///android_asset/NotoSansDevanagari-Regular.ttf');" +
                "font-weight: normal;" +
                "font-style: normal;" +
                "}" +
                "img{" +
                "margin:10px 0;" +
                " max-width:100% !important; " +
                "height:auto !important;" +
                "} " +
                "body{" +
                "padding: 16px;" +
                "line-height:1.5em;" +
                "color: #ffffff; background-color: #2C2C2C" +
                "}" +
                " div{text-align:left !important; " +
                "color:#fff; " +
                "max-width:100%; " +
                "overflow:hidden;}" +
                " h1{font-size:15px !important; " +
                "font-family:'noto';} " +
                "p,li{font-size:13px !important; " +
                "font-family:'noto'}</style>" +
                "</head><body>";
        String closeTags = "</body></html>";
        msg = body + msg + closeTags;
        // The base URL is null and the encoding is given as UTF-8, so the text is decoded as
        // UTF-8.
        mWebView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
        showDataView();
    }
}
