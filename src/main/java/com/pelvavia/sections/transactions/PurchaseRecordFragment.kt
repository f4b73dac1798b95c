/*
 * Shows the user's purchase records in a RecyclerView. The list can be filtered by a company
 * symbol, taken once from the host activity's intent or picked from the search view's suggestions.
 * PurchaseViewModel drives most loading: swipe refresh, scrolling to the end, search picks, reload
 * taps and results from the add, edit and detail screens all call refreshData or fetchMoreData
 * with searchText, passing an empty string when it is null. The viewState observer then chooses
 * between the loading, error, empty and data views. Separate helpers read the local database or
 * post a JSON request to the purchase record endpoint and merge the results into the adapter.
 * searchText, the paging cursor fields and the adapter's list are state shared by all of these
 * paths.
 */
package com.pelvavia.sections.transactions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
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
import com.pelvavia.activity.AddPurchaseRecordActivity
import com.pelvavia.adapter.PurchaseRecordAdapter
import com.pelvavia.adapter.SearchableRecyclerViewAdapter
import com.pelvavia.api.Callback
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
import com.pelvavia.sections.transactions.domain.PurchaseRecord
import com.pelvavia.sharedPreferenceManager.PaginationManager
import com.pelvavia.utility.Constants
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.Utility
import com.pelvavia.view.DividerItemDecoration
import com.pelvavia.wrapper.PurchaseRecordResponse

import java.util.Collections
import java.util.LinkedList

import org.json.JSONObject

/**
 * Implements OnRefreshListener so the swipe gesture calls onRefresh, which reloads through the
 * view model.
 */
class PurchaseRecordFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {


    private lateinit var rv_purchaseRecordList: RecyclerView
    private lateinit var purchaseRecordAdapter: PurchaseRecordAdapter
    /**
     * Paging cursor with before and after values: loaded from shared preferences by
     * getPagingCursor, replaced by an empty detail in onActivityCreated, and replaced by the
     * server's pagingDetail after a filtered response with code 1.
     */
    private var originalPagingDetail: PagingDetail? = null
    var paginationManager: PaginationManager? = null
    /**
     * Reset to true when the search view expands or collapses; response code 13 sets it according
     * to which cursor values the request carried.
     */
    private var moreDataInServer = true
    /**
     * Makes updateListAndDatabase wipe the client's stored records only for the first non-empty
     * batch; later batches are added on top.
     */
    private var isFirstApiCall = true
    private var isLoading=false

    /**
     * Scoped to this fragment by viewModels(), so its state outlives view recreation within the
     * fragment.
     */
    private val viewModel: PurchaseViewModel by viewModels()

