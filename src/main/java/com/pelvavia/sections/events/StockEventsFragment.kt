/*
 * Shows a list of stock events in a RecyclerView, driven entirely by the view state that the
 * fragment-scoped StockEventsViewModel exposes. The observer set up in initViews maps each state
 * to exactly one screen: loading, the unchanged list, a full-screen error, a snackbar, an empty
 * message, or fresh rows. Pull-to-refresh and the reload button both call refreshData, so every
 * reload goes through the same view-model path and comes back through the same observer.
 */
package com.pelvavia.sections.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelvavia.R
import com.pelvavia.adapter.EventListRecyclerAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate
import com.pelvavia.utility.navigate
import com.pelvavia.view.DividerItemDecoration
import org.json.JSONObject

class StockEventsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener{

    /**
     * The viewModels() delegate scopes the view model to this fragment, so its state outlives view
     * recreation and configuration changes.
     */
    private val viewModel: StockEventsViewModel by viewModels()
    private lateinit var mEventListRecyclerAdapter: EventListRecyclerAdapter
    private var sharedPreferenceManagerAsOfDate: SharedPreferenceManagerAsOfDate? = null
    private val limit = 50
    private var offset = 1
    private var inProgress = false
    private lateinit var mEventListView: RecyclerView
    private var txtSnTitle: TextView? = null
    private var txtSymTitle: TextView? = null
    private var txtLtpTitle: TextView? = null
    private var fragmentType = 0
    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_company_event, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {
        super.initView(view)
        mEventListView = view.findViewById<View>(R.id.list) as RecyclerView
        // The adapter starts empty; rows reach it only through updateList in the final branch of
        // the observer below.
        mEventListRecyclerAdapter = EventListRecyclerAdapter(arrayListOf())
        mEventListView.adapter = mEventListRecyclerAdapter
        mEventListView.layoutManager = LinearLayoutManager(activity)
        mEventListView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL_LIST))
        mEventListView.setHasFixedSize(true)
        mEventListView.adapter = mEventListRecyclerAdapter
        // Only items with a non-empty fileName open the detail screen, which receives the
        // lowercased moduleName; data!! throws if the adapter ever passes a null item.
        mEventListRecyclerAdapter.setOnRecyclerViewItemClickListener { data, _ ->
            if (data!!.fileName.isNotEmpty()) {
                navigate(requireActivity(), data.fileName, getString(R.string.text_event_detail), data.moduleName.lowercase())
            }
        }

        // The reload button and the swipe gesture (via onRefresh) share this one refresh call.
        mReloadData?.setOnClickListener { viewModel.refreshData() }
        mSwipeRefreshLayout?.setOnRefreshListener(this)

        // Observe ViewState
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            if (state.isLoading && state.data.isEmpty()) {
                showLoading()
            } else if (state.isLoading && !state.data.isEmpty()) {
                 // PTR refreshing. Do nothing (keep list).
            } else if (state.data.isEmpty() && state.error != null) {
                 // Top level error (empty list)
                 val message = mapErrorToResolveAbleString(state.error)
                 showErrorLoading(message.resolve(requireContext()), getString(R.string.text_try_again), R.drawable.ic_network_error)
            } else if (!state.data.isEmpty() && state.error != null) {
                 // Bottom level error (Snackbar)
                 val message = mapErrorToResolveAbleString(state.error)
                 showSnackBarOnError(message.resolve(requireContext()))
            } else if (state.data.isEmpty() && state.error == null) {
                 // Success but empty
                 if (mEventListRecyclerAdapter.itemCount == 0) {
                     showErrorLoading("No Events Available", R.drawable.ic_empty_state)
                 }
            } else {
                 // Have data
                 mEventListRecyclerAdapter.updateList(state.data)
                 showDataView()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Each read builds a new JSONObject from the current limit and offset, which gives
     * {"limit":50,"offset":1} with the initial values. If a put throws, the internal-error screen
     * is shown and the partly filled object is still returned.
     */
    private val jsonRequest: JSONObject
        private get() {
            val jsonObject = JSONObject().apply {
                try {
                    put("limit", limit)
                    put("offset", offset)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showErrorLoading(getString(R.string.text_internal_error), R.drawable.ic_internal_error)
                }
            }
            return jsonObject
        }

    companion object {
        const val FRAGMENT_TYPE = "fragmentType"
        @JvmStatic
        fun newInstance(type: Int): StockEventsFragment {
            val args = Bundle()
            val fragment = StockEventsFragment()
            args.putInt(FRAGMENT_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Because the loading-with-data branch does nothing, the current list stays visible while the
     * swipe refresh runs.
     */
    override fun onRefresh() {
         viewModel.refreshData()
    }
}
