/*
 * Shows a searchable list of companies read from the local database manager, in one of two modes
 * chosen by the "isFromWatchList" argument. Watchlist mode uses getCompanyList(2) and an "Add
 * WatchList" title. Normal mode uses getCompanyList() and an "As of" date subtitle. onAttach
 * creates the preferences reader, onViewCreated sets up the RecyclerView, and onActivityCreated
 * builds the adapter and attaches it. The search box is linked to the adapter only if the adapter
 * already exists when the menu is built. Item taps open the company detail screen, and watchlist
 * toggles coming from the adapter go to a view model shared through the host activity.
 */
package com.pelvavia.fragment

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.adapter.ListedCompanyRecyclerAdapter
import com.pelvavia.api.Callback
import com.pelvavia.api.Urls
import com.pelvavia.common.BaseFragment
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner
import com.pelvavia.model.CompanyInfo
import com.pelvavia.model.Response
import com.pelvavia.sections.company_detail.CompanyDetailActivity
import com.pelvavia.sections.watchlist.WatchListViewModel
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import com.pelvavia.utility.GsonUtils
import com.pelvavia.view.DividerItemDecoration

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CompanyListFragment : BaseFragment(),
    OnRecyclerViewItemClickListner<CompanyInfo>,
    ListedCompanyRecyclerAdapter.WatchListChangeListener {

    private var listedCompanyRecyclerAdapter: ListedCompanyRecyclerAdapter? = null
    private var rvCompanyList: RecyclerView? = null
    /**
     * Scoped to the host activity, so any other fragment in the same activity that asks for
     * WatchListViewModel gets this same instance and sees these watchlist changes.
     */
    private val viewModel: WatchListViewModel by activityViewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called, so the search menu and its link
        // to the adapter would not be set up.
        setHasOptionsMenu(true)
        // Assigned here so it is ready before onResume uses it to log the screen.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    var sharedPreferenceManagerAsOfDate: SharedPreferenceManagerAsOfDate? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_company_listing, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Any fragment opened with an arguments bundle, including watchlist mode, skips this
        // Firebase screen log.
        if(arguments == null){
            firebaseAnalytics.setCurrentScreen(requireActivity(),"Company List", javaClass.simpleName)
        }
        // The host must be a BaseActivity, or this cast throws. When tracker is null, the name is
        // not set and no hit is sent.
        tracker?.setScreenName((activity as BaseActivity).geToolbarTitle())
        tracker?.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews(view)
    }

    fun initViews(view: View){
        initView(view)
        rvCompanyList = view.findViewById(R.id.rvCompanyList)
        rvCompanyList!!.layoutManager = LinearLayoutManager(activity)
        // Tells the RecyclerView that adapter changes never resize the list view itself, so it can
        // skip a relayout when items change.
        rvCompanyList!!.setHasFixedSize(true)
        rvCompanyList!!.addItemDecoration(DividerItemDecoration(view.context, LinearLayoutManager.VERTICAL))
    }

    override fun onAttach(context: Context) {
        // Created before super.onAttach, so it already exists when onActivityCreated calls
        // setToolbarDate.
        sharedPreferenceManagerAsOfDate = SharedPreferenceManagerAsOfDate(context)
        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Drops items that the activity or other fragments put in the menu, so only the search
        // item from menu_search is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu)
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager

        val item: MenuItem = menu.findItem(R.id.search)
        searchView = item.actionView as SearchView

        // Links the SearchView to the host activity's searchable configuration.
        searchView!!.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))

        // If the adapter is still null at this point, the search box is never linked to the list.
        listedCompanyRecyclerAdapter?.syncWithSearchView(searchView)
    }

    override fun onRecyclerViewItemClick(selectedItem: CompanyInfo, position: Int) {
        val intent = Intent(requireContext(), CompanyDetailActivity::class.java)
        // The detail screen gets the stock symbol under "code" and the company name under "name".
        intent.putExtra("code", selectedItem.stockSymbol)
        intent.putExtra("name", selectedItem.companyName)
        startActivity(intent)
    }

    override fun onWatchListChanged(companyInfo: CompanyInfo, isOnWatchList: Boolean) {
        // The adapter reports the new state: true adds the company to the watchlist, and false
        // removes it.
        if (isOnWatchList) {
            viewModel.addWatchList(companyInfo)
        } else {
            // Removal takes a map from company to flag and removes the entries mapped to true.
            viewModel.removeWatchList(mapOf(companyInfo to true))
        }
    }

    /**
     * Key of the boolean argument that switches the fragment into watchlist mode. A missing key
     * counts as false.
     */
    companion object{
        private const val IS_FROM_WATCHLIST = "isFromWatchList"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Checking arguments for null first keeps requireArguments from throwing when the fragment
        // was created without arguments.
        if (arguments != null && requireArguments().getBoolean(IS_FROM_WATCHLIST, false)) {
            setToolbarTitle("Add WatchList")
            listedCompanyRecyclerAdapter =
                ListedCompanyRecyclerAdapter(
                    mDatabaseManager?.getCompanyList(2) ?: emptyList(),
                    true
                )
            rvCompanyList?.adapter = listedCompanyRecyclerAdapter
            showDataView()
        } else {
            listedCompanyRecyclerAdapter =
                ListedCompanyRecyclerAdapter(mDatabaseManager?.getCompanyList() ?: emptyList(), false)
            // The !! relies on initViews having already set rvCompanyList in onViewCreated.
            rvCompanyList!!.adapter = listedCompanyRecyclerAdapter
            setToolbarDate()
            showDataView()
        }

        // Both listeners are set after either branch has created the adapter, so taps and
        // watchlist toggles reach this fragment in both modes.
        listedCompanyRecyclerAdapter?.setOnRecyclerViewItemClickListner(this)
        listedCompanyRecyclerAdapter?.setWatchListChangeListener(this)
    }

    private fun setToolbarDate() {
        // If the preferences reader is null, the subtitle reads "As of null".
        setToolbarSubTitle("As of ${sharedPreferenceManagerAsOfDate?.getAsOfDateDateListedCompany()}")
    }

    private fun addWatchList(symbol: String) {
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        jsonArray.put(symbol)
        try {
            jsonObject.put("CompanyCode", jsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        api.post(Urls.ADD_WATCH_LIST, HashMap(), jsonObject,
            object : Callback<JSONObject> {
            override fun onSuccess(mResult: JSONObject) {
                Log.v("res", mResult.toString())
                val response = GsonUtils.fromJson(mResult.toString(), Response::class.java)
                if (response.responseCode == 1) {
                    Handler(Looper.getMainLooper()).post {
                    }
                }
            }

            override fun onError(error: String) {
                Toast.makeText(requireContext(), "Error while Adding watchlist", Toast.LENGTH_SHORT)
                    .show()
                listedCompanyRecyclerAdapter?.let { adapter ->
                    if (isAdded) {
                        Handler(Looper.getMainLooper()).post {
                        }
                    }
                }
            }
        })
    }

    private fun removeWatchList(symbol: String) {
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        jsonArray.put(symbol)
        try {
            jsonObject.put("CompanyCode", jsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        api.post(Urls.REMOVE_WATCH_LIST, HashMap(), jsonObject,
            object : Callback<JSONObject> {
            override fun onSuccess(mResult: JSONObject) {
                Log.v("res", mResult.toString())
                val response = GsonUtils.fromJson(mResult.toString(), Response::class.java)
                if (response.responseCode == 1) {
                    Handler(Looper.getMainLooper()).post {
                    }
                }
            }

            override fun onError(error: String) {
                Toast.makeText(
                    requireContext(),
                    "Error while removing watchlist",
                    Toast.LENGTH_SHORT
                )
                    .show()
                listedCompanyRecyclerAdapter?.let { adapter ->
                    if (isAdded) {

                    }
                }
            }
        })
    }
}
