/*
 * Shows one news item on screen. The view model's state picks one of three views: loading, error,
 * or content. Content fills the header text, the image, the company tags, an HTML body in a
 * WebView and an optional PDF button. Related news fill a list, and tapping one opens another copy
 * of this screen for that item. The toolbar menu has a bookmark toggle, whose icon follows the
 * view model's bookmark state, and a share action. Views are bound in initView before onCreate
 * registers the observers, so callbacks can rely on the lateinit fields being set.
 */
package com.pelvavia.sections.newsdetails.presentation

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.PDFWebActivity
import com.pelvavia.data.remote.client.utils.getShareableLink
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.ResponseCode
import com.pelvavia.view.DividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

@AndroidEntryPoint
class NewsDetailActivity : Hilt_NewsDetailActivity() {

    var mFirebaseAnalytics: FirebaseAnalytics? = null

    private val viewModel: NewsDetailViewModel by viewModels()

    private lateinit var btnShowPdf: Button

    private lateinit var webView: WebView

    private lateinit var relatedNewsListView: RecyclerView

    /**
     * Created on first access in setRelatedListView with an empty list. Items arrive later through
     * the relatedNews observer in onCreate. A tap on a row opens that item's detail screen.
     */
    private val relatedNewsListRecyclerAdapter by lazy {
        RelatedNewsListRecyclerAdapter(this, arrayListOf()).apply {
            setOnRecyclerViewItemClickListener { selectedItem, i ->
                navigateToDetail(selectedItem)
            }
        }
    }

    /**
     * Pushes a new instance of this same activity on top of the current one, so a chain of
     * related-news taps builds up a back stack. The extras use the companion keys, with news type
     * fixed at 0.
     */
    private fun navigateToDetail(selectedItem: NewsOld) {
        val intent = Intent(this, NewsDetailActivity::class.java)
        intent.putExtra(NewsDetailActivity.NEWS_TYPE, 0)
        intent.putExtra(ID, selectedItem.newsId)
        intent.putExtra(IS_REDIRECTED_FROM_NEWS_FRAGMENT, true)
        startActivity(intent)
    }

