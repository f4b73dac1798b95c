/*
 * Opens the advanced chart for the logged-in user in AdvancedChartActivity. The chart page URL is
 * passed as an intent extra. initView wires the reload button to loadChart, then takes one of two
 * paths based on showChart. One path prepares an in-fragment WebView that is rotated after its
 * first layout. The other launches the chart activity right away. After a launch the fragment
 * shows a "Show Chart" placeholder, whose button opens the chart again.
 */
package com.pelvavia.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.pelvavia.R;
import com.pelvavia.activity.AdvancedChartActivity;
import com.pelvavia.api.Urls;
import com.pelvavia.utility.Utility;

public class AdvanceChartFragment extends BaseFragment {
    WebView webView;
    View mainView;
    /**
     * Chooses the path initView takes: true builds and rotates the embedded WebView, false
     * launches the chart activity directly.
     */
    private boolean showChart = false;
    /**
     * Request code for the chart activity; onActivityResult only passes the result to super.
     */
    public static final int CHART_CLOSED = 1200;

    public static AdvanceChartFragment newInstance() {
        return new AdvanceChartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_advance_chart, container, false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The same button both reopens the chart after a launch and retries after the offline
        // error.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChart();
            }
        });
        if (showChart) {
            webView = view.findViewById(R.id.webViewLandscape);
            mainView = view.findViewById(R.id.mainView);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            WebSettings webSettings = webView.getSettings();
            // The chart page needs JavaScript and DOM storage. Pages may not open windows
            // automatically, although multiple-window support is on.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    Utility.showLog("progress", progress + "");
                    // Progress 100 means the page finished loading, so the loading view is
                    // replaced by the data view and the WebView is revealed.
                    if (progress == 100) {
                        showDataView();
                        webView.setVisibility(View.VISIBLE);
                    }
                    super.onProgressChanged(view, progress);
                }
            });
            // Waiting for a global layout ensures mainView's position and size are known before
            // the animations read them.
            webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes this block run only once, even though
                    // later layout passes fire the event again.
                    webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    float Width = webView.getTranslationX();
                    float Height = webView.getTranslationY();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(webView, "rotation", 90);
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(webView, "translationX", mainView.getX());
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(webView, "translationY", mainView.getY());
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animatorX, animatorY);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            int width = mainView.getWidth();
                            int Height = mainView.getHeight();
                            webView.setPivotX(0);
                            webView.setPivotY(0);
                            webView.animate().x(mainView.getRight()).y(0).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    webView.setLayoutParams(new FrameLayout.LayoutParams(webView.getHeight(), webView.getWidth()));
                                    webView.invalidate();
                                    webView.requestLayout();
                                    loadChart();
                                }
                            });
                        }
                    });
                    Log.d("NPXBefore", webView.getX() + "");
                    Log.d("NPYBefore", webView.getY() + "");
                    Log.d("NPPivotX", webView.getPivotX() + "");
                    Log.d("NPPivotY", webView.getPivotY() + "");
                    float pivotX = webView.getPivotX();
                    float pivotY = webView.getPivotY();

                    Log.d("NPXAfter_size", webView.getX() + "");
                    Log.d("NPYAfter_size", webView.getY() + "");
                    Log.d("NPPivotXAfter_size", webView.getPivotX() + "");
                    Log.d("NPPivotYAfter_size", webView.getPivotY() + "");
                    // A ViewPropertyAnimator starts on its own. It turns the WebView 90 degrees,
                    // and when the turn ends it logs the new geometry and calls loadChart.
                    webView.animate().rotation(90).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            Log.d("NPXAfter_rotate", webView.getX() + "");
                            Log.d("NPYAfter_rotate", webView.getY() + "");
                            Log.d("NPPivotXAfter_rotate", webView.getPivotX() + "");
                            Log.d("NPPivotYAfter_rotate", webView.getPivotY() + "");
                            Log.d("NPPivotXAfter_pivot", webView.getPivotX() + "");
                            Log.d("NPPivotYAfter_pivot", webView.getPivotY() + "");
                            loadChart();
                        }
                    });
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            webView.setLayoutParams(new FrameLayout.LayoutParams(webView.getHeight(), webView.getWidth()));
                            webView.invalidate();
                            webView.requestLayout();
                            loadChart();

                        }
                    });

                }
            });
            webView.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else {
            // The chart activity is launched immediately.
            loadChart();
            // This runs after loadChart in both cases. Even when offline, the network-error view
            // is replaced by the empty-message "Show Chart" placeholder, and tapping its button
            // retries loadChart.
            showErrorLoading("", "Show Chart", R.drawable.ic_show_chart);
        }
    }

    /**
     * Without a network connection, nothing is launched and an offline error is shown instead.
     * Otherwise it builds the chart URL from the domain and the user ID; for user 42 that is the
     * domain followed by "/MobileAdvanceChart.aspx?UserID=42". The URL goes to
     * AdvancedChartActivity as the WEB_STRING extra. The placeholder is then shown, so the user
     * sees a button to reopen the chart on returning.
     */
    private void loadChart() {
        if (Utility.isNetworkAvailable(getContext())) {
            String url = Urls.getDomain() + "/MobileAdvanceChart.aspx?UserID=" + application.getLoggedInUser().getId();
            Intent intent = new Intent(getActivity(), AdvancedChartActivity.class);
            intent.putExtra("WEB_STRING", url);
            startActivityForResult(intent, CHART_CLOSED);
            showErrorLoading("", "Show Chart", R.drawable.ic_show_chart);
        } else {
            // The error text view can be null, so its colour is changed only when it exists.
            if (mErrorMessageView != null)
                mErrorMessageView.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_grey));
            showErrorLoading(getString(R.string.error_server), getString(R.string.try_again), R.drawable.ic_network_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
