/*
 * Shows a client's demat balance summary as a list, with a collapsible filter panel that holds a
 * BOID spinner and an optional ISID code autocomplete. Suggestion lists handed in through
 * updateAutoCompleteData fill the filters and start a load. Cached rows from mDatabaseManager are
 * shown first, then a server request runs when a network is available. Every result, from either
 * source, passes through loadSummaryList, which sorts it, shows it and switches between the data
 * view and the empty state. Server results fetched without an ISID filter are written back to the
 * database, so later offline searches can read them.
 */
package com.pelvavia.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvavia.R
import com.pelvavia.adapter.BalanceSummaryAdapter
import com.pelvavia.api.Callback
import com.pelvavia.api.Urls
import com.pelvavia.autocomplete.CustomAutoCompleteLayout
import com.pelvavia.model.BalanceSummaryItem
import com.pelvavia.model.Client
import com.pelvavia.utility.AnimUtils
import com.pelvavia.utility.Utility
import com.pelvavia.view.DividerItemDecoration
import com.pelvavia.view.StickyHeaderRecyclerView

import java.util.ArrayList
import java.util.Collections
import java.util.Locale

import org.json.JSONObject

/**
 * The client comes from the argument bundle under "client", set by newInstance and replaced in
 * onClientChanged; client, api, mDatabaseManager and the show* state methods come from
 * ClientDependentFragment.
 */
class BalanceSummaryFragment : ClientDependentFragment(), View.OnClickListener {

    private lateinit var rlFilterWrapper: RelativeLayout
    private lateinit var etISIDCODE: EditText
    private lateinit var etDate: EditText

    private lateinit var acBoidFilter: CustomAutoCompleteLayout
    private lateinit var acISIDCODEFilter: CustomAutoCompleteLayout
    private lateinit var ivShowHideFilter: ImageView
    private lateinit var rvFilterContainer: RelativeLayout
    private lateinit var txtClear: TextView
    private lateinit var txtSearch: TextView
    private lateinit var txtBOID: TextView
    private lateinit var spBOID: Spinner

    /**
     * Read only by filterModels; nothing in this class assigns it.
     */
    private lateinit var tempItemList: ArrayList<BalanceSummaryItem>
    private lateinit var rvBalanceSummaryList: StickyHeaderRecyclerView
    private var balanceSummaryAdapter: BalanceSummaryAdapter? = null

