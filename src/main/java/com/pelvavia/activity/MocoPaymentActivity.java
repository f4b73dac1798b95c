/*
 * Runs a payment page inside a WebView and reports its outcome to the caller through the activity
 * result. onCreate reads the user and subscription IDs from the launching intent, form-encodes
 * them and POSTs them to the request URL. The Chrome client shows a loading dialog while that page
 * loads. The WebView client watches each page start for the response URL, and the value after its
 * last "=" decides between RESULT_OK and RESULT_CANCELED before the activity finishes. Both
 * clients and onDestroy share the one progressDialog field, and each of them dismisses it and sets
 * it to null.
 */
package com.pelvavia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.app.PelvaViaApplication;

import java.net.URLEncoder;

public class MocoPaymentActivity extends AppCompatActivity {

    int subscriptionInfoID;
    double amount;
    String userId;
    public static final String requestURl = "https://app.example/moco-mobile";
    public static final String responseUrl = "https://app.example/Redirect-Response.aspx";

    WebView wbMocoPayment;
    ProgressDialog progressDialog;
    private FirebaseAnalytics mFirebaseAnalytics;

    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moco_payment);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        /*creating tracker for this activity*/
        tracker= ((PelvaViaApplication)getApplication()).getDefaultTracker();

        wbMocoPayment = findViewById(R.id.wbMocoPayment);
        // The cache is cleared so the payment page is fetched fresh rather than served from an
        // earlier session.
        wbMocoPayment.clearCache(true);
        wbMocoPayment.getSettings().setJavaScriptEnabled(true);
        wbMocoPayment.setWebViewClient(new CustomWebViewClient());
        wbMocoPayment.setWebChromeClient(new CustomWebChromeClient());
        amount=getIntent().getDoubleExtra("USER_PAYMENT_AMOUNT",0);
        userId=getIntent().getStringExtra("USER_ID");
        subscriptionInfoID=getIntent().getIntExtra("SUBSCRIPTION_INFO_ID",2);

        // The dialog is only ever created here, so once a handler nulls it, no dialog reappears
        // for this activity instance.
        if(progressDialog==null)
        {
            progressDialog=new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
        }

        String postParm= null;
        try {
            // Both values are URL-encoded into a form body; for example, user "a b" with ID 2
            // gives "UserID=a+b&subscriptionInfoID=2". If the USER_ID extra is missing,
            // URLEncoder.encode throws on the null, the exception is only logged, and no page is
            // posted.
            postParm = "UserID="+ URLEncoder.encode(userId, "UTF-8")+ "&subscriptionInfoID=" + URLEncoder.encode(String.valueOf(subscriptionInfoID), "UTF-8");
            wbMocoPayment.postUrl(requestURl,postParm.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }//end of onCreate


    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("MocoPayment");
        tracker.send(new HitBuilders.ScreenViewBuilder()
                .build());
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a showing dialog from outliving the activity's
        // window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog=null;
        super.onDestroy();
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This is a substring match, so the response URL still counts with a query string
            // appended.
            if (url.contains(responseUrl)) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog=null;

                // The status is whatever follows the last "=": responseUrl + "?x=s" yields "s" and
                // RESULT_OK. Any other value gives RESULT_CANCELED, and so does a URL with no "=",
                // where the single part is the whole URL.
                String[] parts = url.split("=");
                if (parts.length > 0) {
                    if (parts[parts.length - 1].equalsIgnoreCase("s")) {

                        Bundle bundlePaymentStatus=new Bundle();
                        bundlePaymentStatus.putBoolean("MOCO_PAYMENT_SUCCESS",true);
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO,bundlePaymentStatus);

                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }
        }

    }//End of class

    private class CustomWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            try {
                // This is an exact, case-insensitive match, so the dialog appears only while the
                // initial request page is current and not for later pages. If getUrl returns null
                // early in a load, the NullPointerException lands in the catch below and this
                // update is skipped.
                boolean isRouted = view.getUrl().equalsIgnoreCase(requestURl);
                // isFinishing is checked so the dialog is not shown on an activity that is already
                // closing, for example just after the response URL called finish.
                if(isRouted && null!=progressDialog && !progressDialog.isShowing() && !isFinishing())
                {
                    progressDialog.show();
                }

                // At full progress the dialog is dismissed and dropped, so later pages load
                // without it.
                if (newProgress == 100) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            super.onProgressChanged(view, newProgress);
        }

    }//End of WebChromeClient class

}//End of activity
