/*
 * Shared base for the app's fragments: it wires up application services, drives a
 * loading/error/data view state machine, sets toolbar titles, and runs a company search box backed
 * by database cursors. Setup follows the lifecycle: onAttach stores the context, onCreate fills
 * api, tracker, analytics and the database manager, and onViewCreated binds the state views
 * through initView. Every show* method posts its view changes to the main looper, so any thread
 * may call it. The search features need setSearchView to run before setCompanySuggestionList,
 * because the suggestion adapter, listeners and query filtering all hang off the stored
 * searchView.
 */
package com.pelvavia.common

import android.app.SearchManager
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.adapter.SearchViewCursorAdapter
import com.pelvavia.adapter.SearchableRecyclerViewAdapter
import com.pelvavia.api.ApiRequest
import com.pelvavia.app.PelvaViaApplication
import com.pelvavia.autocomplete.AutoCompleteValidatorList
import com.pelvavia.autocomplete.CustomAutoCompleteLayout
import com.pelvavia.autocomplete.CustomAutocompleteAdapter
import com.pelvavia.autocomplete.ValidationStrings
import com.pelvavia.database.DatabaseManager
import com.pelvavia.interfaces.OnClientListMenuClickListner
import com.pelvavia.interfaces.OnSearchViewSuggestionClickedListener
import com.pelvavia.interfaces.SearchableModel
import com.pelvavia.model.CompanyInfo
import com.pelvavia.sections.main.MainActivity
import com.pelvavia.sharedPreferenceManager.MessageCacheManager
import com.pelvavia.utility.AppExecutors
import com.pelvavia.utility.CustomTypefaceSpan
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.Utility
import com.rengwuxian.materialedittext.MaterialEditText
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONArray
import java.util.Locale

/**
 * Subclasses must not touch api, tracker or firebaseAnalytics before onCreate has run, because
 * these lateinit fields throw UninitializedPropertyAccessException until then.
 */
@AndroidEntryPoint
open class BaseFragment : Hilt_BaseFragment {
    protected lateinit var tracker: Tracker
    /**
     * Anyone can read this, but only this class and its subclasses can assign it. The search code
     * null-checks it before use.
     */
    var mDatabaseManager: DatabaseManager? = null
        protected set
    protected var messageCacheManager: MessageCacheManager? = null
    protected var searchView: SearchView? = null
    protected var menu: Menu? = null
    /**
     * The state views are nullable because a layout may lack any of these ids. findViewById then
     * returns null, and every ?. call on that view does nothing.
     */
    protected var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    var mLayoutLoading: View? = null
    var mLayoutErrorLoading: View? = null
    var mErrorMessageView: TextView? = null
    var mLayoutDataView: View? = null
    protected fun showLog(tag: String, message: String?) {}
    protected var imageInfo: ImageView? = null
    var mReloadData: TextView? = null

    /**
     * This ViewModel is scoped to this fragment and is created lazily on first access, which only
     * logoutUser does here.
     */
    val baseViewModel: BaseViewModel by viewModels()

