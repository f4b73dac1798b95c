/*
 * Shows the current client's sales records in a list, loaded from the local database and the
 * server, with search by company, swipe and scroll-end refresh, and add, edit and delete actions.
 * Most refreshes go through SalesViewModel: refreshPage, scroll end, search picks and deletes call
 * the view model, and the viewState observer in setViewValues turns each state into a loading,
 * error, empty or data screen. fetchSalesRecordFromServer is a separate path: it posts a JSON
 * request with paging cursors, saves the returned cursor through PaginationManager in
 * SharedPreferences, and merges search pages into the adapter. searchText, originalPagingDetail,
 * moreDataInServer and isLoading are shared by these paths. Call order matters: onViewCreated must
 * build the adapter and onActivityCreated must create paginationManager before onResume, the
 * options menu or initiatePage use them with `!!`.
 */
package com.pelvavia.sections.transactions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.adapter.SalesRecordAdapter
import com.pelvavia.adapter.SearchableRecyclerViewAdapter
import com.pelvavia.api.Urls
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.dialogs.ConfirmationDialogFragment
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.interfaces.BtnClickListener
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner
import com.pelvavia.interfaces.SearchableModel
import com.pelvavia.model.Client
import com.pelvavia.model.CompanyInfo
import com.pelvavia.model.PagingDetail
import com.pelvavia.model.Response
import com.pelvavia.sections.transactions.domain.SalesRecord
import com.pelvavia.sharedPreferenceManager.PaginationManager
import com.pelvavia.utility.AppExecutors
import com.pelvavia.utility.Constants
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.Utility
import com.pelvavia.view.DividerItemDecoration
import org.json.JSONObject

/**
 * mSwipeRefreshLayout, mReloadData, menu, searchView, api, tracker and mDatabaseManager are
 * inherited from BaseFragment; this class assigns some of them and relies on the others.
 */
class SalesFragment : BaseFragment() {


    /**
     * Scoped to this fragment and created lazily on first access, which happens when setViewValues
     * reads viewState.
     */
    private val viewModel: SalesViewModel by viewModels()

    /**
     * True while a fetchSalesRecordFromServer request is in flight. It is cleared on success,
     * error or exception, and a suggestion pick is ignored while it is true.
     */
    private var isLoading: Boolean = false
    /**
     * The paging cursor in use. initiatePage reads its before value as the starting point. It is
     * reset to the empty cursor on client change and search collapse, and replaced by the server's
     * cursor during a search.
     */
    private var originalPagingDetail: PagingDetail? = null
    /**
     * Rebuilt on every getPagingCursor call; it is null until that first runs.
     */
    private var paginationManager: PaginationManager? = null
    var rvSalesRecord: RecyclerView? = null

    private var salesRecordAdapter: SalesRecordAdapter? = null
    /**
     * The company symbol that filters the list; null means the full list. The view model receives
     * "" in place of null.
     */
    private var searchText: String? = null
    /**
     * The list handed to the adapter at construction; fetchSalesRecordFromLocalDatabase replaces
     * it.
     */
    private var salesRecordList: List<SalesRecord> = ArrayList()
    private val count = 1

    /**
     * Set from the server's answer to a page request. Expanding or collapsing search and changing
     * client reset it to true.
     */
    private var moreDataInServer = true
    /**
     * Used both as the SharedPreferences file name and as the key of the cursor stored in it.
     */
    private val key_sales = "sales"