    /**
     * Both lists are replaced as a whole in updateAutoCompleteData and kept across view
     * recreation, so onActivityCreated can replay them.
     */
    var boidAutoCompleteData: ArrayList<String> = ArrayList()
    var isidAutoCompleteData: ArrayList<String> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_balance_summary, container, false)
        initView(view)

        return view
    }


    override fun initView(view: View) {
        super.initView(view)
        rlFilterWrapper = view.findViewById<View>(R.id.rlFilterWrapper) as RelativeLayout
        txtBOID = view.findViewById<View>(R.id.txtBOID) as TextView
        spBOID = view.findViewById<View>(R.id.spBOID) as Spinner
        etISIDCODE = findEditTextInsideFLET(view, R.id.fletISIDCODE)
        etDate = findEditTextInsideFLET(view, R.id.fletDate)
        ivShowHideFilter = view.findViewById<View>(R.id.ivShowHide) as ImageView
        rvFilterContainer = view.findViewById<View>(R.id.rLayoutFilterContainer) as RelativeLayout
        acBoidFilter = view.findViewById<View>(R.id.spinnerBoidFilter) as CustomAutoCompleteLayout
        acISIDCODEFilter = view.findViewById<View>(R.id.acISIDCODEFilter) as CustomAutoCompleteLayout

        // The ISID filter is optional, so an empty entry is not flagged; isFilterValuesValid only
        // checks text that was actually entered.
        acISIDCODEFilter.setEmptyValidation(false)
        ivShowHideFilter.setOnClickListener(this)
        // The panel starts collapsed, and the ivShowHide branch of onClick chooses expand or
        // collapse from its visibility.
        AnimUtils.collapse(rvFilterContainer)

        txtClear = view.findViewById<View>(R.id.txtClear) as TextView
        txtClear.setOnClickListener(this)

        txtSearch = view.findViewById<View>(R.id.txtSearch) as TextView
        txtSearch.setOnClickListener(this)

        setFLETHint(etISIDCODE, "ISID Code or Desc")
        setFLETHint(etDate, "Date")

        rvBalanceSummaryList = view.findViewById<View>(R.id.rvBalanceSummaryList) as StickyHeaderRecyclerView
        val mLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        (mLayoutManager as LinearLayoutManager).orientation = LinearLayoutManager.VERTICAL
        rvBalanceSummaryList.layoutManager = mLayoutManager
        rvBalanceSummaryList.setHasFixedSize(true)

        rvBalanceSummaryList.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL))

        balanceSummaryAdapter = BalanceSummaryAdapter(ArrayList<BalanceSummaryItem>())
        rvBalanceSummaryList.adapter = balanceSummaryAdapter

        // The reload view from the base class sends its clicks to onClick here.
        mReloadData!!.setOnClickListener(this)

        // Touching outside the inputs drops focus and hides the keyboard
        rlFilterWrapper.setOnTouchListener { _, _ ->
            acISIDCODEFilter.clearFocus()
            Utility.hideKeyboard(activity)
            // Returning true consumes the touch, so it does not reach views under the wrapper.
            true
        }
    }

    /**
     * Index 0 must hold the BOID suggestions and index 1 the ISID suggestions; a list with fewer
     * than two entries throws IndexOutOfBoundsException.
     */
    fun updateAutoCompleteData(autocompleteSuggestionList: ArrayList<ArrayList<String>>) {
        boidAutoCompleteData = autocompleteSuggestionList[0]
        isidAutoCompleteData = autocompleteSuggestionList[1]

        setValueInAutoComplete()
    }

    private fun setValueInAutoComplete() {
        // Suggestions can arrive before the fragment is attached; this early return leaves them
        // stored, and onActivityCreated applies them later.
        if (!isAdded) return

        if (boidAutoCompleteData.size > 0) {
            val adapter = ArrayAdapter(requireActivity(), R.layout.light_text_spinner_item, boidAutoCompleteData)
            adapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
            spBOID.adapter = adapter
            // Selecting position 0 makes the first BOID the active filter for both the database
            // and the server request.
            spBOID.setSelection(0)
        }

        if (isidAutoCompleteData.size > 0) {
            acISIDCODEFilter.setDynamicCharacterSearchAdapter(isidAutoCompleteData)
        }
        // When the selected BOID text is empty, no query is made and the empty state appears.
        // Otherwise the database rows are shown at once while the server request, if it can start,
        // replaces them with fresh data.
        if (spBOID.selectedItem.toString().isEmpty()) {
            showErrorLoading(getString(R.string.no_data), R.drawable.ic_empty_state)
        } else {
            fetchBalanceSummaryFromDatabase()
            fetchSearchResultFromServer()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Replays suggestions that came in while the fragment was detached; when the list is
        // empty, nothing is loaded until updateAutoCompleteData is called.
        if (boidAutoCompleteData.size > 0) setValueInAutoComplete()
    }

    private fun fetchBalanceSummaryFromDatabase() {
        // An empty ISID box becomes null, matching the JSON null that fetchSearchResultFromServer
        // sends for the same case.
        val ISIDCODE = if (acISIDCODEFilter.text.isEmpty()) null else acISIDCODEFilter.text

        val balanceSummaryItemList = mDatabaseManager!!.getDematBalanceSummary(spBOID.selectedItem.toString(), ISIDCODE, client.id)
        loadSummaryList(balanceSummaryItemList)
    }

    override fun onClientChanged(client: Client) {
        this.client = client
        // Writing the client back into the arguments keeps a recreated fragment on the newly
        // chosen client rather than the one from newInstance.
        requireArguments().putParcelable("client", client)
        // Only the filters are reset here; the list keeps the previous client's rows until the
        // next search.
        resetAllAutoComplete()
    }

    private fun loadSummaryList(balanceSummaryItemList: List<BalanceSummaryItem>) {
        // Posting to the main looper lets database and network callbacks call this from any
        // thread, because the adapter and views are touched only inside the posted block.
        Handler(Looper.getMainLooper())
            .post {
                // Sorts the caller's list in place by BalanceSummaryItem's natural order before
                // the adapter receives it.
                Collections.sort(balanceSummaryItemList)
                balanceSummaryAdapter!!.setBalanceSummaryItems(balanceSummaryItemList)

                // The check reads the adapter after the update, so an empty result from either
                // source shows the no-data state instead of an empty list.
                if (balanceSummaryAdapter!!.itemCount == 0) {
                    showErrorLoading(getString(R.string.no_data), R.drawable.ic_empty_state)
                } else {
                    showDataView()
                }
            }
    }

    private fun getCategorisedList(balanceSummaryList: ArrayList<BalanceSummaryItem>): ArrayList<BalanceSummaryItem> {
        val totalBdSmryItems = ArrayList<BalanceSummaryItem>()
        val newList = ArrayList<BalanceSummaryItem>()
        var previousDate = ""

        for (i in balanceSummaryList.indices) {
            if (!balanceSummaryList[i].getUpdateDate().equals(previousDate, ignoreCase = true)) {
                val bdSmryItem = BalanceSummaryItem()
                totalBdSmryItems.add(bdSmryItem)
                previousDate = balanceSummaryList[i].getUpdateDate()
            }
        }

        for (j in totalBdSmryItems.indices) {
            val totalItemDate = totalBdSmryItems[j].getUpdateDate()
            newList.add(totalBdSmryItems[j])
            for (i in balanceSummaryList.indices) {
                if (totalItemDate.equals(balanceSummaryList[i].getUpdateDate(), ignoreCase = true)) {
                    newList.add(balanceSummaryList[i])
                }
            }
        }

        return newList
    }

    private fun resetAllAutoComplete() {
        // Guards the boidAutoCompleteData[0] lookup below, which throws when there are no BOID
        // suggestions. Any failure here stops the remaining resets.
        try {
            acISIDCODEFilter.setText("")
            spBOID.clearFocus()
            acISIDCODEFilter.clearFocus()
            // Position 0 is the first BOID suggestion, the same default that
            // setValueInAutoComplete selects.
            spBOID.setSelection(0)
            acISIDCODEFilter.setError(CustomAutoCompleteLayout.NO_ERROR)
            acBoidFilter.setText(boidAutoCompleteData[0])
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.txtClear -> {
                resetAllAutoComplete()
            }

            R.id.txtSearch -> {
                // Calling onClick with the toggle icon flips the filter panel's visibility, the
                // same as tapping it, before the search runs.
                onClick(ivShowHideFilter)
                if (isFilterValuesValid) {
                    // Online searches go to the server, whose unfiltered results also refresh the
                    // cache; offline searches read only the rows stored earlier.
                    if (isNetworkAvailable) {
                        fetchSearchResultFromServer()
                    } else {
                        fetchBalanceSummaryFromDatabase()
                    }
                } else {
                    Utility.showSnackBar(mLayoutDataView!!, getString(R.string.msg_isin_code_missong))
                }
            }

            R.id.txtReloadData -> {
                fetchSearchResultFromServer()
            }

            R.id.ivShowHide -> if (rvFilterContainer.visibility == View.VISIBLE) {
                Utility.hideKeyboard(activity)
                AnimUtils.collapse(rvFilterContainer)
                AnimUtils.flipView(ivShowHideFilter, true)
            } else {
                AnimUtils.expand(rvFilterContainer)
                AnimUtils.flipView(ivShowHideFilter, false)
            }

            else -> {}
        }
        // Runs after every branch, including the else case, so any click on this listener hides
        // the keyboard.
        Utility.hideKeyboard(activity)
    }

    // Only an entered ISID code that is not valid fails; the BOID is checked in that case alone
    val isFilterValuesValid: Boolean
        get() {
            var validate = true
            if (acISIDCODEFilter.text.isNotEmpty() && (acISIDCODEFilter.text.isEmpty() || !acISIDCODEFilter.isEnteredTextValid(
                    acISIDCODEFilter.text
                ))
            ) {
                // The BOID error is only a visual mark; the result is false whether or not the
                // BOID passes.
                if (!acBoidFilter.isEnteredTextValid(acBoidFilter.text)) {
                    acBoidFilter.setError(CustomAutoCompleteLayout.WRONG_VALUE)
                }
                validate = false
            }

            return validate
        }

    fun fetchSearchResultFromServer() {
        if (isNetworkAvailable) {
            try {
                // The loading view stays until one of the callbacks or the catch block below
                // replaces it.
                showLoading()
                val request = JSONObject()
                request.put("clientID", client.id)
                request.put("boid", spBOID.selectedItem.toString())
                if (acISIDCODEFilter.text.isNotEmpty()) {
                    val ISINCode = Utility.getTextBeforeBracket(acISIDCODEFilter.text)
                        .toString()
                        .trim { it <= ' ' }
                    request.put("isinCode", ISINCode)
                } else {
                    request.put("isinCode", JSONObject.NULL)
                }

                showLog("demat_balance_summary_request", request.toString())

                api.post(Urls.GET_DEMAT_BALANCE_SUMMARY, null, request, object : Callback<JSONObject> {
                    override fun onSuccess(mResult: JSONObject) {
                        // The callback can arrive after the fragment is detached; without this
                        // check getString and the view updates would throw.
                        if (isAdded) {
                            showLog("demat_balance_summary_response", mResult.toString())
                            // Code 1 carries data in objBalanceSummary, code 13 means no records,
                            // and any other code shows an internal error with a retry option.
                            when (mResult.getInt("responseCode")) {
                                1 -> {
                                    val jsonArr = mResult.getJSONArray("objBalanceSummary")
                                    val balanceSummaryList =
                                        getListFromJsonArray(jsonArr, BalanceSummaryItem::class.java)

                                    loadSummaryList(balanceSummaryList)

                                    // Only unfiltered responses are stored, so each cached BOID
                                    // and client pair holds the full list rather than a single
                                    // ISID's subset.
                                    if (request.get("isinCode") == JSONObject.NULL) {
                                        mDatabaseManager!!.storeDematBalanceSummary(
                                            balanceSummaryList, request.getString("boid"), request.getString(
                                                "clientID"
                                            )
                                        )
                                    }
                                }

                                13 -> {
                                    showErrorLoading(getString(R.string.no_data), R.drawable.ic_empty_state)
                                }

                                else -> {
                                    val message = getString(R.string.internal_error_msg)
                                    showErrorLoading(message, getString(R.string.try_again), R.drawable.ic_empty_state)
                                }
                            }
                        }
                    }

                    override fun onError(error: String) {
                        if (isAdded) {
                            // When rows are already shown, for example from the database, a failed
                            // request leaves them on screen instead of replacing them with an
                            // error.
                            if (balanceSummaryAdapter!!.itemCount == 0) {
                                val message = getString(R.string.text_error_contacting_server)
                                showErrorLoading(message, getString(R.string.try_again), R.drawable.ic_internal_error)
                            }
                        }
                    }
                })
            } catch (e: Exception) {
                // JSON building or the post call can throw here; the same keep-existing-rows rule
                // applies as in onError.
                e.printStackTrace()
                if (isAdded) {
                    if (balanceSummaryAdapter!!.itemCount == 0) {
                        val message = getString(R.string.internal_error_msg)
                        showErrorLoading(message, getString(R.string.try_again), R.drawable.ic_internal_error)
                    }
                }
            }
        } else {
            // Offline with an empty list shows a full-screen network error; with rows present it
            // keeps them and only shows a snackbar.
            if (balanceSummaryAdapter!!.itemCount == 0) {
                val message = getString(R.string.text_network_not_avaliable)
                showErrorLoading(message, getString(R.string.try_again), R.drawable.ic_network_error)
            } else {
                showDataView()
                Utility.showSnackBar(mLayoutDataView!!, getString(R.string.no_internet))
            }
        }
    }

    private fun filterModels(query: String): ArrayList<BalanceSummaryItem> {
        val query = query.lowercase(Locale.getDefault())
        val filteredModelList = ArrayList<BalanceSummaryItem>()
        for (model in tempItemList) {
            if (model.getViewType() != 0) {
                val isid: String = model.isid.lowercase(Locale.getDefault())
                val isidDesc: String = model.isinDesc.lowercase(Locale.getDefault())
                if (isid.contains(query) || isidDesc.contains(query)) {
                    filteredModelList.add(model)
                }
            }
        }
        return getCategorisedList(filteredModelList)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * The client is stored as a Parcelable under "client"; onClientChanged later overwrites
         * this same key.
         */
        fun newInstance(client: Client?): BalanceSummaryFragment {
            val fragment = BalanceSummaryFragment()
            val args = Bundle()
            args.putParcelable(
                "client",
                client
            )
            fragment.arguments = args
            return fragment
        }
    }
}
