/*
 * Shows one announcement in detail: its title, reformatted date, source label, an HTML body
 * rendered in a WebView and, when a PDF link exists, a button that opens it. The announcement
 * comes from one of two places. If the intent flag is set, it is read once from shared preferences
 * and then cleared. Otherwise it is fetched by id and company code, and the first result is shown
 * and cached in the local database. Both paths end in setData, which fills the views on the UI
 * thread and switches to the data or error view, and each screen view is reported to analytics
 * with the announcement id.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.Modules;
import com.pelvavia.sections.announcement.domain.Announcement;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceHelperNewsAnnouncementDetail;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.wrapper.AnnouncementResponseWrapper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementDetailActivity extends BaseActivity {

    Toolbar toolbar;

    ImageView newsImage, imgNewsSourceLogo;
    TextView txtNewsTitle, txtNewsDate, txtNewsSummary, txtViewOriginalArticle, txtNewsSource;
    Button btnShowPdf;
    WebView webView;

    /**
     * Intent extra key. When it is true, the caller has already stored the announcement in shared
     * preferences, so no network request is made.
     */
    public static final String IS_REDIRECTED_FROM_ANNOUNCEMENT_FRAGMENT = "IS_REDIRECTED_FROM_ANNOUNCEMENT_FRAGMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detail);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        setToolbarTitle(getString(R.string.txt_announcement_detail));

        // The views are looked up before either branch below runs, because setData writes to them
        // and a missing lookup would leave a null field.
        initView();

        webView = findViewById(R.id.webview);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");


        txtNewsDate = findViewById(R.id.txtNewsDate);
        txtNewsTitle = findViewById(R.id.txtAnnouncementTitle);
        txtNewsSource = findViewById(R.id.txtSource);
        btnShowPdf = findViewById(R.id.btnShowPdf);

        // The stored announcement is cleared right after it is read, so a later open of this
        // screen without the flag cannot pick up stale data. The screen name is only set when
        // something was actually stored.
        if (getIntent().getBooleanExtra(IS_REDIRECTED_FROM_ANNOUNCEMENT_FRAGMENT, false)) {
            SharedPreferenceHelperNewsAnnouncementDetail spInstance = new SharedPreferenceHelperNewsAnnouncementDetail(this);
            Announcement announcement = spInstance.getAnnouncementDetail();
            setData(announcement);
            spInstance.clearPreference();
            if (announcement != null) {
                tracker.setScreenName(getString(R.string.txt_announcement_detail) + "_id_" + announcement.id);

            }
        } else {
            // A missing "id" extra defaults to 0, and the same default is used in the analytics
            // screen name.
            fetchAnnouncement(getIntent().getIntExtra("id", 0), getIntent().getStringExtra("companyCode"));
            tracker.setScreenName(getString(R.string.txt_announcement_detail) + "_id_" + getIntent().getIntExtra("id", 0));
        }

        // The screen view is sent after either branch has set the screen name, so the hit carries
        // the announcement id.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Posts a detail request for one announcement, with limit fixed to 1 and an empty Date. It
     * shows the loading view until setData or an error view replaces it.
     */
    public void fetchAnnouncement(int id, final String companyCode) {

        showLoading();

        //Parse params
        JSONObject params = new JSONObject();
        try {
            params.put("ID", id + "");
            // A null company code is sent as an empty string, the same value used as the cache key
            // when the result is stored.
            params.put("companyCode", (companyCode == null ? "" : companyCode));
            params.put("limit", 1);
            params.put("Date", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        api.post(Urls.GET_ANNOUNCEMENT_DETAIL, null, params, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject mResult) throws Exception {

                // A null result changes no views, so the loading view stays on screen.
                if (mResult != null) {
                    String jsonString = mResult.toString();
                    AnnouncementResponseWrapper mAnnouncementResponse = GsonUtils.fromJson(jsonString, AnnouncementResponseWrapper.class);
                    // An empty list is treated as an internal error. Otherwise only the first
                    // entry is displayed, but the whole list is stored in the database.
                    if (mAnnouncementResponse.announcementsList.size() > 0) {
                        Announcement mAnnouncement = mAnnouncementResponse.announcementsList.get(0);
                        setData(mAnnouncement);

                        mDatabaseManager.storeAnnouncementData(mAnnouncementResponse.announcementsList, companyCode == null ? "" : companyCode);
                    } else {
                        showErrorLoading(getString(R.string.text_internal_error), R.drawable.ic_internal_error);
                    }

                }

            }

            @Override
            public void onError(String mErrorMessage) {

                // Network or server failures end here and show the server-contact error view
                // instead of the content.
                Log.v("Test", "announcement detail error");
                showErrorLoading(getString(R.string.msg_error_contacting_server), R.drawable.ic_network_error);

            }
        });

    }

    /**
     * Fills every detail view from the announcement, or shows the unknown-error view when it is
     * null. The work is posted to the UI thread because this is called from both onCreate and the
     * network callback.
     */
    private void setData(final Announcement announcement) {

        this.runOnUiThread(new Runnable() {
            public void run() {

                if (announcement != null) {
                    txtNewsTitle.setText(announcement.title);
                    try {
                        // Turns a "yyyy-MM-dd" string into the weekday, month abbreviation,
                        // two-digit day, a comma and the year. A null date formats time 0 instead,
                        // and a parse failure is caught, leaving the date text unchanged.
                        DateFormat postFormat = new SimpleDateFormat("EEE, MMM dd,yyyy", Locale.US);
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                        String postFormatDate = postFormat.format(announcement.date != null
                                ? dateFormatter.parse(announcement.date).getTime() : 0L);
                        txtNewsDate.setText(postFormatDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String sourceLabel = announcement.source;
                    // A null or empty source falls back to a fixed default label.
                    sourceLabel = (sourceLabel == null || sourceLabel.isEmpty()) ? "Daily Ledger" : sourceLabel;

                    txtNewsSource.setText(sourceLabel);

                    //Setup HTML content and load it to the webview
                    String newsHtml = "";
                    // Both branches build the same style header with a bundled font, white text on
                    // a dark background and images capped at full width. An image tag is added at
                    // the top of the body only when an image URL is present.
                    if (announcement.imageUrl != null && announcement.imageUrl.length() > 0) {
                        newsHtml = "<HTML><HEAD><style>@font-face {font-family:'noto';src: url('file:///android_asset/NotoSansDevanagari-Regular.ttf');font-weight: normal;font-style: normal;}" +
                                "h3{ color:#fff !important; font-size:18px; margin-bottom:10px;font-family:'noto';}p,div{ color:#FFFFFF !important; font-size:15px;font-family:'noto';}" +
                                "body{background-color:#2C2C2C; font-family:'noto';}a{color:#B69645}img{max-width: 100%}</style></HEAD><BODY><img src=" + announcement.imageUrl + ">";
                    } else {
                        newsHtml = "<HTML><HEAD><style>@font-face {font-family:'noto';src: url('file:///android_asset/NotoSansDevanagari-Regular.ttf');font-weight: normal;font-style: normal;}" +
                                "h3{ color:#fff !important; font-size:18px; margin-bottom:10px;font-family:'noto';}p,div{ color:#FFFFFF !important; font-size:15px;font-family:'noto';}" +
                                "body{background-color:#2C2C2C; font-family:'noto';}a{color:#B69645}img{max-width: 100%}</style></HEAD><BODY>";
                    }


                    // The description is inserted as raw HTML, so its markup is rendered by the
                    // WebView.
                    if (announcement.description != null) {
                        newsHtml += "<div>" + announcement.description + "</div>";
                    }
                    newsHtml += "</BODY></HTML>";
                    showLog("newsHtml", newsHtml);
                    // The base URL lets relative links and images in the description resolve
                    // against the API host.
                    webView.loadDataWithBaseURL("https://api.newsportal.example/api/", newsHtml, "text/html", "UTF-8", null);

                    // Setup show PDF click
                    if (announcement.pdf != null && !announcement.pdf.isEmpty()) {
                        btnShowPdf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent pdfActivity = new Intent(AnnouncementDetailActivity.this, PDFWebActivity.class);
                                pdfActivity.putExtra("PAGE_TITLE", getString(R.string.text_announcements_detail));
                                pdfActivity.putExtra("PDF_URL", announcement.pdf);
                                pdfActivity.putExtra("MODULE_NAME", Modules.CIRCULAR.name().toLowerCase());
                                startActivity(pdfActivity);

                            }
                        });
                        btnShowPdf.setVisibility(View.VISIBLE);
                    } else {
                        btnShowPdf.setVisibility(View.GONE);
                    }


                    showDataView();
                } else {
                    showErrorLoading(getString(R.string.text_unknown_error), R.drawable.ic_internal_error);
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow closes the screen, but true is returned for every item, so all
        // menu selections are consumed here.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

}