    private lateinit var txtTitle: TextView
    private lateinit var txtDate: TextView
    private lateinit var txtSource: TextView
    private lateinit var ivNews: ImageView
    private lateinit var txtTag: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_detail_web)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        initView()
        // The branches are checked in order. Loading with no item shows the spinner. A loaded item
        // is displayed. A missing item with an error shows either the empty state (no-content
        // code) or the network error. Any other missing item falls to the internal-error view.
        // Loading while an item is already present matches no branch, so the current content stays
        // on screen.
        viewModel.viewState.observe(this) {newsViewState ->
            if(newsViewState.isLoading && newsViewState.newsOld == null){
                showLoading()
            } else if(!newsViewState.isLoading && newsViewState.newsOld != null){
                setData(newsViewState.newsOld!!)
                // Rebuilds the menu so onCreateOptionsMenu re-attaches the bookmark observer to
                // the new menu instance.
                invalidateOptionsMenu()
            } else if(!newsViewState.isLoading && newsViewState.newsOld == null && newsViewState.error != null){
                if(newsViewState.error!!.code == ResponseCode.NO_CONTENT_ERROR){
                    showErrorLoading(getString(R.string.no_data), getString(R.string.try_again), R.drawable.ic_empty_state)
                } else {
                    showErrorLoading(
                        getString(R.string.msg_error_contacting_server),
                        getString(R.string.try_again),
                        R.drawable.ic_network_error
                    )
                }

            } else if(newsViewState.newsOld == null){
                showErrorLoading(getString(R.string.text_internal_error), getString(R.string.try_again), R.drawable.ic_internal_error)
            }
        }
        viewModel.relatedNews.observe(this) {
            relatedNewsListRecyclerAdapter.updateData(it)
        }
        // The screen name embeds the view model's id. For example, id 42 gives "News
        // Detail_newsId_42".
        tracker.setScreenName("News Detail_newsId_" + viewModel.newsId)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun initView() {
        super.initView()
        setToolbar()
        txtTitle = findViewById(R.id.txtTitle)
        txtDate = findViewById(R.id.txtDate)
        txtSource = findViewById(R.id.txtSource)
        txtTag = findViewById(R.id.txtTag)
        ivNews = findViewById(R.id.ivNews)
        setWebView()
        setRelatedListView()
        btnShowPdf = findViewById(R.id.btnShowPdf)
        // mReloadData may be null. When it is present, the retry button refetches, and the result
        // flows back through the viewState observer.
        mReloadData?.setOnClickListener {
            viewModel.fetchNewsData()
        }
    }


    /**
     * JavaScript is enabled and pinch zoom is allowed without on-screen buttons. The background
     * colour is set here so the area is not blank white before the HTML loads.
     */
    private fun setWebView() {
        webView = findViewById(R.id.webview)
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false // hide on-screen zoom buttons
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.javaScriptEnabled = true
    }

    private fun setToolbar() {
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbarTitle(mToolbar, getString(R.string.txt_news_detail), true)
    }

    fun setRelatedListView() {
        relatedNewsListView = findViewById(R.id.rvRelatedNews)
        relatedNewsListView.layoutManager = LinearLayoutManager(this)
        // Fixed size lets the RecyclerView skip relayout of itself when adapter contents change.
        relatedNewsListView.setHasFixedSize(true)
        val dividerItemDecoration = DividerItemDecoration(
            relatedNewsListView.context,
            DividerItemDecoration.HORIZONTAL_LIST
        )
        relatedNewsListView.addItemDecoration(dividerItemDecoration)
        relatedNewsListView.adapter = relatedNewsListRecyclerAdapter
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Each nullable field only updates its view when present. A null title, date or company list
     * leaves whatever the layout already shows.
     */
    fun setData(newsOld: NewsOld) {
        newsOld.title?.let {
            txtTitle.text = newsOld.title
        }
        newsOld.source?.let {

            try {
                var article = it
                // An empty source string falls back to a localized default label.
                if (article.isEmpty()) {
                    article = getString(R.string.source_nepali_paisa)
                }
                txtSource.text = article
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        newsOld.uploadedDate?.let {
            // Formats in US locale as abbreviated weekday, abbreviated month, two-digit day, then
            // the year after a comma with no space. The date string is first parsed by
            // DateUtility.
            val formatter: DateFormat =
                SimpleDateFormat("EEE, MMM dd,yyyy", Locale.US)
            txtDate.text = formatter.format(DateUtility.getDateFromClientString(it))
        }
        // imageUrl is treated as non-null. An empty value hides the image instead of loading
        // nothing.
        if (newsOld.imageUrl.isNotEmpty()) {
            Glide.with(ivNews).load(newsOld.imageUrl)
                .into(ivNews)
            ivNews.visibility = View.VISIBLE
        } else {
            ivNews.visibility = View.GONE
        }
        newsOld.companies?.let {
            // Company names are joined with " | ", so ["A", "B"] becomes "A | B". An empty list
            // hides the tag.
            if(it.isNotEmpty()){
                txtTag.text = it.joinToString(" | ")
                txtTag.visibility = View.VISIBLE
            } else {
                txtTag.visibility = View.GONE
            }
        }

        // Wraps the description in a styled HTML page. The page uses a font loaded from the app's
        // assets and white text on a dark background. A null description produces the same styles
        // with an empty body.
        val newsHtml = (if (newsOld.description != null) "<HTML><HEAD><style>@font-face {" +
                "font-family:'noto';" +
                "src: url('file:///android_asset/NotoSansDevanagari-Regular.ttf');" +
                "font-weight: normal;" +
                "font-style: normal;}" +
                "h3{ color:#fff !important; font-size:18px; margin-bottom:10px;font-family:'noto';}" +
                "p,div{ color:#FFFFFF !important; font-size:15px;font-family:'noto';}" +
                "body{background-color:#2C2C2C; " +
                "font-family:'noto';}" +
                "a{color:#B69645}" +
                "img{max-width: 100%" +
                "}" +
                "</style></HEAD><BODY><div>" + newsOld.description + "</div>" else "<HTML><HEAD><style>@font-face {" +
                "font-family:'noto';" +
                "src: url('file:///android_asset/NotoSansDevanagari-Regular.ttf');" +
                "font-weight: normal;" +
                "font-style: normal;}" +
                "h3{ color:#fff !important; font-size:18px; margin-bottom:10px;font-family:'noto';}" +
                "p,div{ color:#FFFFFF !important; font-size:15px;font-family:'noto';}" +
                "body{background-color:#2C2C2C; " +
                "font-family:'noto';}" +
                "a{color:#B69645}" +
                "img{max-width: 100%" +
                "}" +
                "</style></HEAD><BODY>") +
                "</BODY></HTML>"
        showLog("newsHtml", newsHtml)
        // The base URL lets relative links and image paths inside the description resolve against
        // the API host.
        webView.loadDataWithBaseURL("https://api.newsapp.example/api/", newsHtml, "text/html", "UTF-8", null)
        // The click listener captures this newsOld, so reloading data replaces it with the new
        // item's PDF URL.
        if (newsOld.pdf.isNotEmpty()) {
            btnShowPdf.setOnClickListener {
                val intent = Intent(this@NewsDetailActivity, PDFWebActivity::class.java)
                intent.putExtra("PAGE_TITLE", getString(R.string.text_news_pdf))
                intent.putExtra("PDF_URL", newsOld.pdf)
                intent.putExtra("MODULE_NAME", "NEWS".lowercase())
                startActivity(intent)
            }
            btnShowPdf.visibility = View.VISIBLE
        } else {
            btnShowPdf.visibility = View.GONE
        }

        // Switches from the loading or error view to the content view only after every field has
        // been filled.
        showDataView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_news_detail, menu)

        // The observer captures this particular menu. Removing the old observers first stops
        // earlier ones from piling up, and from updating stale menus each time
        // invalidateOptionsMenu recreates it.
        viewModel.isBookmarked.removeObservers(this)
        viewModel.isBookmarked.observe(this) { isUserBookmarked ->
            if (isUserBookmarked) {
                menu.findItem(R.id.actionBookmark).setIcon(R.drawable.ic_bookmark_selected)
            } else {
                menu.findItem(R.id.actionBookmark).setIcon(R.drawable.ic_bookmark_unselected)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every selection returns true, whichever item was chosen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Reads the id extra directly and defaults to 0 when it is absent. The share link is
        // therefore built from the launching intent, not from the view model.
        val newsId = intent.getIntExtra("id", 0)
        when (item.itemId) {
            // Does nothing until the bookmark state has a value. The icon is flipped right away,
            // before the view model's LiveData confirms the change.
            R.id.actionBookmark -> viewModel.isBookmarked.value?.let {
                if (it) {
                    viewModel.removeBookmark()
                    item.setIcon(R.drawable.ic_bookmark_unselected)
                } else {
                    item.setIcon(R.drawable.ic_bookmark_selected)
                    viewModel.setBookmark()
                }
            }


            R.id.actionShare -> {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, getShareableLink(newsId))
                    type = "text/plain"

                }
                val shareIntent = Intent.createChooser(sendIntent, resources.getText(R.string.text_send_to))
                startActivity(shareIntent)
            }
        }

        return true
    }

    companion object {
        /**
         * ID matches the literal "id" read in onOptionsItemSelected. The keys are shared with
         * callers that launch this screen.
         */
        const val ID = "id"
        const val NEWS_TYPE = "newsType"
        const val IS_REDIRECTED_FROM_NEWS_FRAGMENT = "IS_REDIRECTED_FROM_NEWS_FRAGMENT"
        const val IS_REDIRECTED_FROM_ARTICLES = "IS_REDIRECTED_FROM_ARTICLES"
    }

    private val IS_BOOKMARKED = "IS_BOOKMARKED"
}
