/*
 * Shows one news item as generated HTML in a WebView, with bookmark, comment, share and PDF
 * actions. The item comes from one of two places: a News saved in shared preferences when opened
 * from articles, or a cached database copy that is drawn at once and then refreshed by fetchNews.
 * A successful fetch replaces the shared news field, redraws through setData on the main thread,
 * stores the item and rebuilds the menu. The field news is read by setData, the menu code and the
 * bookmark handler, so each of them reflects the latest loaded item. setData needs webView and
 * btnShowPdf, which onCreate assigns first.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.PdfUrlHelper;
import com.pelvavia.model.News;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceHelperNewsAnnouncementDetail;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.wrapper.NewsResponseWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivity extends BaseActivity {

    /**
     * Intent extra holding the news id. It is read again by analytics, the menu and the share
     * text, so all of them use the same id.
     */
    public static final String ID = "id";
    public static final String IS_REDIRECTED_FROM_ARTICLES = "IS_REDIRECTED_FROM_ARTICLES";
    public static final String IS_REDIRECTED_FROM_NEWS_FRAGMENT = "IS_REDIRECTED_FROM_NEWS_FRAGMENT";
    public static final String NEWS_TYPE = "newsType";

    private WebView webView;
    private Button btnShowPdf;
    News news;

    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Key of a boolean extra kept on the bookmark menu item's own intent, which records whether
     * the item is currently bookmarked.
     */
    private final String IS_BOOKMARKED = "IS_BOOKMARKED";

    private ShareActionProvider mShareActionProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_web);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setToolbarTitle((Toolbar)findViewById(R.id.toolbar),getString(R.string.txt_news_detail),true);

        initView();

        webView = findViewById(R.id.webview);
        webView.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.getSettings().setJavaScriptEnabled(true);


        btnShowPdf = findViewById(R.id.btnShowPdf);

        // Defaults to 0 when the caller passes no id.
        final int id = getIntent().getIntExtra(ID, 0);
        boolean isRedirectedFromArticles = getIntent().getBooleanExtra(IS_REDIRECTED_FROM_ARTICLES, false);
        // The articles path renders only the stored item. It makes no network request and sets no
        // reload listener.
        if(isRedirectedFromArticles) {
            SharedPreferenceHelperNewsAnnouncementDetail mPrefrenceHelper = new SharedPreferenceHelperNewsAnnouncementDetail(this);
            news = mPrefrenceHelper.getNewsDetail();
            if (news != null){
                // Rewrites the ID extra with the stored item's id, so the later reads for
                // analytics, bookmark and share use it.
                getIntent().putExtra("id", news.newsId);
            }
            // When no item was stored, news is null and setData shows the unknown error view.
            setData();
            // The stored detail is consumed after one read.
            mPrefrenceHelper.clearPreference();
        }else {
            // Defaults to -1. The same value is passed when the fetched item is stored again.
            int newsType = getIntent().getIntExtra(NEWS_TYPE, -1);

            // A cached copy lets the page render offline before the network answers. Only the
            // first match is used.
            ArrayList<News> newsList = mDatabaseManager.getCategorywiseNews(id, newsType);

            if (newsList.size() > 0) {
                news = newsList.get(0);
            }

            if (news != null) {
                setData();
            }

            // Always refreshes from the server, even when a cached copy is already shown.
            fetchNews(id);
            // The retry control repeats the same request with the id captured above.
            mReloadData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchNews(id);
                }
            });
        }

        tracker.setScreenName("News Detail_newsId_"+getIntent().getIntExtra(ID, 0));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setData(){
        if(news !=null) {
            // Fixed head: a Devanagari font loaded from the app assets, light text on a dark
            // background, and images capped at the page width.
            String newsHtml = "<HTML><HEAD><style>@font-face {font-family:'noto';" +
                    "src: url('file:///android_asset/NotoSansDevanagari-Regular.ttf');" +
                    "font-weight: normal;font-style: normal;}" +
                    "h3{ color:#fff !important; font-size:18px; margin-bottom:10px;font-family:'noto';}" +
                    "p,div{ color:#9B9B9B !important; font-size:15px;font-family:'noto';}" +
                    "body{background-color:#2C2C2C; font-family:'noto';}" +
                    "a{color:#B69645}" +
                    "img{max-width: 100%}" +
                    "</style></HEAD><BODY>";

            if (news.title != null) {
                // The title is HTML-escaped, so markup in it shows as text.
                newsHtml += "<H3>" + TextUtils.htmlEncode(news.title) + "</H3>";
            }
            // A non-empty imageUrl overwrites image, so it takes precedence as the thumbnail name.
            if(news.imageUrl != null && !news.imageUrl.isEmpty()){
                news.image = news.imageUrl;
            }
            if((news.image) != null && (news.image).length() > 0){
                // The image source is the news image base URL, then "mediumThumbnail/", then the
                // image name.
                newsHtml += "<img src=\""+TextUtils.htmlEncode(Urls.IMAGE_BASE_URL_NEWS+"mediumThumbnail/"+(news.image))+"\">";
            }
            try {
                SimpleDateFormat outFmt = new SimpleDateFormat("EEE, MMM dd,yyyy", Locale.US);
                // The text inside the brackets of uploadedDate is parsed as epoch milliseconds and
                // shown as weekday, month, day and year. A null or non-numeric value throws, and
                // the date paragraph is left out.
                String dateFormatted = outFmt.format(new Date(Long.valueOf(Utility.getTextWithinBracket(news.uploadedDate))));
                newsHtml += "<p>" + dateFormatted + "</p>";
            }catch (Exception e){
                e.printStackTrace();
            }
            if(news.description != null){
                // The description is inserted as markup, not escaped, so its own HTML formatting
                // renders.
                newsHtml += "<div>"+news.description+"</div>";
            }

            newsHtml += "</BODY></HTML>";
            showLog("newsHtml",newsHtml);
            // A base URL lets relative links and images in the description resolve against the
            // site.
            webView.loadDataWithBaseURL("https://stockportal.example/",newsHtml,  "text/html", "UTF-8", null);

            // The PDF button appears only when a PDF name is present. The click handler reads news
            // when clicked, so it uses the newest loaded item.
            if(news.pdf!=null && !news.pdf.isEmpty()){
                btnShowPdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(NewsDetailActivity.this, PDFWebActivity.class);
                        intent.putExtra("PAGE_TITLE", getString(R.string.text_news_pdf));
                        intent.putExtra("PDF_URL", PdfUrlHelper.getNewsPdfUrl()+news.pdf);
                        startActivity(intent);
                    }
                });
                btnShowPdf.setVisibility(View.VISIBLE);
            }else{
                btnShowPdf.setVisibility(View.GONE);
            }
            showDataView();
        }else{
            showErrorLoading(getString(R.string.text_unknown_error), R.drawable.ic_internal_error);
        }
    }

    public void fetchNews(final int id){
        // The spinner is shown only when there is no cached description, so cached content stays
        // visible during the refresh.
        if(news == null || news.description == null || news.description.isEmpty())   //if not available for offline
            showLoading();

        JSONObject params = new JSONObject();
        try {
            params.put("ID", (id)+"");
            showLog("newsRequest", params.toString());

            api.post(Urls.GET_NEWS_DETAIL, null, params, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) throws Exception {
                    // A null response changes nothing on screen.
                    if(response != null) {
                        showLog("newsResponse", response.toString());

                        NewsResponseWrapper newsResponseWrapper = GsonUtils.fromJson(response.toString(), NewsResponseWrapper.class);
                        if (newsResponseWrapper.mNewsList.size() > 0) {
                            news = newsResponseWrapper.mNewsList.get(0);
                            // Posted to the main looper so the view work in setData and the
                            // analytics call run on the UI thread, whatever thread delivers the
                            // callback.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    setData();
                                    Bundle params = new Bundle();
                                    params.putInt(FirebaseAnalytics.Param.ITEM_ID, news.newsId);
                                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, news.title);
                                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                                }
                            });
                            // Runs at once on the callback's thread, so the item may be stored
                            // before the posted redraw runs.
                            mDatabaseManager.storeNewsCategoryWise(news,getIntent().getIntExtra(NEWS_TYPE, -1));
                            // Rebuilds the menu so the bookmark item is enabled now that news is
                            // set.
                            invalidateOptionsMenu();
                        } else {
                            // An empty server list shows an error only when nothing cached is on
                            // screen.
                            if(news == null || news.description == null || news.description.isEmpty())
                                showErrorLoading(getString(R.string.text_internal_error), getString(R.string.try_again),R.drawable.ic_internal_error);
                        }
                   }
                }

                @Override
                public void onError(String message) {
                    Log.v("Test", "new detail error");
                    // Network errors likewise replace the page only when nothing usable is cached.
                    if(news == null || news.description == null || news.description.isEmpty())
                        showErrorLoading(getString(R.string.msg_error_contacting_server), getString(R.string.try_again), R.drawable.ic_network_error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached only if building the request JSON fails, before any request is sent.
            showErrorLoading(getString(R.string.text_unknown_error), R.drawable.ic_network_error);
        }
    }

    /**
     * Storing a bookmark needs the News object, so the item stays disabled until one is loaded.
     */
    private void enableDisableBookmark(MenuItem item){
        if(news == null)
            item.setEnabled(false);
        else
            item.setEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        MenuItem item = menu.findItem(R.id.actionBookmark);
        int id = getIntent().getIntExtra(ID, 0);

        Intent intent = new Intent();
        // Bookmark state is looked up per id and user. The selected state is never disabled, so it
        // can always be removed.
        if(mDatabaseManager.isArticleBookmarked(id, application.getLoggedInUser().getId())){
            item.setIcon(R.drawable.ic_bookmark_selected);
            item.setIntent(intent.putExtra(IS_BOOKMARKED, true));
        } else {
            item.setIcon(R.drawable.ic_bookmark_unselected);
            item.setIntent(intent.putExtra(IS_BOOKMARKED, false));
            enableDisableBookmark(item);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = getIntent().getIntExtra(ID, 0);
        switch (item.getItemId()){

            case R.id.actionBookmark:
                // An empty user id means no one is logged in. The login screen opens and nothing
                // is toggled.
                if(application.getLoggedInUser().getId().isEmpty()){
                    //show login activity
                    startActivity(new Intent(this, LoginActivity.class));
                    break;
                }
                Intent intent = new Intent();
                // Toggles using the flag on the item's intent: it removes by id or stores the
                // whole news object, then flips the icon and the flag.
                if(item.getIntent().getBooleanExtra(IS_BOOKMARKED, false)) {
                    mDatabaseManager.removeBookmarkArticle(application.getLoggedInUser().getId(), id);
                    item.setIcon(R.drawable.ic_bookmark_unselected);
                    item.setIntent(intent.putExtra(IS_BOOKMARKED, false));
                    enableDisableBookmark(item);
                } else{
                    item.setIcon(R.drawable.ic_bookmark_selected);
                    String addedDate = DateUtility.getSimpleDateTimeFormatFromUnixDate(Calendar.getInstance().getTimeInMillis());
                    mDatabaseManager.storeBookmarkedArticles(application.getLoggedInUser().getId(), news, addedDate);
                    item.setIntent(intent.putExtra(IS_BOOKMARKED, true));
                }
                break;

            case R.id.actionComment:
                Intent newsCommentIntent = new Intent(this, NewsCommentActivity.class);
                newsCommentIntent.putExtra("NEWS_ID",id);
                startActivity(newsCommentIntent);
                break;

            case R.id.actionShare:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the site's public page for this id.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://stockportal.example/NewsDetail.aspx/id/"+id);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.text_send_to)));
                break;


        }
        // Returns true for every item, including ones not handled above.
        return true;
    }
}
