/*
 * onCreate locks the screen to landscape and calls initView. initView wires the back icon, starts
 * the title's rotation animation and configures the WebView before loading the WEB_STRING URL.
 * onResume reports the PAGE_TITLE extra to Google Analytics as the screen name.
 */
package com.pelvavia.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;

/**
 * Landscape WebView screen with a rotated title showing the page given in WEB_STRING. Back always
 * returns RESULT_OK.
 */
public class AdvancedChartActivity extends BaseActivity {
  protected WebView webview;
  public static final String PAGE_TITLE = "PAGE_TITLE";
  public static final String WEB_STRING = "WEB_STRING";
  private ImageView ivBack;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_advance_chart);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    initView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Falls back to an empty screen name when PAGE_TITLE is missing.
    tracker.setScreenName(getIntent().getStringExtra(PAGE_TITLE) != null ? getIntent().getStringExtra(PAGE_TITLE) : "");
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  @Override
  protected void initView() {
    super.initView();
    ivBack = findViewById(R.id.ivBack);
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Routes the back icon through onBackPressed, so it also returns RESULT_OK.
        onBackPressed();
      }
    });

    webview = findViewById(R.id.webview);
    TextView txtTitle = findViewById(R.id.txtTitle);
    Animation slideAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_ninety);
    txtTitle.startAnimation(slideAnimation);
    WebSettings webSettings = webview.getSettings();
    // JavaScript and DOM storage are enabled and pop-up windows are refused, so the page runs its
    // scripts in this one view.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
    webSettings.setSupportMultipleWindows(false);
    // Uses any cached copy, even a stale one, before going to the network.
    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    webSettings.setDomStorageEnabled(true);
    // Pinch zoom and the on-screen zoom controls are both enabled.
    webSettings.setDisplayZoomControls(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setSupportZoom(true);
    // The chart page comes in WEB_STRING.
    String url = getIntent().getStringExtra(WEB_STRING);
    // Without the extra, nothing is loaded and the WebView stays blank.
    if (url != null) webview.loadUrl(url);
  }

  @Override
  public void onBackPressed() {
    setResult(AppCompatActivity.RESULT_OK);
    super.onBackPressed();
  }
}