    /**
     * Makes updateListAndDatabase wipe the client's stored records only once, before the first
     * non-empty batch; later batches are added to what is stored.
     */
    private var isFirstApiCall = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // The extra is read, then removed from the activity's intent, so a later onCreate in the
        // same activity starts without the filter.
        searchText = requireActivity().intent.getStringExtra("SELECTED_COMPANY_SYMBOL_SELL")
        requireActivity().intent.removeExtra("SELECTED_COMPANY_SYMBOL_SELL")
        // Needed so onCreateOptionsMenu runs, which is where the search view and any preset query
        // are set up.
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }


    /**
     * getPagingCursor runs first so paginationManager exists. The cursor it loads is then replaced
     * by the empty one, so the next fetch starts from the beginning.
     */
    private fun refreshOnClientChange() {
        moreDataInServer = true
        getPagingCursor()
        originalPagingDetail = paginationManager!!.emptyPagingDetail
        if (salesRecordAdapter != null) {
            salesRecordAdapter!!.updateData(null)
        }
    }


    /**
     * Opens the private "sales" preferences and reads the cursor under the same key. It runs again
     * after each unfiltered page is saved, so originalPagingDetail matches what was just stored.
     */
    fun getPagingCursor() {
        val sharedPreferences = requireContext().getSharedPreferences(key_sales, Context.MODE_PRIVATE)
        paginationManager = PaginationManager(sharedPreferences)
        originalPagingDetail = paginationManager!![key_sales]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sales, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setViewValues, reached through initViews, needs the views found here, so this must run
        // before anything touches the adapter.
        initViews(view)
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen to both Firebase Analytics and the Google Analytics tracker.
        firebaseAnalytics.setCurrentScreen(requireActivity(), "Sales Fragment", javaClass.simpleName)
        tracker.setScreenName("Sales fragment")
        tracker.send(HitBuilders.ScreenViewBuilder().build())
        // No refresh happens while menu is null or search is expanded. Otherwise an empty adapter
        // triggers refreshPage, which relies on onViewCreated having built the adapter.
        if (menu != null && !menu!!.findItem(R.id.action_search).isActionViewExpanded) {
            if (salesRecordAdapter!!.itemCount == 0) refreshPage()
        }
    }

    private fun initViews(view: View) {
        // The base initView runs first, and rvSalesRecord must be found before setViewValues uses
        // it with `!!`.
        initView(view)
        rvSalesRecord = view.findViewById(R.id.rvSalesRecord)
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout)
        setViewValues()
    }

    /**
     * Local records are shown first so the list fills before the network answers. With a non-empty
     * search, only the first server page is requested, using an empty cursor. Otherwise, when
     * online, fetching resumes from the stored before cursor. When offline, an empty adapter shows
     * the no-internet page and a filled one keeps the data view.
     */
    fun initiatePage() {
        fetchSalesRecordFromLocalDatabase()
        if (searchText != null && searchText!!.isNotEmpty()) {
            if (isNetworkAvailable) fetchSalesRecordFromServer(PagingDetail())
        } else {
            listUpdateComplete()
            if (isNetworkAvailable) {
                // The spinner appears only when no rows exist, so existing rows stay visible
                // during the fetch.
                if (salesRecordAdapter!!.datas.size < 1) {
                    showLoading()
                }
                // Only before is carried over from the stored cursor; after keeps PagingDetail's
                // default.
                val lastModifiedDate = originalPagingDetail!!.before
                val paging_detail = PagingDetail()
                paging_detail.before = lastModifiedDate
                fetchSalesRecordFromServer(paging_detail)
            } else if (salesRecordAdapter!!.itemCount == 0) {
                val message = getString(R.string.no_internet)
                showErrorLoading(message, "Retry", R.drawable.ic_network_error)
            } else {
                showDataView()
            }
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Creates paginationManager; the stored cursor is then replaced with the empty one.
        getPagingCursor()
        originalPagingDetail = paginationManager!!.emptyPagingDetail
    }


    fun setViewValues() {
        // Builds the adapter with row edit and delete callbacks, wires the list, the reload button
        // and the swipe and scroll listeners, and finally starts observing the view model.
        salesRecordAdapter = SalesRecordAdapter(salesRecordList, object : BtnClickListener<SalesRecord> {
            override fun editClicked(data: SalesRecord) {
                val intent = Intent(context, AddSalesRecordActivity::class.java)
                intent.putExtra("SALES_RECORD", data)
                // The result comes back to onActivityResult under EDIT_SALES_RECORD.
                startActivityForResult(intent, EDIT_SALES_RECORD)
            }

            override fun deleteBtnClicked(data: SalesRecord) {
                val dialog = ConfirmationDialogFragment()
                dialog.setTitle("Delete Confirmation")
                dialog.setMessage("Are you sure you want to delete this record?")
                dialog.setYesButtonClickListener {
                    // The delete goes to the view model by shareSalesId, and its outcome returns
                    // through viewState.isDeleteSuccessful.
                    viewModel.deleteItem(data.shareSalesId)
                    dialog.dismiss()
                }
                dialog.show(childFragmentManager, "ConfirmationDialogFragment")
            }

        })
        rvSalesRecord!!.layoutManager = LinearLayoutManager(activity)
        rvSalesRecord!!.setHasFixedSize(true)
        rvSalesRecord!!.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))
        // Reaching the end of the list asks the view model for the next page.
        rvSalesRecord!!.addOnScrollListener(RecyclerViewScrollEndListener { scrollEndReachedPerformTask() })
        rvSalesRecord!!.adapter = salesRecordAdapter
        salesRecordAdapter!!.setOnRecyclerViewItemClickListner(recyclerViewItemClickListner)
        mSwipeRefreshLayout?.setOnRefreshListener(onRefreshListener)
        // The label shown decides the action. listUpdateComplete sets it to add_now for an empty
        // list, which opens the add screen; any other label refreshes.
        mReloadData = view?.findViewById(R.id.txtReloadData)
        mReloadData?.setOnClickListener {
            if (mReloadData?.text.toString().equals(getString(R.string.add_now), ignoreCase = true)) {
                redirectToAddSalesRecordPage()
            } else {
                viewModel.refreshData(searchText ?: "")
            }
        }

        val viewState = viewModel.viewState
        // Observed with viewLifecycleOwner so the observer ends with the view. Example:
        // isLoading=false, 5 items and an error show only a snackbar and leave the adapter as it
        // was. isLoading=true with no items clears the adapter and shows the spinner.
        viewState.observe(viewLifecycleOwner) { viewStateItems ->
            if (viewStateItems.isLoading && viewStateItems.listItems.isEmpty()) {
                salesRecordAdapter?.updateData(viewStateItems.listItems)
                showLoading()
            } else {


                if (viewStateItems.isLoading && viewStateItems.listItems.isNotEmpty()) {
                    // more items are still loading; keep the current list as it is
                } else {
                    if (viewStateItems.listItems.isEmpty() && viewStateItems.error != null) {
                        // The error is mapped to a resolvable string and resolved against the
                        // current context before display.
                        val errorString = mapErrorToResolveAbleString(viewStateItems.error)
                        showErrorLoading(errorString.resolve(requireContext()), getString(R.string.text_try_again), R.drawable.ic_network_error)

                    } else if (viewStateItems.listItems.isNotEmpty() && viewStateItems.error != null){
                        val errorString = mapErrorToResolveAbleString(viewStateItems.error)
                        showSnackBarOnError(errorString.resolve(requireContext()))
                    }else if (viewStateItems.listItems.isEmpty()) {
                        // Reached when loading has finished with no items and no error.
                        showErrorLoading("No Data Available", "Try again", R.drawable.ic_empty_state)

                    } else {

                        // After a successful delete, another refresh is started, and the current
                        // items are still shown below until the new state arrives.
                        if (viewStateItems.isDeleteSuccessful) {
                            refreshPage()
                            showSnackBarOnError("Sales deleted successfully")
                        }
                        salesRecordAdapter?.updateData(viewStateItems.listItems)
                        showDataView()
                    }
                }
            }
        }

    }


    private fun scrollEndReachedPerformTask() {
        // "" stands in for no filter.
        viewModel.fetchMoreData(searchText ?: "")
    }

    private fun refreshPage() {
        viewModel.refreshData(searchText?:"")
    }


    /**
     * Runs on the UI thread. A pull-to-refresh in progress scrolls the list to the top. An empty
     * adapter shows the empty state labelled add_now, which turns the reload button into an add
     * action.
     */
    private fun listUpdateComplete() {
        runInUiThread {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout!!.isRefreshing) {
                rvSalesRecord!!.smoothScrollToPosition(0)
            }
            if (salesRecordAdapter!!.itemCount == 0) {
                val message = getString(R.string.empty_sales_record)
                showErrorLoading(message, getString(R.string.add_now), R.drawable.ic_empty_state)
            } else {
                showDataView()
            }
        }

    }

    /**
     * An empty batch is ignored, so stored records survive. Otherwise the first batch clears the
     * client's stored records, each batch is stored, and the list is reloaded from the database
     * rather than from the batch.
     */
    private fun updateListAndDatabase(list: List<SalesRecord>, mClient: Client) {
        if (list.isNotEmpty()) {
            if (isFirstApiCall) {
                isFirstApiCall = false
                mDatabaseManager!!.deleteAllSalesRecord(mClient.id)
            }
            mDatabaseManager!!.storeSalesRecord(list, mClient)
            updateList(mDatabaseManager!!.salesRecord)
        }

    }

    fun fetchSalesRecordFromLocalDatabase() {
        // Any non-null searchText, even an empty one, takes the company-code query.
        salesRecordList = if (searchText != null) {
            mDatabaseManager!!.getSalesRecordWithCompanyCode(searchText)

        } else {
            mDatabaseManager!!.salesRecord
        }

        // The adapter update and the scroll are posted to the main-thread executor.
        AppExecutors.getInstance().mainThread().execute {
            salesRecordAdapter!!.updateData(salesRecordList)
            rvSalesRecord!!.smoothScrollToPosition(0)
        }
    }

    /**
     * Merges a new page by shareSalesId, editing the list returned by getDatas. Example: old [A1,
     * B2] and new [B2', C3] give [A1, B2'] after the in-place replace, then [A1, B2', C3] after
     * appending, then that list sorted by transactionDate, newest first.
     */
    private fun addAndUpdateList(newList: List<SalesRecord>) {
        val oldList = salesRecordAdapter!!.getDatas()
        val duplicateList = ArrayList<SalesRecord>()
        for (newRecord in newList) {
            var i = 0
            val len = oldList.size
            while (i < len) {
                val oldRecord = oldList[i]
                if (newRecord.shareSalesId == oldRecord.shareSalesId) {
                    oldList[i] = newRecord
                    duplicateList.add(newRecord)
                    break
                }
                ++i
            }
        }
        // records already replaced in place are not appended a second time
        oldList.addAll(newList.filter { !duplicateList.contains(it) })

        // A single record needs no sort.
        if (oldList.size > 1) {
            // newest transaction first
            oldList.sortWith { first: SalesRecord, second: SalesRecord ->
                val firstDate = DateUtility.getDateFromClientString(first.transactionDate)
                val secondDate = DateUtility.getDateFromClientString(second.transactionDate)
                // Arguments are passed second then first, which reverses the natural order so
                // later dates sort ahead.
                compareValues(secondDate, firstDate)
            }
        }

        updateList(oldList)
    }

    /**
     * Each record's companyName is filled from the company info for its symbol before display. The
     * adapter update and listUpdateComplete then set the empty or data view.
     */
    private fun updateList(list: List<SalesRecord>) {
        for (salesRecord in list) {
            salesRecord.companyName = mDatabaseManager!!.getCompanyInfoFromSymbol(salesRecord.company).companyName
        }
        runInUiThread {
            salesRecordAdapter!!.updateData(list)
        }
        listUpdateComplete()
    }

    /**
     * Opening details uses EDIT_SALES_RECORD, so a saved edit or a delete there is handled in
     * onActivityResult like an edit.
     */
    private val recyclerViewItemClickListner = OnRecyclerViewItemClickListner<SalesRecord?> { salesRecord, position ->
        val intent1 = Intent(this.activity, SalesDetailActivity::class.java)
        intent1.putExtra("SALES_RECORD", salesRecord)
        startActivityForResult(intent1, EDIT_SALES_RECORD)
    }

    private val onRefreshListener = SwipeRefreshLayout.OnRefreshListener { refreshPage() }


    /**
     * Sends {"objGetSalesRecord": {limit 30, after, before, and companyCode when searching}}. When
     * responseCode is 1, the list and the "Paging" After/Before are read. An unfiltered page only
     * saves the cursor; the list is not shown here. A search page with both request cursors empty
     * replaces the list, and later pages are merged. Callbacks return early once the fragment is
     * detached, before getString or requireContext could run.
     */
    private fun fetchSalesRecordFromServer(mPagingDetail: PagingDetail) {
        isLoading = true
        if (salesRecordAdapter!!.itemCount == 0) showLoading()
        val keyAfter = "after"
        val keyBefore = "before"
        try {
            val objSalesParams = JSONObject()
            objSalesParams.put("limit", 30)
            objSalesParams.put(keyAfter, mPagingDetail.after)
            objSalesParams.put(keyBefore, mPagingDetail.before)
            if (searchText != null) {
                objSalesParams.put("companyCode", searchText)
            }
            val params = JSONObject()
            params.put("objGetSalesRecord", objSalesParams)
            showLog("sales params", params.toString())
            api.post(Urls.SALES_RECORD_API, null, params, object : com.pelvavia.api.Callback<JSONObject> {
                override fun onSuccess(mResult: JSONObject) {
                    if (!isAdded) return
                    showLog("Sales", mResult.toString())
                    val objResponse = GsonUtils.fromJson(mResult.toString(), Response::class.java)
                    if (objResponse.responseCode == 1) {
                        val list = getListFromJsonArray(mResult.getJSONArray("objSalesList"), SalesRecord::class.java)
                        val mPagingJason = mResult.getJSONObject("Paging")
                        val newPagingDetail = PagingDetail()
                        newPagingDetail.after = mPagingJason.getString("After")
                        newPagingDetail.before = mPagingJason.getString("Before")
                        if (searchText == null) {
                            paginationManager!!.put(key_sales, newPagingDetail)
                            getPagingCursor()
                        } else if (searchText != null) {
                            //means a search result
                            if (mPagingDetail.before.isEmpty() && mPagingDetail.after.isEmpty()) {
                                //first page of the search result
                                updateList(list)
                            } else {
                                addAndUpdateList(list)
                            }
                            //at least one result found
                            originalPagingDetail = newPagingDetail
                        }
                    } else if (objResponse.responseCode == 13) {
                        if (searchText != null) {
                            if (mPagingDetail.before.isEmpty() && mPagingDetail.after.isEmpty()) {
                                showErrorLoading(getString(R.string.no_search_result))
                                moreDataInServer = false
                            } else {
                                //further pagination of the search result
                                if (mPagingDetail.before.isEmpty() && mPagingDetail.after.isNotEmpty()) {
                                    moreDataInServer = false
                                    showDataView()
                                } else {
                                    moreDataInServer = true
                                    showDataView()
                                }
                            }
                        } else {
                            moreDataInServer = !(mPagingDetail.before.isEmpty() && mPagingDetail.after.isNotEmpty())
                            listUpdateComplete()
                        }
                    }
                    isLoading = false
                }

                override fun onError(error: String) {
                    if (!isAdded) return
                    isLoading = false
                    // An empty list gets the full error page; otherwise the rows stay and only a
                    // message is shown.
                    if (rvSalesRecord!!.adapter!!.itemCount == 0 && isAdded) {
                        val message = getString(R.string.text_error_contacting_server)
                        showErrorLoading(message, getString(R.string.try_again), R.drawable.ic_internal_error)
                    } else {
                        showDataView()
                    }
                    showMessageOnError()
                }
            })
        } catch (e: Exception) {
            // The catch covers building the parameters and the api.post call; it resets isLoading
            // and shows the internal error page only while the fragment is added.
            if (isAdded) {
                isLoading = false
                val message = getString(R.string.internal_error_msg)
                showErrorLoading(message, getString(R.string.try_again), R.drawable.ic_internal_error)
            }
        }
    }

    private fun deleteSalesRecord(salesRecord: SalesRecord) {
        // The loading dialog is hidden on every outcome: success, error response, callback error
        // or exception.
        Utility.showLoadingDialog(childFragmentManager, "Sending delete request")
        try {
            val params = JSONObject()
            params.put("shareSalesID", salesRecord.shareSalesId)
            api.post(Urls.DELETE_SALES_RECORD, null, params, object : com.pelvavia.api.Callback<JSONObject> {
                override fun onSuccess(mResult: JSONObject) {
                    Utility.hideLoadingDialog(childFragmentManager)
                    val responseCode = mResult.getInt("responseCode")
                    // responseCode 1 shows success and refreshes through the view model; any other
                    // code shows a retry message.
                    if (responseCode == 1) {
                        showSnackBarOnError("Sales record deleted successfully!")
                        refreshPage()
                    } else {
                        showSnackBarOnError("Unable to delete sales record.please try again")
                    }
                }

                override fun onError(error: String) {
                    showSnackBarOnError(error)
                    Utility.hideLoadingDialog(childFragmentManager)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            showSnackBarOnError(getString(R.string.internal_error_msg))
            Utility.hideLoadingDialog(childFragmentManager)
        }
    }

    private fun redirectToAddSalesRecordPage() {
        val intent = Intent(activity, AddSalesRecordActivity::class.java)
        // The result returns under ADD_SALES_RECORD_REQUEST_CODE and triggers a refresh on
        // RESULT_OK.
        startActivityForResult(intent, ADD_SALES_RECORD_REQUEST_CODE)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_add) {
            redirectToAddSalesRecordPage()
        }
        // The super result is returned for every item, including add.
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Undoes what expanding did: clears the filter, re-enables swipe, resets the cursor to empty,
     * reloads the full list and shows the menu group. It needs paginationManager from
     * onActivityCreated.
     */
    fun searchViewCollapsed() {
        searchText = null
        mSwipeRefreshLayout?.isEnabled = true
        originalPagingDetail = paginationManager!!.emptyPagingDetail
        refreshPage()
        showMenuItems(menu, R.id.menu_group, true)
    }





    private fun initiateSearchView() {
        val mSearchViewMenu = if (menu != null) menu!!.findItem(R.id.action_search) else null
        if (mSearchViewMenu != null) {
            setSearchView(mSearchViewMenu)
            // The adapter supplies the company suggestions. A pick is ignored while a server fetch
            // is loading; otherwise its stockSymbol becomes the filter and the view model reloads.
            setCompanySuggestionList(salesRecordAdapter as SearchableRecyclerViewAdapter<SearchableModel?, RecyclerView.ViewHolder?>) { object1: Any? ->
                if (object1 != null && !isLoading) {
                    searchText = (object1 as CompanyInfo).stockSymbol

                    viewModel.refreshData(searchText?:"")
                }
            }
            mSearchViewMenu.actionView = searchView
            mSearchViewMenu.setOnActionExpandListener(menuExpandListener)
        }
    }





    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_purchase_record, menu)
        super.onCreateOptionsMenu(menu, inflater)
        displayAddItemInMenuUserWise(menu)
        initiateSearchView()
        // A symbol passed in through the intent opens search already expanded and submits it as
        // the query.
        if (searchText != null && searchText!!.isNotEmpty()) {
            menu.findItem(R.id.action_search).expandActionView()
            searchView?.isIconified = false
            searchView?.setQuery(searchText, true)
        }
    }


    private val menuExpandListener: MenuItem.OnActionExpandListener = object : MenuItem.OnActionExpandListener {


        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            // Keeps the rows shown at expand time as initialSearchList, hides the menu group and
            // disables swipe refresh while searching.
            initialSearchList = salesRecordAdapter!!.datas
            moreDataInServer = true
            showMenuItems(menu, R.id.menu_group, false)
            mSwipeRefreshLayout?.isEnabled = false
            // Returning true lets the expand go ahead; the same holds for collapse below.
            return true
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            moreDataInServer = true
            searchViewCollapsed()
            return true
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from add or edit/detail, and the deleted result code, are handled; other
        // result codes change nothing.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (requestCode == ADD_SALES_RECORD_REQUEST_CODE || requestCode == EDIT_SALES_RECORD) {
                    searchText = null
                    refreshPage()
                }
            }
            Constants.RESULT_CODE_DELETED -> {
                // clear the search so the full local list is shown again
                searchText = null

                // A deletion reloads from the local database without a server call, then updates
                // the empty or data state.
                fetchSalesRecordFromLocalDatabase()
                listUpdateComplete()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * These request codes separate the add flow from the edit and detail flows in
         * onActivityResult.
         */
        const val ADD_SALES_RECORD_REQUEST_CODE = 1011
        const val EDIT_SALES_RECORD = 1012
        @JvmStatic
        fun newInstance(): SalesFragment {
            return SalesFragment()
        }

        fun newInstance(client: Client?): SalesFragment {
            // The client is stored in the arguments under the key "client".
            val fragm = SalesFragment()
            val bun = Bundle()
            bun.putParcelable("client", client)
            fragm.arguments = bun
            return fragm
        }
    }
}
