/*
 * Shows one sector's positions in a list that is fed by SectorwiseMyHoldingViewModel. The fragment
 * observes the view model's viewState and turns each combination of loading flag, data and error
 * into one of BaseFragment's views: the loading view, a full-screen error, a snackbar, or the data
 * view. Tapping a row or a company symbol opens CompanyDetailActivity with the company code. A
 * swipe-to-refresh asks the view model to fetch, while the reload control asks it to refresh. A
 * parent NetworthContainerFragment can supply the add-purchase click handler and can toggle the
 * overlay through setOverlayVisibility once the view exists.
 */
package com.pelvavia.sections.portfolio.ui.portfoliovalue

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelvavia.R
import com.pelvavia.adapter.MyPositionAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner
import com.pelvavia.model.MyPosition
import com.pelvavia.sections.company_detail.CompanyDetailActivity
import com.pelvavia.sections.portfolio.NetworthContainerFragment
import com.pelvavia.view.ColouredTextView

/**
 * Implements OnRefreshListener so that initUI can register this fragment on the base class's swipe
 * layout.
 */
class SectorwiseMyPositionUnrealizedFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var myPositionAdapter: MyPositionAdapter
    private var companySpecificMyPositionAdapter: MyPositionAdapter? = null
    private lateinit var ctvPriceDiff: ColouredTextView
    private lateinit var ctvPriceDiffPercentage: ColouredTextView
    private lateinit var txtTarget: TextView
    private lateinit var txtHighTarget: TextView
    private lateinit var txtLowTarget: TextView
    private lateinit var txtCompanySymb: TextView
    private lateinit var txtClosing_price: TextView
    private lateinit var prCompanySpecificDetail: RelativeLayout
    private lateinit var rvMyPosition: RecyclerView
    private var llViewContainer: LinearLayout? = null
    private var btnAddPurchaseRecord: TextView? = null
    private var sectorType: String? = null
    private var moreDataInServer = true    //is more data present in Server
    private var isLoading = false
    private var isFirstApiCall = true

    companion object {

        /**
         * Argument key for the sector type; newInstance writes it and onCreate reads it back.
         */
        val EXTRA_SECTOR_TYPE = "extra_sector_type"

        private val EXTRA_COMPANY_CODE = "extra_company_code"
        val MY_POSITION = "position_data"
        val KEY_MY_POSITION = "key_my_position"

        @JvmStatic
        fun newInstance(sectorType: String, myPosition: String): SectorwiseMyPositionUnrealizedFragment {
            val fragment = SectorwiseMyPositionUnrealizedFragment()
            val args = Bundle()
            args.putString(EXTRA_SECTOR_TYPE, sectorType)
            args.putString(MY_POSITION, myPosition)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set. A missing key yields null because of
        // the explicit default.
        sectorType = requireArguments().getString(EXTRA_SECTOR_TYPE, null)
    }

    /**
     * Scoped to this fragment, so the same view model instance outlives configuration changes; it
     * is created lazily on first use in initUI.
     */
    val viewModel by viewModels<SectorwiseMyHoldingViewModel> ()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_myposition, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI(view)

    }

    private fun initUI(view: View) {
        initView(view)
        llViewContainer = view.findViewById(R.id.llViewContainer)
        // The container starts hidden; only setOverlayVisibility(true) makes it visible again.
        llViewContainer!!.visibility = View.GONE
        btnAddPurchaseRecord = view.findViewById(R.id.btnAddPurchaseRecord)
        val parent = parentFragment
        // The click handler is wired only when the parent is a NetworthContainerFragment; under
        // any other parent the button has no listener.
        if (parent is NetworthContainerFragment) {
            btnAddPurchaseRecord!!.setOnClickListener(parent.onBtnClickListener)
        }

        txtCompanySymb = view.findViewById(R.id.txt_company_symb)
        txtClosing_price = view.findViewById<TextView>(R.id.txt_closing_price)
        prCompanySpecificDetail = view.findViewById(R.id.prCompanySpecificDetail)
        txtTarget = view.findViewById<TextView>(R.id.txt_target)
        txtHighTarget = view.findViewById<TextView>(R.id.txt_high_target)
        txtLowTarget = view.findViewById<TextView>(R.id.txt_low_target)
        ctvPriceDiff = view.findViewById<ColouredTextView>(R.id.ctv_price_diff)
        ctvPriceDiffPercentage = view.findViewById<ColouredTextView>(R.id.ctv_price_diff_percentage)
        rvMyPosition = view.findViewById(R.id.rv_my_position)
        rvMyPosition.layoutManager = LinearLayoutManager(context)
        // The swipe layout comes from the base class and may be null, hence the safe call.
        mSwipeRefreshLayout?.setOnRefreshListener(this)

        // Starts with an empty list; rows arrive only through updateData in the viewState
        // observer.
        myPositionAdapter = MyPositionAdapter(listOf())
        myPositionAdapter.setCompanySymbolClickListener { symbol: String? ->
            val intent = Intent(activity, CompanyDetailActivity::class.java)
            // The symbol is passed under the "code" extra, the same key the row click uses for the
            // company code.
            intent.putExtra("code", symbol)
            startActivity(intent)
        }

        myPositionAdapter.setMoreBtnClickListener(object :
            MyPositionAdapter.MoreBtnClickListener {
            override fun moreBtnClicked(v: View, myPosition: MyPosition) {
                val popupMenu: PopupMenu? = PopupMenu(v.context, v)

                // Returning true marks the menu click as handled; returning false for other ids
                // leaves it unhandled.
                popupMenu?.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.action_detail -> {
                            true
                        }

                        R.id.action_alert -> {
                            alertButtonClicked(myPosition)
                            true
                        }

                        else -> false
                    }
                })
                popupMenu?.inflate(R.menu.menu_more_my_position_list)
                popupMenu?.show()
            }

        })

        rvMyPosition.adapter = myPositionAdapter
        myPositionAdapter.setOnRecyclerViewItemClickListener(object :
            OnRecyclerViewItemClickListner<MyPosition> {
            override fun onRecyclerViewItemClick(selectedItem: MyPosition, position: Int) {
                // Rows whose company code is empty ignore taps rather than opening a detail screen
                // with no code.
                if (selectedItem.companyCode.isNotEmpty()) {
                    val intent = Intent(activity, CompanyDetailActivity::class.java)
                    intent.putExtra("code", selectedItem.companyCode)
                    startActivity(intent)
                }
            }
        })

        // The reload control calls refreshData, whereas a swipe calls fetchData.
        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }


        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so no
        // update touches views from an old view instance.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->

            if (state.isLoading && state.data.isEmpty()) {
                showLoading()
            } else if (state.isLoading && state.data.isNotEmpty()) {

            } else if (!state.isLoading) {
                // Once loading has finished, an error with no data gets a full-screen retry error,
                // and an error with data gets only a snackbar that keeps the list.
                if (state.data.isEmpty() && state.error != null) {
                    // Full screen error (Empty list + Error)
                    showErrorLoading(state.error.mapErrorToResolveAbleString().resolve(requireContext()),getString(R.string.text_try_again),R.drawable.ic_network_error)
                } else if (state.data.isNotEmpty() && state.error != null) {
                    showSnackBarOnError(state.error.mapErrorToResolveAbleString().resolve(requireContext()))
                } else {
                    if(state.data.isEmpty()){
                        // An empty successful result shows the empty state only if the adapter
                        // holds nothing. For example, if the adapter already holds 5 rows and an
                        // empty result arrives, those 5 rows stay visible.
                        if(myPositionAdapter.itemCount==0) {
                            showErrorLoading("No Data Available",R.drawable.ic_empty_state)
                        }
                    }else {
                        // The adapter takes the new list before the data view is made visible.
                        myPositionAdapter.updateData(state.data)
                        showDataView()
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Uses !! on the container, so calling this before onViewCreated has run throws. Passing true
     * shows the container with a "No Data" empty state; passing false hides it and returns to the
     * data view.
     */
    fun setOverlayVisibility(visibility: Boolean) {
        if (visibility) {
            llViewContainer!!.visibility = View.VISIBLE
            showErrorLoading("No Data", R.drawable.ic_empty_state)
        }
        else {
            llViewContainer!!.visibility = View.GONE
            showDataView()
        }
    }

    override fun onRefresh() {
       // Called by the swipe layout when the user pulls down; the result arrives through the same
       // viewState observer set up in initUI.
       viewModel.fetchData()
    }

    fun alertButtonClicked(myPosition: MyPosition) {

    }

}
