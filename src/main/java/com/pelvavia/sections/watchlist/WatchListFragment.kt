/*
 * Shows the user's watch list of companies in a RecyclerView and draws it from a
 * WatchListViewModel whose view state picks a loading view, an error or empty screen, a snackbar,
 * or the list itself. Each resume calls fetchData, while pull-to-refresh and an OK result from the
 * add screen call refreshData. The options menu toggles the adapter between browse and edit mode,
 * and in edit mode the edit item deletes by passing the adapter's selection to the view model.
 * initView must run before the menu is built, because onCreateOptionsMenu dereferences the adapter
 * and header check box that initView creates.
 */
package com.pelvavia.sections.watchlist

import android.app.Activity
import android.app.SearchManager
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
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.analytics.HitBuilders
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelvavia.R
import com.pelvavia.activity.AddWatchListActivity
import com.pelvavia.activity.BaseActivity
import com.pelvavia.adapter.WatchListAdapter
import com.pelvavia.api.Callback
import com.pelvavia.api.Urls
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner
import com.pelvavia.model.CompanyInfo
import com.pelvavia.model.Response
import com.pelvavia.sections.company_detail.CompanyDetailActivity
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.ResponseCode
import com.pelvavia.view.DividerItemDecoration
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class WatchListFragment : BaseFragment() {
    /**
     * Created once in onAttach; the null check keeps the same instance when the fragment is
     * attached again.
     */
    var sharedPreferenceManager: SharedPreferenceManagerAsOfDate? = null
    var rvWatchList: RecyclerView? = null
    var mWatchListAdapter: WatchListAdapter? = null
    var headercheckBox: AppCompatCheckBox? = null
    /**
     * Scoped to the host activity, so any fragment of that activity asking for this type gets the
     * same instance, and its state outlives this fragment's view.
     */
    private val viewModel: WatchListViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (sharedPreferenceManager == null) {
            sharedPreferenceManager = SharedPreferenceManagerAsOfDate(context)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops items that the host activity or other fragments added, so only the
        // watch list menu shows.
        menu.clear()
        inflater.inflate(R.menu.menu_watch_list, menu)

        val searchManager =
            requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = menu.findItem(R.id.menuItemSearch).actionView as SearchView
        searchView.setSearchableInfo(
            searchManager.getSearchableInfo(requireActivity().componentName)
        )
        searchView.queryHint = "Search"
        // The header box and the edit icon follow the adapter's mode, and invalidateOptionsMenu
        // reruns this method after each switch. The box is hidden in both modes: INVISIBLE keeps
        // its layout space in edit mode, GONE frees it otherwise.
        if (mWatchListAdapter!!.isEditable) {
            headercheckBox!!.visibility = View.INVISIBLE
            menu.findItem(R.id.menuItemEdit).setIcon(R.drawable.ic_delete)
        } else {
            headercheckBox!!.visibility = View.GONE
            menu.findItem(R.id.menuItemEdit).setIcon(R.drawable.ic_edit)
        }
        // A fresh SearchView is inflated each time the menu is rebuilt, so the adapter is bound to
        // the new one every time.
        mWatchListAdapter!!.syncWithSearchView(searchView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuItemAdd) {
            val intent = Intent(requireContext(), AddWatchListActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_WATCHLIST)
        } else if (item.itemId == R.id.menuItemEdit) {
            // The edit item is a toggle: in edit mode it sends the selected entries for removal
            // and leaves edit mode, otherwise it enters edit mode. toMap passes a new map, so
            // later selection changes in the adapter do not alter what the view model received.
            if (mWatchListAdapter!!.isEditable) {
                //delete items
                val selectedMap = mWatchListAdapter?.selectedMap?.toMap() ?: emptyMap()
                viewModel.removeWatchList(selectedMap)
                mWatchListAdapter!!.switchToEditMode(false)
            } else {
                mWatchListAdapter!!.switchToEditMode(true)
            }
            // Rebuilding the menu swaps the icon and header box to match the new mode.
            requireActivity().invalidateOptionsMenu()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_watchlist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(requireActivity(), "WatchList", this.javaClass.simpleName)
        tracker.setScreenName((activity as BaseActivity).geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
        // Runs on every resume, so coming back from the detail or add screen loads the list again.
        viewModel.fetchData()
    }

    override fun initView(view: View) {
        super.initView(view)
        rvWatchList = view.findViewById<View>(R.id.rv_watchlist) as RecyclerView
        headercheckBox = view.findViewById<View>(R.id.checkBox) as AppCompatCheckBox

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvWatchList!!.layoutManager = layoutManager
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        rvWatchList!!.setHasFixedSize(true)
        rvWatchList!!.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))

        // Starts with no rows; rows arrive only through updateData in the view-state observer
        // below.
        mWatchListAdapter = WatchListAdapter(requireContext(), ArrayList())
        rvWatchList!!.adapter = mWatchListAdapter

        // The button's tag, not its label, picks the action. TRY_AGAIN is set with the error and
        // ADD_NOW in the empty state below.
        mReloadData!!.setOnClickListener { v: View ->
            if ((v.tag as Int) == TRY_AGAIN) {
                viewModel.fetchData()
            } else if ((v.tag as Int) == ADD_NOW) {
                val intent = Intent(requireContext(), AddWatchListActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE_WATCHLIST)
            }
        }

        mWatchListAdapter!!.setOnRecyclerViewItemClickListner(object :
            OnRecyclerViewItemClickListner<CompanyInfo> {
            // The detail screen receives the stock symbol under "code" and the company name under
            // "name".
            override fun onRecyclerViewItemClick(selectedItem: CompanyInfo, position: Int) {
                val intent = Intent(requireContext(), CompanyDetailActivity::class.java)
                intent.putExtra("code", selectedItem.stockSymbol)
                intent.putExtra("name", selectedItem.companyName)
                startActivity(intent)
            }
        })


        mSwipeRefreshLayout!!.setOnRefreshListener {
            viewModel.refreshData()
        }
        // Observing with viewLifecycleOwner ties the observer to this view, so a re-created view
        // does not add a second one. Branch order matters because the conditions overlap. Loading
        // is checked first, so loading with rows already shown keeps them and shows no spinner. An
        // error with no rows replaces the list with a retry screen, while an error with rows only
        // shows a snackbar. Example: isLoading false, data empty, error null reaches the empty
        // branch and shows the add-now screen.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading && state.data.isEmpty() ->  showLoading()
                state.isLoading && state.data.isNotEmpty() ->  {
                }
                state.data.isEmpty() && state.error != null -> {
                    showErrorLoading(
                        state.error.mapErrorToResolveAbleString()
                            .resolve(requireContext()),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error
                    )
                    // The reload button's click handler reads this tag to choose between retrying
                    // and opening the add screen.
                    mReloadData?.tag = TRY_AGAIN
                }
                state.data.isNotEmpty() && state.error != null -> {
                    showSnackBarOnError(
                        state.error.mapErrorToResolveAbleString()
                            .resolve(requireContext())
                    )
                }
                state.data.isEmpty() && state.error == null -> {
                    //when data api return empty array
                    mWatchListAdapter?.updateData(state.data)
                    // The empty screen shows only when the adapter holds no rows after the update.
                    if(mWatchListAdapter!=null&&mWatchListAdapter!!.itemCount==0) {
                        showErrorLoading(
                            getString(R.string.no_watchlist),
                            R.drawable.ic_empty_state
                        )
                        mReloadData?.tag = ADD_NOW
                    }
                }
                else -> {
                    // Reached when rows exist, there is no error and loading has finished.
                    mWatchListAdapter?.updateData(state.data)
                    showDataView()
                }
            }
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    private fun setToolbarSubTitle() {
        if (isAdded) {
            val asOfDate = sharedPreferenceManager!!.asOfDateWatchList
            if (asOfDate.isNotEmpty()) {
                setToolbarSubTitle(
                    getString(R.string.text_as_of) + DateUtility.getAsOfDateTime(
                        DateUtility.getDateFromServerString(
                            asOfDate
                        ).time
                    )
                )
            }
        }
    }


    /**
     * REQUEST_CODE_WATCHLIST marks starts of the add screen so onActivityResult can recognise
     * their result; TRY_AGAIN and ADD_NOW are the two reload-button tags.
     */
    companion object {
        private const val REQUEST_CODE_WATCHLIST = 10001
        private const val TRY_AGAIN = 2
        private const val ADD_NOW = 1

    }

    /**
     * In edit mode, back only leaves edit mode, rebuilds the menu and returns false. Outside edit
     * mode it does nothing and returns true.
     */
    override fun onBackPressed(): Boolean {
        if (mWatchListAdapter!!.isEditable) {
            mWatchListAdapter!!.switchToEditMode(false)
            // requireActivity throws when the fragment is detached, so the menu is rebuilt only
            // while an activity is present.
            if (activity != null) {
                requireActivity().invalidateOptionsMenu()
            }
            return false
        } else {
            return true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the add screen triggers a refresh; a cancelled add leaves the
        // list unchanged.
        if (requestCode == REQUEST_CODE_WATCHLIST && resultCode == Activity.RESULT_OK) {
            viewModel.refreshData()
        }
    }

    private fun removeWatchList() {
        val jsonObject = JSONObject()
        val codeArray = JSONArray()
        for ((key, value) in mWatchListAdapter!!.selectedMap) {
            if (value) {
                codeArray.put(key)
            }
        }
        if (codeArray.length() < 1) {
            Snackbar.make(headercheckBox!!, "Nothing to delete", Snackbar.LENGTH_SHORT).show()
            return
        }
        try {
            jsonObject.put("CompanyCode", codeArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        api.post(Urls.REMOVE_WATCH_LIST, HashMap(), jsonObject, object : Callback<JSONObject> {
            override fun onSuccess(mResult: JSONObject) {
                Log.v("res", mResult.toString())
                val response = GsonUtils.fromJson(
                    mResult.toString(), Response::class.java
                )
                if (response.responseCode == ResponseCode.SUCCESS) {
                    for ((key, value) in mWatchListAdapter!!.selectedMap) {
                        if (value) {
                        }
                    }
                    runInUiThread { }
                }
            }

            override fun onError(error: String) {
                runInUiThread { Toast.makeText(requireContext(),"Error while removing watchlist", Toast.LENGTH_SHORT).show() }
            }
        })
    }

}
