/*
 * Shows one ranked stock list in a RecyclerView, and the kind of list is an integer passed in the
 * arguments by newInstance. onViewCreated first binds the views and adapter, then retitles the
 * column headers for that kind. From then on the view model's viewState LiveData decides whether
 * the screen shows loading, a full-screen error, a snackbar, an empty state or the rows.
 * Pull-to-refresh and the reload button both call viewModel.refreshData. Helpers also build a
 * paging request, store a list in mDatabaseManager and read it back on the main thread.
 */
package com.pelvavia.sections.topperformers.presentation

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelvavia.R
import com.pelvavia.adapter.TopPerformersAdapter
import com.pelvavia.api.Urls
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.sections.company_detail.CompanyDetailActivity
import com.pelvavia.sections.topperformers.domain.NepseStock
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import com.pelvavia.utility.DateUtility
import com.pelvavia.view.DividerItemDecoration
import java.util.ArrayList
import java.util.Calendar
import org.json.JSONObject

class TopPerformersFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private val viewModel: TopPerformersViewModel by viewModels()

    private var fragmentType = 0
    private lateinit var rvTopPerformers: RecyclerView
    /**
     * Page size and starting page written into jsonRequest; initiateValues puts offset back to 1.
     */
    private val limit = 50
    private var offset = 1
    private lateinit var topPerformersAdapter: TopPerformersAdapter
    private var inProgress = false
    private var sharedPreferenceManagerAsOfDate: SharedPreferenceManagerAsOfDate? = null
    private lateinit var txtSnTitle: TextView
    private lateinit var txtSymTitle: TextView
    private lateinit var txtLtpTitle: TextView
    private lateinit var txtChTitle: TextView
    private lateinit var txtChPercentTitle: TextView
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMenuVisibility(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_top_performers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setUrlType, which writes to the lateinit header views assigned here and
        // would otherwise throw UninitializedPropertyAccessException.
        initViews(view)
        setUrlType()
    }

    private fun setUrlType() {
        val type = arguments?.getInt(FRAGMENT_TYPE)

        // A type matching no branch leaves the layout's default headers and url unchanged.
        when (type) {
            TopPerformersAdapter.GAINERS -> {
                url = Urls.GET_TOP_GAINERS
            }

            TopPerformersAdapter.LOSERS -> {
                url = Urls.GET_TOP_LOSERS
            }

            // Volume-style lists have one value column, so the percent header is hidden and the
            // change header is retitled.
            TopPerformersAdapter.TURNOVERS -> {
                txtChPercentTitle.visibility = View.GONE
                txtChTitle.text = getString(R.string.amount_rs)
            }

            TopPerformersAdapter.SHARES_TRADED -> {
                txtChPercentTitle.visibility = View.GONE
                txtChTitle.text = getString(R.string.qty_shares)
            }

            TopPerformersAdapter.NO_TRANSACTIONS -> {
                txtChPercentTitle.visibility = View.GONE
                txtChTitle.text = getString(R.string.text_txn)
                txtChTitle.gravity = Gravity.RIGHT
            }
        }
    }

    private fun initViews(view: View) {
        super.initView(view)
        sharedPreferenceManagerAsOfDate = SharedPreferenceManagerAsOfDate(activity)
        txtChTitle = view.findViewById(R.id.txtChTitle)
        txtChPercentTitle = view.findViewById(R.id.txtChPercentTitle)
        rvTopPerformers = view.findViewById(R.id.rvTopPerformers)
        // requireArguments throws IllegalStateException when the fragment was built without the
        // arguments bundle that newInstance sets.
        topPerformersAdapter = TopPerformersAdapter(ArrayList(), requireArguments().getInt(FRAGMENT_TYPE))
        rvTopPerformers.layoutManager = LinearLayoutManager(activity)
        rvTopPerformers.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL_LIST))
        rvTopPerformers.adapter = topPerformersAdapter

        // A tapped row opens the company detail screen, passing the row's companyCode under the
        // "code" extra.
        topPerformersAdapter.setOnRecyclerViewItemClickListener { obj, position ->
            val intent = Intent(activity, CompanyDetailActivity::class.java)
            intent.putExtra("code", obj.companyCode)
            startActivity(intent)
        }

        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }

        mSwipeRefreshLayout?.setOnRefreshListener(this)

        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // no state reaches views that no longer exist.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            when {
                viewState.isLoading && viewState.data.isEmpty() -> {
                    showLoading()
                }

                viewState.isLoading && viewState.data.isNotEmpty() -> {
                    // Existing data stays visible while loading
                }

                viewState.data.isEmpty() && viewState.error != null -> {
                    showErrorLoading(
                        viewState.error.mapErrorToResolveAbleString().resolve(requireContext()),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error
                    )
                }

                viewState.data.isNotEmpty() && viewState.error != null -> {
                    showSnackBarOnError(viewState.error.mapErrorToResolveAbleString().resolve(requireContext()))
                }

                viewState.data.isEmpty() && viewState.error == null -> {
                    // If the adapter still holds earlier rows, they stay on screen instead of
                    // being replaced by the empty state.
                    if (topPerformersAdapter.itemCount == 0) showErrorLoading(
                        getString(R.string.text_no_data),
                        R.drawable.ic_empty_state
                    )
                }

                else -> {
                    topPerformersAdapter.updateData(viewState.data)
                    showDataView()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Each read builds a new object. If put throws, the internal-error view is shown and the
     * object is returned without the remaining keys.
     */
    private val jsonRequest: JSONObject
        get() {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("limit", limit)
                jsonObject.put("offset", offset)
            } catch (e: Exception) {
                e.printStackTrace()
                showErrorLoading(getString(R.string.text_internal_error), R.drawable.ic_internal_error)
            }
            return jsonObject
        }

    private fun setDataInAdapter(list: List<NepseStock>) {
        // Without an attached activity the list is dropped. Otherwise the work is posted to the
        // main thread, because adapter and view calls must run there.
        if (activity != null) {
            Handler(Looper.getMainLooper()).post {
                // An empty adapter takes the list as its first page, and a non-empty one appends
                // it. With offset 1 and then 2, the second batch lands under the first.
                if (topPerformersAdapter.itemCount == 0) {
                    topPerformersAdapter.setItemList(list)
                    showDataView()
                } else {
                    topPerformersAdapter.addNewItems(list)
                    showDataView()
                }
                // Checked after the insert, so an empty incoming list into an empty adapter ends
                // on the empty state with a retry label.
                if (topPerformersAdapter.itemCount == 0) {
                    showErrorLoading(
                        getString(R.string.text_no_data), getString(R.string.text_try_again), R.drawable.ic_empty_state
                    )
                }
            }
        }
    }

    private fun storeInDataBaseAndFetchFromDatabase(list: ArrayList<NepseStock>?) {
        // Today's date, formatted, stamps the stored rows. The shared-preference copy is written
        // only when the formatted string is non-empty.
        val asOfDate = DateUtility.getSimpleDateFormatFromUnixDate(Calendar.getInstance().timeInMillis)
        mDatabaseManager?.storeTopPerformersData(fragmentType, list, asOfDate)
        if (asOfDate.isNotEmpty()) {
            // The !! requires initViews to have run, since that is where this manager is created.
            sharedPreferenceManagerAsOfDate!!.setAsOfDateTopPerformers(asOfDate)
        }
        Handler(Looper.getMainLooper()).post {
            // Clearing first makes setDataInAdapter take its replace path, so the rows read back
            // are not appended to the old ones.
            topPerformersAdapter.clearList()
            // With no database manager the list is empty, which leads to the empty state.
            val topPerformers = mDatabaseManager?.fetchTopPerformers(fragmentType) ?: emptyList()
            setDataInAdapter(topPerformers)
            (parentFragment as TopPerformersContainerFragment?)!!.initiateToolbar()
        }
    }

    private fun initiateValues() {
        offset = 1
        inProgress = false
    }

    override fun onRefresh() {
        viewModel.refreshData()
    }

    companion object {
        private const val FRAGMENT_TYPE = "fragmentType"

        @JvmStatic
        fun newInstance(type: Int): TopPerformersFragment {
            val fragment = TopPerformersFragment()
            val bundle = Bundle()
            bundle.putInt(FRAGMENT_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