    /**
     * Used both as the shared preferences file name and as the key read inside that file.
     */
    private val key_purchase = "purchase"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // The symbol is read once and then removed from the activity's intent, so a later onCreate
        // in the same activity does not apply the filter again.
        searchText = requireActivity().intent.getStringExtra("SELECTED_COMPANY_SYMBOL_PURCHASE")
        requireActivity().intent.removeExtra("SELECTED_COMPANY_SYMBOL_PURCHASE")
        setHasOptionsMenu(true)
    }

    /**
     * Builds a PaginationManager over the private preferences file and loads the stored cursor;
     * code that dereferences paginationManager with !! needs this to have run first.
     */
    fun getPagingCursor() {
        paginationManager = PaginationManager(
            requireContext()
                .getSharedPreferences(key_purchase, android.content.Context.MODE_PRIVATE)
        )
        originalPagingDetail = paginationManager!!.get(key_purchase)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }
    companion object {

        /**
         * Bundle key under which newInstance(client) stores the Client argument.
         */
        private const val ARG_CLIENT = "client"

        /**
         * Request codes for the launched screens; onActivityResult handles both in the same way.
         */
        private const val ADD_PURCHASE_REQUEST_CODE = 1001
        private const val EDIT_PURCHASE_REQUEST_CODE = 1002
        @JvmStatic
        fun newInstance():PurchaseRecordFragment{
            return PurchaseRecordFragment()
        }

        fun newInstance(client: Client): PurchaseRecordFragment{
            return PurchaseRecordFragment().apply {
                arguments= Bundle().apply {
                    putParcelable(ARG_CLIENT, client)
                }
            }
        }
    }
    private var searchText: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_purchase_record, container, false)
        setHasOptionsMenu(true)
        initView(rootView)
        return rootView
    }


    @SuppressLint("FragmentLiveDataObserve")
    override fun initView(rootView: View) {
        super.initView(rootView)
        mSwipeRefreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout)
        mSwipeRefreshLayout?.setOnRefreshListener(this)

        rv_purchaseRecordList = rootView.findViewById(R.id.rv_purchaseRecordList)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_purchaseRecordList.setLayoutManager(linearLayoutManager)
        rv_purchaseRecordList.setHasFixedSize(true)
        rv_purchaseRecordList.addItemDecoration(
            DividerItemDecoration(
                activity,
                LinearLayoutManager.VERTICAL
            )
        )
        // Called when the list is scrolled to its end, which asks the view model for the next page
        // with the current filter.
        rv_purchaseRecordList.addOnScrollListener(RecyclerViewScrollEndListener {
            scrollEndReachedPerformTask()
        })

        // The adapter starts empty and is filled later by the viewState observer, the local
        // database read or updateList.
        purchaseRecordAdapter = PurchaseRecordAdapter(
            ArrayList(),
            object : BtnClickListener<PurchaseRecord> {
                override fun editClicked(purchaseRecord: PurchaseRecord) {
                    val intent = Intent(context, AddPurchaseRecordActivity::class.java)
                    intent.putExtra("PURCHASE_RECORD", purchaseRecord)
                    startActivityForResult(intent, EDIT_PURCHASE_REQUEST_CODE)
                }

                override fun deleteBtnClicked(purchaseRecord: PurchaseRecord) {
                    val confirmationDialogFragment = ConfirmationDialogFragment().apply {
                        setTitle("Delete Confirmation")
                        setMessage("Are you sure you want to delete this record?")
                        setYesButtonClickListener {
                            // Deletion goes through the view model; its outcome comes back as
                            // viewState.isDeleteSuccessful in the observer below.
                            viewModel.deleteItem(purchaseRecord.sharePurchaseId,purchaseRecord.shareType)
                            dismiss()
                        }
                    }
                    confirmationDialogFragment.show(childFragmentManager, "ConfirmationDialogFragment")

                }
            })
        rv_purchaseRecordList.setAdapter(purchaseRecordAdapter)

        purchaseRecordAdapter.setOnRecyclerViewItemClickListner(object :
            OnRecyclerViewItemClickListner<PurchaseRecord> {
            override fun onRecyclerViewItemClick(
                selectedItemObj: PurchaseRecord,
                position: Int
            ) {
                // The detail screen is started with the edit request code, so RESULT_OK or the
                // deleted result code from it triggers a refresh in onActivityResult.
                val intent = Intent(requireContext(),PurchaseDetailActivity::class.java).apply {
                    putExtra("PURCHASE_DETAIL", selectedItemObj)
                }
                startActivityForResult(intent, EDIT_PURCHASE_REQUEST_CODE)
            }
        })

        // The button's current label decides the action, compared ignoring case: the add label
        // opens the add screen and the try-again label refreshes. Any other label does nothing.
        mReloadData?.setOnClickListener {
            val reloadText = mReloadData?.text.toString()
            when {
                reloadText.equals(getString(R.string.add_now), true) -> redirectToAddPurchase()
                reloadText.equals(getString(R.string.text_try_again), true) -> viewModel.refreshData( searchText ?:"")
            }
        }


        // Branch order matters. Loading states return early, so the error, empty and data branches
        // only see finished states.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->

            if ((viewState.isLoading && viewState.listItems.isEmpty()) || viewState.pageNo==0) {
                purchaseRecordAdapter.updateData(viewState.listItems)
                showLoading()
                return@observe
            }

            // Loading with items already shown keeps the current list visible while the next page
            // loads.
            if (viewState.isLoading && viewState.listItems.isNotEmpty()) {
                return@observe
            }

            // With nothing to show, the error fills the screen and sets the reload label to the
            // try-again string, so a tap on it calls refreshData. With items shown, the error
            // appears only as a snackbar.
            if (viewState.listItems.isEmpty() && viewState.error != null) {
                val errorText = viewState.error.mapErrorToResolveAbleString().resolve(requireContext())
                showErrorLoading(
                    errorText,
                    getString(R.string.text_try_again),
                    R.drawable.ic_network_error
                )
            } else if (viewState.listItems.isNotEmpty() && viewState.error != null) {
                val errorText = viewState.error.mapErrorToResolveAbleString().resolve(requireContext())
                showSnackBarOnError(errorText )
            } else if (viewState.listItems.isEmpty()) {
                purchaseRecordAdapter?.let { adapter ->

                    if (adapter.itemCount == 0) {
                        showErrorLoading(
                            "No Data Available",
                            "Try again",
                            R.drawable.ic_empty_state
                        )
                    }
                }
            } else {
                // After a successful delete this starts another refresh and shows a message, then
                // still shows the list carried by this state.
                if (viewState.isDeleteSuccessful) {
                    refreshPage()
                    showSnackBarOnError("Purchase deleted successfully")
                }
                purchaseRecordAdapter?.updateData(viewState.listItems)
                showDataView()
            }
        }
    }


    private fun scrollEndReachedPerformTask() {
        Log.v("...", "Last Item Wow !")
        viewModel.fetchMoreData( searchText ?:"")
    }
    /**
     * A null filter is sent as an empty string.
     */
    private fun refreshPage(){
        viewModel.refreshData( searchText ?:"")
    }

    /**
     * Reports a screen view to both Firebase Analytics and the Analytics tracker each time the
     * fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(requireActivity(),
            "Purchase Record", this.javaClass.simpleName)
        tracker.setScreenName("Purchase Record")
        tracker.send(HitBuilders.ScreenViewBuilder().build())

    }


    /**
     * getPagingCursor makes paginationManager non-null, then the cursor is replaced with the empty
     * detail, so initData's first request uses that detail's before value rather than the stored
     * one.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        getPagingCursor()
        originalPagingDetail = paginationManager!!.getEmptyPagingDetail()
    }

    /**
     * Shows local records first, then chooses between a server fetch and an offline view. An
     * unfiltered fetch copies only the before value from the cursor; a filtered fetch starts from
     * a fresh PagingDetail.
     */
    fun initData() {
        fetchPurchaseRecordFromLocalDatabase()
        if(searchText == null || searchText!!.isEmpty()) {
            if (isNetworkAvailable) {
                if (purchaseRecordAdapter.datas.size < 1) {
                    showLoading()
                } else {
                    showDataView()
                }
                val pagingDetail = PagingDetail()
                pagingDetail.before = originalPagingDetail!!.before
                fetchPurchaseRecordFromServer(pagingDetail)
            } else {
                if (purchaseRecordAdapter.datas.size > 0) {
                    showDataView()
                } else {
                    showErrorLoading(
                        getString(R.string.no_internet),
                        "Retry",
                        R.drawable.ic_network_error
                    )
                }
            }
        }else{
            if (isNetworkAvailable) {
                fetchPurchaseRecordFromServer(PagingDetail())
            }else{
                showDataView()
            }
        }
    }

    /**
     * A null searchText loads every stored record. Any non-null value, even an empty one, runs the
     * company-code query. The adapter is only touched on the UI thread.
     */
    fun fetchPurchaseRecordFromLocalDatabase() {
        val purchaseRecords = ArrayList<PurchaseRecord>()
        if (searchText == null) {
            purchaseRecords.addAll(mDatabaseManager!!.purchaseRecord)
        } else {
            purchaseRecords.addAll(mDatabaseManager!!.getPurchaseRecordWithCompanyCode(searchText))
        }
        runInUiThread {
            purchaseRecordAdapter.updateData(purchaseRecords)
            checkIfDataExist()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateListAndDatabase(newDatas: List<PurchaseRecord>, mClient: Client) {
        if (newDatas.size > 0) {
            if (isFirstApiCall) {
                isFirstApiCall = false
                mDatabaseManager!!.deleteAllPurchaseRecord(mClient.id)
            }
            mDatabaseManager!!.storePurchaseRecord(newDatas, mClient)
            val purchaseRecords = mDatabaseManager!!.purchaseRecord
            updateList(purchaseRecords)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun addAndUpdateList(newData: MutableList<PurchaseRecord>) {
        val allDataList = purchaseRecordAdapter.datas
        val toRemove =  LinkedList<PurchaseRecord>()
        for (n in newData) {
            for (i in 0 until allDataList.size) {
                val pr = allDataList[i]
                if (n.sharePurchaseId == pr.sharePurchaseId) {
                    allDataList[i] = n
                    toRemove.add(n)
                    break
                }
            }
        }
        newData.removeAll(toRemove)
        allDataList.addAll(newData)
        Collections.sort(allDataList)
        updateList(allDataList)
    }


    /**
     * Fills in companyName and shareType on each record from database lookups, changing the
     * records in place on the calling thread. Only the adapter update is posted to the UI thread.
     */
    private fun updateList(datas: List<PurchaseRecord>) {
        for (pr in datas) {
            pr.companyName = mDatabaseManager!!.getCompanyInfoFromSymbol(pr.company).companyName
            pr.shareType = mDatabaseManager!!.getShareType(pr.shareTypeID).shareTypeName
        }
        runInUiThread {
            purchaseRecordAdapter.updateData(datas)
            checkIfDataExist()
        }
    }

    /**
     * During a swipe refresh the list scrolls back to the top. An empty adapter gets the empty
     * state with an add label; otherwise the list is shown.
     */
    private fun checkIfDataExist() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout!!.isRefreshing) {
            rv_purchaseRecordList.smoothScrollToPosition(0)
        }
        if (purchaseRecordAdapter.itemCount == 0) {
            showErrorLoading(
                "No Purchase Record Found",
                "ADD Now",
                R.drawable.ic_empty_state
            )
        } else {
            showDataView()
        }
    }
    /**
     * The cast requires the adapter to be a SearchableRecyclerViewAdapter. A null suggestion is
     * ignored; a picked company becomes the filter through its stock symbol and triggers a
     * filtered refresh.
     */
    private fun initiateSearchView() {
        val menuItem = menu?.findItem(R.id.action_search)
        menuItem?.let { item ->
            setSearchView(item)
            setCompanySuggestionList(purchaseRecordAdapter as SearchableRecyclerViewAdapter<SearchableModel?, RecyclerView.ViewHolder?>) {
                if(it != null) {
                    searchText = (it as CompanyInfo).stockSymbol
                    viewModel.refreshData(searchText ?: "")
                }
            }
            item.actionView = searchView
            item.setOnActionExpandListener(menuExpandListener)
        }
    }

    /**
     * On expand, the other menu items are hidden, the current rows are saved as initialSearchList,
     * and swipe refresh is turned off while searching. Collapsing undoes this through
     * searchViewCollapsed.
     */
    private val menuExpandListener = object : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            showMenuItems(menu, R.id.menu_group, false)
            initialSearchList = purchaseRecordAdapter.datas.map { it as SearchableModel }
            moreDataInServer = true
            mSwipeRefreshLayout?.isEnabled = false
            return true
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            moreDataInServer = true
            searchViewCollapsed()
            return true
        }
    }

    /**
     * Clears the filter and reloads the stored cursor. It shows the adapter's current state at
     * once, refreshes unfiltered data only when online, and restores the menu items.
     */
    fun searchViewCollapsed() {
        searchText = null
        mSwipeRefreshLayout?.isEnabled = true
        getPagingCursor()
        checkIfDataExist()
        if (isNetworkAvailable) {
            viewModel.refreshData( searchText ?:"")
        }
        showMenuItems(menu, R.id.menu_group, true)
    }

    /**
     * The menu must be inflated before initiateSearchView, which looks up the search item in it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_purchase_record, menu)
        super.onCreateOptionsMenu(menu, inflater)
        initiateSearchView()
        displayAddItemInMenuUserWise(menu)
    }
    private fun redirectToAddPurchase() {
        val intent = Intent(activity, AddPurchaseRecordActivity::class.java)
        startActivityForResult(intent, ADD_PURCHASE_REQUEST_CODE)
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                redirectToAddPurchase()
            }
        }
        // The superclass result is returned even after the add action is handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * When a non-empty symbol is set, for example from the intent, the search view is expanded,
     * the query is submitted, and a filtered refresh starts. This runs each time the menu is
     * prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (searchText != null) {

            if (searchText != null && searchText!!.isNotEmpty()) {
                val searchMenuItem = menu.findItem(R.id.action_search)
                searchMenuItem.expandActionView()
                searchView?.isIconified = false
                searchView?.setQuery(searchText, true)
                searchText?.let { viewModel.refreshData(it) }
            }
        }
    }

    /**
     * Sends {"objGetPurchaseRecord": {"limit": 30, "after": ..., "before": ..., "companyCode":
     * ...}}; companyCode is left out when searchText is null. The loading view is shown only if
     * the adapter is empty.
     */
    private fun fetchPurchaseRecordFromServer(mPagingDetail: PagingDetail) {
        isLoading=true
        try {
            val purchaseRecordRequest = JSONObject().apply {
                put("limit", 30)
                put("after", mPagingDetail.after)
                put("before", mPagingDetail.before)
                if(purchaseRecordAdapter.itemCount ==0){
                    showLoading()
                }
                if (searchText != null) {
                    put("companyCode", searchText)
                }
            }
            val purchaseRecordParam = JSONObject().apply {
                put("objGetPurchaseRecord", purchaseRecordRequest)
            }
            Utility.showLog("get_purchase", purchaseRecordParam.toString())
            api.post(
                Urls.PURCHASE_RECORD_API,
                null,
                purchaseRecordParam,
                object : Callback<JSONObject> {
                    override fun onSuccess(result: JSONObject) {
                        // The callback can arrive after the fragment is detached; in that case
                        // nothing in this block runs.
                        if (isAdded) {
                            showLog("Purchase response", result.toString())
                            val purchaseRecordResponse = GsonUtils.fromJson(
                                result.toString(),
                                PurchaseRecordResponse::class.java
                            )
                            // Code 1 carries records. With no filter only the stored cursor is
                            // reloaded here. With a filter, a request that sent an empty before
                            // and an empty after replaces the list, any other request merges into
                            // it, and the response cursor is kept.
                            when (purchaseRecordResponse.responseCode) {
                                1 -> {
                                    if (searchText == null) {
                                        getPagingCursor()
                                    } else if (searchText != null) {
                                        if (mPagingDetail.before.isEmpty() && mPagingDetail.after.isEmpty()) {
                                            updateList(purchaseRecordResponse.purchaseRecords)
                                        } else {
                                            addAndUpdateList(purchaseRecordResponse.purchaseRecords)
                                        }
                                        originalPagingDetail = purchaseRecordResponse.pagingDetail
                                    }
                                }
                                // Code 13 is taken as no records. With a filter, both cursors
                                // empty means no search result; an empty before with a non-empty
                                // after means no more pages and keeps the list; otherwise more may
                                // exist. Without a filter, moreDataInServer is false only for an
                                // empty before with a non-empty after.
                                13 -> {
                                    if (searchText != null) {
                                        if (mPagingDetail.before.isEmpty() && mPagingDetail.after.isEmpty()) {
                                            showErrorLoading(getString(R.string.no_search_result))
                                            moreDataInServer = false
                                        } else if (mPagingDetail.before.isEmpty() && mPagingDetail.after.isNotEmpty()) {
                                            moreDataInServer = false
                                            showDataView()
                                        } else {
                                            moreDataInServer = true
                                            showDataView()
                                        }
                                    } else {
                                        moreDataInServer =
                                            !(mPagingDetail.before.isEmpty() && mPagingDetail.after.isNotEmpty())
                                        checkIfDataExist()
                                    }
                                }

                            }
                            isLoading = false
                        }
                    }

                    // The full error screen appears only when the list is empty and the fragment
                    // is attached; otherwise the list stays and a message is shown.
                    override fun onError(error: String) {
                        isLoading=false
                        if (purchaseRecordAdapter.itemCount == 0 && isAdded) {
                            showErrorLoading(
                                getString(R.string.text_error_contacting_server),
                                getString(R.string.try_again),
                                R.drawable.ic_network_error
                            )
                        } else {
                            showDataView()
                            showMessageOnError()
                        }
                    }
                })
        } catch (e: Exception) {
            if (isAdded) {
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout!!.isRefreshing = false
                isLoading=false
                showErrorLoading(
                    getString(R.string.internal_error_msg),
                    getString(R.string.try_again),
                    R.drawable.ic_internal_error
                )
            }
        }
    }


    /**
     * The loading dialog is hidden on success, on error and on exception alike. A responseCode of
     * 1 shows a confirmation and refreshes the page; anything else shows a failure message.
     */
    private fun deletePurchaseRecord(purchaseRecord: PurchaseRecord) {
        Utility.showLoadingDialog(
            childFragmentManager,
            "Sending delete request"
        )
        try {
            val purchaseRecordRequest = JSONObject().apply {
                put("sharePurchaseID", purchaseRecord.sharePurchaseId)
            }
            api.post(
                Urls.DELETE_PURCHASE_RECORD,
                null,
                purchaseRecordRequest,
                object : Callback<JSONObject> {
                    override fun onSuccess(result: JSONObject) {
                        Utility.hideLoadingDialog(childFragmentManager)
                        if (result.getInt("responseCode") == 1) {
                            showSnackBarOnError("Purchase record deleted successfully!")
                            refreshPage()
                        } else {
                            showSnackBarOnError("Unable to delete purchase record.please try again")
                        }
                    }

                    override fun onError(error: String) {
                        Utility.hideLoadingDialog(childFragmentManager)
                        showSnackBarOnError(error)
                    }
                })
        } catch (e: Exception) {
            Utility.hideLoadingDialog(childFragmentManager)
            showSnackBarOnError(getString(R.string.internal_error_msg))
            e.printStackTrace()
        }
    }

    /**
     * RESULT_OK from the add or edit screen clears the filter and refreshes. The deleted result
     * code, from any request, does the same and also checks the adapter's current emptiness at
     * once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    ADD_PURCHASE_REQUEST_CODE, EDIT_PURCHASE_REQUEST_CODE -> {
                        searchText = null
                        refreshPage()
                    }
                }
        } else if (resultCode == Constants.RESULT_CODE_DELETED) {
            searchText = null
            viewModel.refreshData( searchText ?:"")
            checkIfDataExist()
        }

    }

    /**
     * The swipe gesture reloads through the view model with the current filter.
     */
    override fun onRefresh() {
        refreshPage()
    }
}