    constructor() : super()
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * onViewCreated calls this. An override that skips super leaves every state view null, so the
     * show* methods silently change nothing.
     */
    protected open fun initView(view: View) {
        mLayoutLoading = view.findViewById(R.id.layoutLoading)
        mLayoutErrorLoading = view.findViewById(R.id.layoutErrorLoading)
        mErrorMessageView = view.findViewById(R.id.txtErrorLoading)
        mLayoutDataView = view.findViewById(R.id.mLayoutDataView)
        imageInfo = view.findViewById(R.id.imageInfo)
        mReloadData = view.findViewById(R.id.txtReloadData)
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout)
    }

    /**
     * The host's application must be PelvaViaApplication, or the cast throws. api is read from
     * it right after, so the !! cannot fail here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = requireActivity().application as PelvaViaApplication
        this.application = application
        tracker = application.defaultTracker
        api = this.application!!.api
        mDatabaseManager = DatabaseManager.getInstance(requireActivity().applicationContext)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onDestroy() {
        // On a CursorAdapter, changeCursor(null) closes the current suggestion cursor. That stops
        // it from outliving the fragment.
        searchViewCursorAdapter?.changeCursor(null)
        super.onDestroy()
    }

    var mContext: Context? = null
    protected lateinit var api: ApiRequest
    var onClientListMenuClickListner: OnClientListMenuClickListner? = null

    protected lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * mContext is set here, so isNetworkAvailable throws a NullPointerException before attach. The
     * client-list listener is set only when the host is MainActivity; for any other host it stays
     * at its previous value.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is MainActivity) {
            onClientListMenuClickListner = context
        }
    }

    /**
     * This looks up the container by viewId and then its inner etMaterial view. It throws if
     * either view is missing, or if the inner view is not an EditText.
     */
    protected fun findEditTextInsideFLET(
        parentView: View,
        viewId: Int
    ): EditText {
        val view = parentView.findViewById<View>(viewId).findViewById<View>(R.id.etMaterial)
        return view as EditText
    }

    /**
     * Both functions would compile to the same JVM signature (View, int). The explicit JvmName
     * avoids that clash.
     */
    @JvmName("findEditTextInsideFLETOfView")
    protected fun View.findEditTextInsideFLET(id: Int): EditText = findEditTextInsideFLET(this, id)

    /**
     * The EditText must really be a MaterialEditText, or the cast throws. Both the plain hint and
     * the floating label get the same text.
     */
    protected fun setFLETHint(et: EditText, value: String?) {
        et.hint = value
        (et as MaterialEditText).setFloatingLabelText(value)
        et.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL)
    }

    protected var application: PelvaViaApplication? = null
    protected var searchViewCursorAdapter: SearchViewCursorAdapter? = null
    private var searchViewSuggestionClickedListener: OnSearchViewSuggestionClickedListener? = null

    /**
     * With show = true, the data view stays visible under the loading layout; with false it is
     * hidden. A call written as showLoading() resolves to the no-argument overload below, not to
     * this default.
     */
    fun showLoading(show: Boolean = false) {
        // Posting makes the change run on a later main-loop pass, even when the caller is already
        // on the main thread.
        Handler(Looper.getMainLooper()).post {
            mLayoutErrorLoading?.visibility = View.GONE
            mLayoutDataView?.visibility = if (show) View.VISIBLE else View.GONE
            mLayoutLoading?.visibility = View.VISIBLE
            mSwipeRefreshLayout?.isRefreshing = false
        }

    }

    protected var appExecutors: AppExecutors = AppExecutors.getInstance()

    /**
     * activeNetworkInfo is null when there is no default network, which yields false. A network
     * that exists but is not connected also yields false.
     */
    val isNetworkAvailable: Boolean
        get() {
            val connectivityManager =
                mContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    fun showLoading() {
        Handler(Looper.getMainLooper()).post {
            mLayoutErrorLoading?.visibility = View.GONE
            mLayoutDataView?.visibility = View.GONE
            mLayoutLoading?.visibility = View.VISIBLE
            mSwipeRefreshLayout?.isRefreshing = false
        }

    }

    /**
     * The message text is set only when the error layout exists. The reload link and the image are
     * always hidden in this variant.
     */
    fun showErrorLoading(message: String?) {
        Handler(Looper.getMainLooper()).post {
            mLayoutLoading?.visibility = View.GONE
            if (mLayoutErrorLoading != null) {
                mLayoutErrorLoading?.visibility = View.VISIBLE
                mErrorMessageView?.visibility = View.VISIBLE
                mErrorMessageView?.text = message
            }
            mLayoutDataView?.visibility = View.GONE
            mSwipeRefreshLayout?.isRefreshing = false
            mReloadData?.visibility = View.GONE
            imageInfo?.visibility = View.GONE
        }

    }

    /**
     * Same as the message-only variant, except the image is shown with drawaleResource. The reload
     * link stays hidden.
     */
    fun showErrorLoading(
        message: String?,
        drawaleResource: Int
    ) {
        Handler(Looper.getMainLooper())
            .post {
                mLayoutLoading?.visibility = View.GONE
                if (mLayoutErrorLoading != null) {
                    mLayoutErrorLoading?.visibility = View.VISIBLE
                    mErrorMessageView?.visibility = View.VISIBLE
                    mErrorMessageView?.text = message
                }
                mLayoutDataView?.visibility = View.GONE
                if (imageInfo != null) {
                    imageInfo?.visibility = View.VISIBLE
                    imageInfo?.setImageResource(drawaleResource)
                }
                mSwipeRefreshLayout?.isRefreshing = false
                mReloadData?.visibility = View.GONE
            }
    }

    /**
     * isAdded is checked at call time, not when the posted block runs. An empty message hides the
     * text view instead of showing a blank one. The reload link shows reloadText.
     */
    fun showErrorLoading(
        message: String,
        reloadText: String?,
        drawaleResource: Int
    ) {
        if (isAdded) {
            Handler(Looper.getMainLooper())
                .post {
                    mLayoutLoading?.visibility = View.GONE
                    if (mLayoutErrorLoading != null) {
                        mLayoutErrorLoading?.visibility = View.VISIBLE
                        if (message.isEmpty()) {
                            mErrorMessageView?.visibility = View.GONE
                        } else {
                            mErrorMessageView?.visibility = View.VISIBLE
                            mErrorMessageView?.text = message
                        }
                    }
                    mLayoutDataView?.visibility = View.GONE
                    if (mReloadData != null) {
                        mReloadData?.text = reloadText
                        mReloadData?.visibility = View.VISIBLE
                    }
                    if (imageInfo != null) {
                        imageInfo?.visibility = View.VISIBLE
                        imageInfo?.setImageResource(drawaleResource)
                    }
                    mSwipeRefreshLayout?.isRefreshing = false
                }
        }
    }


    /**
     * This only toggles the loading, error and data layouts and stops the refresh spinner. The
     * reload and image views inside the error state are left as they were.
     */
    fun showDataView() {
        Handler(Looper.getMainLooper()).post {
            mLayoutLoading?.visibility = View.GONE
            mLayoutErrorLoading?.visibility = View.GONE
            mLayoutDataView?.visibility = View.VISIBLE
            mSwipeRefreshLayout?.isRefreshing = false
        }

    }

    /**
     * Shows a snackbar when app is not connected to internet and pull to refresh is called.
     */
    open fun noInternetConnectionWhenSwipeRefresh() {
        Handler(Looper.getMainLooper()).post {
            mSwipeRefreshLayout?.isRefreshing = false
            Utility.showSnackBar(mLayoutDataView, getString(R.string.no_internet))
        }
    }

    /**
     * isAdded is checked inside the posted block because getString needs an attached fragment. The
     * spinner is stopped either way.
     */
    fun showMessageOnError() {
        Handler(Looper.getMainLooper()).post {
            if (activity != null && isAdded) {
                Utility.showSnackBar(
                    mLayoutDataView,
                    getString(R.string.text_error_contacting_server)
                )
            }
            mSwipeRefreshLayout?.isRefreshing = false
        }
    }

    /**
     * Any exception from showing the snackbar is caught and printed, so a failure here never
     * reaches the caller.
     */
    fun showSnackBarOnError(message: String?) {
        if (isAdded) {
            Handler(Looper.getMainLooper())
                .post {
                    mSwipeRefreshLayout?.isRefreshing = false
                    try {
                        Utility.showSnackBar(mLayoutDataView, message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        }
    }


    protected open fun onNetworkError(responseMessage: String) {
        // does nothing by default; subclasses may override
    }

    /**
     * Each element is turned back into a JSON string and parsed with Gson. An element that is not
     * an object, or fails to parse, is skipped. For example, [obj, 5, obj] gives a list of two.
     */
    protected fun <T> getListFromJsonArray(
        jsonArray: JSONArray,
        tClass: Class<T>
    ): List<T> {
        val listT: MutableList<T> = ArrayList()
        var item: T
        for (i in 0 until jsonArray.length()) {
            try {
                item = GsonUtils.fromJson(
                    jsonArray.getJSONObject(i).toString(),
                    tClass
                )
                listT.add(item)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        return listT
    }

    /**
     * Passing a null subtitle makes the title setter clear any current subtitle.
     */
    protected fun setToolbarTitle(title: String) {
        setToolbarTitle(title, null)
    }

    /**
     * Runs on the main looper and loads the font from assets on every call. The span covers the
     * whole title. Does nothing if the fragment is detached by the time the block runs. A
     * null or empty subtitle clears the subtitle.
     */
    protected fun setToolbarTitle(title: String, subTitle: String?) {
        Handler(Looper.getMainLooper())
            .post {
                if (!isAdded) return@post
                val appCompatActivity = activity as AppCompatActivity?
                val actionBar = appCompatActivity?.supportActionBar

                // setting font family for title
                val s = SpannableString(title)
                s.setSpan(
                    CustomTypefaceSpan(
                        "",
                        Typeface.createFromAsset(
                            requireContext().assets,
                            "Roboto-Regular_0.ttf"
                        )
                    ), 0,
                    title.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (null != actionBar) {
                    actionBar.title = s
                    // The subtitle is reset before the check, so only a non-empty subTitle
                    // survives.
                    actionBar.subtitle = null
                    if (subTitle != null && subTitle.isNotEmpty()) {
                        actionBar.subtitle = subTitle
                    } else {
                        actionBar.subtitle = null
                    }
                }
            }
    }

    /**
     * Unlike setToolbarTitle, this runs at once on the caller's thread, so it must be called on
     * the main thread. If it runs in the same main-loop pass right after setToolbarTitle, the
     * posted title block runs later and clears this subtitle again.
     */
    protected fun setToolbarSubTitle(subTitle: String?) {
        if (isAdded) {
            val appCompatActivity = activity as AppCompatActivity?
            val actionBar = appCompatActivity?.supportActionBar
            if (null != actionBar) {
                actionBar.subtitle = subTitle
            }
        }
    }

    /**
     * Offline query changes reset the adapter to this list before filtering, so subclasses must
     * fill it with the full unfiltered data.
     */
    protected var initialSearchList: List<SearchableModel> = ArrayList()
    /**
     * Each call builds a new MessageCacheManager bound to the private SharedPreferences file named
     * preferenceName, replacing any earlier one.
     */
    protected fun setMessageCacheManager(preferenceName: String?) {
        val preference = mContext?.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        messageCacheManager = MessageCacheManager()
        messageCacheManager!!.setSharedPreference(preference)
    }

    /**
     * The symbol names and validation entries are added in the same order, so index i in both
     * lists refers to the same company. Symbols are uppercased in the default locale, so "abc"
     * becomes "ABC".
     */
    fun setCompanyAutoCompleteAdapter(autoCompleteLayout: CustomAutoCompleteLayout, companyInfoList: List<CompanyInfo>) {
        val stockNames: MutableList<String?> =
            ArrayList()
        val validationStrings: MutableList<ValidationStrings?> =
            ArrayList()
        for (companyInfo in companyInfoList) {
            val stockSymbolName = companyInfo.stockSymbol.uppercase(Locale.getDefault())
            stockNames.add(stockSymbolName)
            validationStrings.add(companyInfo)
        }
        val adapter = CustomAutocompleteAdapter(activity, validationStrings)
        autoCompleteLayout.setAutoCompleteAdapter(
            stockNames,
            adapter, AutoCompleteValidatorList(validationStrings)
        )
    }

    fun setCompanyAutoCompleteAdapter(autoCompleteLayout: CustomAutoCompleteLayout) {
    }

    /**
     * This does nothing unless the database manager exists and returns a cursor. The old adapter's
     * cursor is closed before it is replaced. The listener is kept in a field, which both
     * suggestion clicks and exact-match submits use. Without a prior setSearchView, the adapter is
     * built but never attached.
     */
    protected fun setCompanySuggestionList(
        searchableRecyclerViewAdapter:
        SearchableRecyclerViewAdapter<SearchableModel?, RecyclerView.ViewHolder?>,
        searchViewSuggestionClickListener: OnSearchViewSuggestionClickedListener?
    ) {
        if (mDatabaseManager != null) {
            val cursor = mDatabaseManager!!.companyListCursor
            if (cursor != null) {
                searchViewCursorAdapter?.changeCursor(null)
                searchViewCursorAdapter = SearchViewCursorAdapter(activity, cursor)
                searchView?.suggestionsAdapter = searchViewCursorAdapter
                searchView?.dividerDrawable =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.divider_grey)
                searchViewSuggestionClickedListener = searchViewSuggestionClickListener
                searchView?.setOnSuggestionListener(object :
                    SearchView.OnSuggestionListener {
                    // The query is filled with the stock symbol without submitting it, then the
                    // listener gets the CompanyInfo. Returning false leaves the SearchView's own
                    // default click handling in place as well.
                    override fun onSuggestionClick(position: Int): Boolean {
                        val cursor = searchView?.suggestionsAdapter?.getItem(position) as Cursor?
                        if (null != cursor) {
                            val companyInfo = searchViewCursorAdapter?.getCompanyInfoFromCursor(cursor)
                            if (null != searchView) {
                                searchView!!.setQuery(
                                    companyInfo?.stockSymbol ?: "",
                                    false
                                )
                            }
                            searchViewSuggestionClickedListener?.searchSuggestionClicked(companyInfo)
                        }
                        return false
                    }

                    // Returning false keeps the SearchView's default behaviour for selecting a
                    // suggestion.
                    override fun onSuggestionSelect(position: Int): Boolean {
                        return false
                    }

                })
                setTextChangeInCompanySearchView(searchableRecyclerViewAdapter)
            }
        }
    }

    /**
     * This is a no-op until setCompanySuggestionList has built the adapter. A null query clears
     * the suggestions. A null cursor from the database keeps the previous suggestions on screen.
     */
    protected fun filterSuggestionList(query: String?) {
        if (searchViewCursorAdapter != null) {
            if (query != null) {
                val cursor = mDatabaseManager?.getCompanyListCursor(query)
                if (cursor != null) {
                    searchViewCursorAdapter?.changeCursor(cursor)
                }
            } else {
                searchViewCursorAdapter?.changeCursor(null)
            }
        }
    }

    /**
     * A null visible value counts as false, so the group is hidden.
     */
    protected fun showMenuItems(menu: Menu?, groupId: Int, visible: Boolean?) {
        try {
            menu?.setGroupVisible(groupId, visible ?: false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Submit uses two paths. Online, it scans the full company list for a case-insensitive symbol
     * match and reports only the first match. Offline, it filters the recycler adapter in place,
     * and the !! throws if no adapter was given.
     */
    private fun setTextChangeInCompanySearchView(searchableRecyclerViewAdapter:
                                                 SearchableRecyclerViewAdapter<SearchableModel?, RecyclerView.ViewHolder?>?) {
        searchView?.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                if (isNetworkAvailable) {
                    var isFound = false
                    for (companyInfo in mDatabaseManager?.companyList
                            ?: emptyList()) {
                        if (companyInfo.stockSymbol.equals(query, ignoreCase = true)) {
                            isFound = true
                            searchViewSuggestionClickedListener?.searchSuggestionClicked(
                                companyInfo
                            )
                            break
                        }
                    }
                    if (!isFound && isAdded) {
                        // show snackbar that no such company was found
                        Utility.showSnackBar(
                            mLayoutDataView,
                            "Please enter correct value.No such data found."
                        )
                    }
                } else {
                    // search company from adapter itself because there is no network
                    searchableRecyclerViewAdapter!!.onQueryTextChange(query)
                    if (isAdded) {
                        Utility.showSnackBar(
                            mLayoutDataView,
                            "Search result from Local Data"
                        )
                    }
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false
            }

            // Online, only the suggestion cursor is filtered, and false lets the default handling
            // continue. Offline, the adapter is also reset to initialSearchList and filtered, so
            // each keystroke filters the full list rather than the last result. The data view is
            // shown only when something matches, and true marks the change as handled.
            override fun onQueryTextChange(newText: String): Boolean {
                return if (isNetworkAvailable) {
                    // filter suggestion list
                    filterSuggestionList(newText)
                    false
                } else {
                    // filter suggestion list by search
                    filterSuggestionList(newText)

                    // search company from adapter itself because there is no network
                    searchableRecyclerViewAdapter?.apply {
                        updateData(initialSearchList)
                        onQueryTextChange(newText)
                        if (itemCount > 0) {
                            showDataView()
                        }
                    }
                    true
                }
            }
        })
    }

    /**
     * With no data, for example dataSize 0, the full error layout appears with a try-again link.
     * With data, for example dataSize 5, only a snackbar appears, so the existing list stays
     * visible.
     */
    fun showMessage(dataSize: Int, message: String, stringResourceIdImage: Int) {
        if (dataSize == 0) {    // show error loading view
            if (isAdded) showErrorLoading(message, getString(R.string.try_again), stringResourceIdImage)
        } else {                // show snackbar message
            showSnackBarOnError(message)
        }
    }

    /**
     * Both menu callbacks store the menu, so this field holds whichever menu instance was passed
     * most recently.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        this.menu = menu
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
    }

    open fun onBackPressed(): Boolean {
        return true
    }

    /**
     * This only ever shows the add item. It does nothing when the menu has no action_add entry.
     */
    protected fun displayAddItemInMenuUserWise(menu: Menu) {
        val addItem = menu.findItem(R.id.action_add)
        addItem?.isVisible = true
    }

    protected fun logoutUser() {
        baseViewModel.logoutUser()
    }

    /**
     * The menu item's action view must be a SearchView, or the cast throws. The stored searchView
     * is what the suggestion and query-listener code later depends on.
     */
    protected fun setSearchView(searchViewMenuItem: MenuItem) {
        searchView = searchViewMenuItem.actionView as SearchView

        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchableInfo = searchManager.getSearchableInfo(null)
        searchView?.setSearchableInfo(searchableInfo)
        searchView?.queryHint = "Search"
        searchView?.isSubmitButtonEnabled = false
        searchView?.showDividers = LinearLayout.SHOW_DIVIDER_END
        searchView?.dividerDrawable =
            ContextCompat.getDrawable(requireActivity(), R.drawable.divider_grey)

        val autoCompleteTextView = searchView?.findViewById<View>(
            resources.getIdentifier(
                "search_src_text",
                "id", requireActivity().packageName
            )
        ) as AutoCompleteTextView

    }

    /**
     * When the fragment has no activity, the runnable is dropped without running.
     */
    fun runInUiThread(runnable: Runnable?) {
        if (activity != null) {
            requireActivity().runOnUiThread(runnable)
        }
    }

    companion object {
        const val SELECTED_USER: String = "SELECTED_USER"
    }
}
