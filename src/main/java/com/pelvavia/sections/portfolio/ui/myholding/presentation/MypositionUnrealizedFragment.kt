/*
 * Shows the user's positions in a RecyclerView fed by MyHoldingViewModel, with swipe-to-refresh, a
 * reload button and a request for more data whenever the list is scrolled to its end. newInstance
 * packs the sector type and company code into arguments, which onCreate reads before initUI binds
 * the views. initUI then wires the adapter callbacks and observes viewState, which picks the
 * loading, error, empty or data view. Tapping a row or a company symbol opens
 * CompanyDetailActivity with the company code. Swipe refresh and the reload button both call
 * refreshData, while reaching the list end calls fetchData.
 */
package com.pelvavia.sections.portfolio.ui.myholding.presentation

import android.content.Intent
import android.os.Bundle
import android.util.Log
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
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner
import com.pelvavia.model.MyPosition
import com.pelvavia.sections.company_detail.CompanyDetailActivity
import com.pelvavia.sections.portfolio.NetworthContainerFragment
import com.pelvavia.view.ColouredTextView

class MypositionUnrealizedFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private var sectorType: String? = null
    private var companyCode: String? = null

    private var llViewContainer: LinearLayout? = null
    private var btnAddPurchaseRecord: TextView? = null
    private var txtCompanySymb: TextView? = null
    private var txtClosing_price: TextView? = null
    private var prCompanySpecificDetail: RelativeLayout? = null
    private var txtTarget: TextView? = null
    private var txtHighTarget: TextView? = null
    private var txtLowTarget: TextView? = null
    private var ctvPriceDiff: ColouredTextView? = null
    private var ctvPriceDiffPercentage: ColouredTextView? = null
    private lateinit var rvMyPosition: RecyclerView
    private val viewModel by viewModels<MyHoldingViewModel>()
    private lateinit var myPositionAdapter: MyPositionAdapter
    private var moreDataInServer = true
    private var isFirstApiCall = true
    private var isLoading = false
    private var isCompanySpecific = false
    /**
     * The adapter starts on this empty list; later rows arrive only through updateData in the
     * viewState observer.
     */
    private var myPositionArrayList: List<MyPosition> = ArrayList<MyPosition>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without a Bundle, so instances should
        // come from newInstance.
        sectorType = requireArguments().getString(EXTRA_SECTOR_TYPE, null)
        companyCode = requireArguments().getString(EXTRA_COMPANY_CODE, null)
        // An empty code counts the same as a null one: both leave isCompanySpecific false.
        isCompanySpecific = !companyCode.isNullOrEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_myposition, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI(view)
    }

    private fun initUI(view: View) {
        initView(view)
        llViewContainer = view.findViewById(R.id.llViewContainer)
        // The container starts hidden, and only setOverlayVisibility changes it afterwards.
        llViewContainer!!.visibility = View.GONE
        btnAddPurchaseRecord = view.findViewById(R.id.btnAddPurchaseRecord)
        // The add-purchase button gets a click handler only when the parent is a
        // NetworthContainerFragment; under any other host, tapping it does nothing.
        if (parentFragment is NetworthContainerFragment) {
            val parent = parentFragment as NetworthContainerFragment?
            btnAddPurchaseRecord!!.setOnClickListener(parent!!.onBtnClickListener)
        }
        txtCompanySymb = view.findViewById(R.id.txt_company_symb)
        txtClosing_price = view.findViewById(R.id.txt_closing_price)
        prCompanySpecificDetail = view.findViewById(R.id.prCompanySpecificDetail)
        txtTarget = view.findViewById(R.id.txt_target)
        txtHighTarget = view.findViewById(R.id.txt_high_target)
        txtLowTarget = view.findViewById(R.id.txt_low_target)
        ctvPriceDiff = view.findViewById(R.id.ctv_price_diff)
        ctvPriceDiffPercentage = view.findViewById(R.id.ctv_price_diff_percentage)
        rvMyPosition = view.findViewById(R.id.rv_my_position)
        rvMyPosition.setLayoutManager(LinearLayoutManager(context))
        val mSwipeRefreshLayout = this.mSwipeRefreshLayout
        // The null check covers a base fragment that has no refresh layout; without one, only the
        // reload button can trigger refreshData.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this)
        }
        myPositionAdapter = MyPositionAdapter(myPositionArrayList)
        myPositionAdapter.setCompanySymbolClickListener { companyCode: String? ->
            val intent = Intent(
                activity, CompanyDetailActivity::class.java
            )
            // The symbol click and the row click both send the code under the same "code" extra.
            intent.putExtra("code", companyCode)
            startActivity(intent)
        }
        myPositionAdapter.setMoreBtnClickListener(object : MyPositionAdapter.MoreBtnClickListener {
            override fun moreBtnClicked(anchor: View, myPosition: MyPosition) {
                val popupMenu = PopupMenu(anchor.getContext(), anchor)
                // The listener returns true for both known menu items so the click counts as
                // consumed; action_detail is consumed with no further action, and other ids return
                // false.
                popupMenu.setOnMenuItemClickListener { item ->
                    val id = item.itemId
                    if (id == R.id.action_alert) {
                        alertButtonClicked(myPosition)
                        return@setOnMenuItemClickListener true
                    } else if (id == R.id.action_detail) {
                        return@setOnMenuItemClickListener true
                    }
                    false
                }
                // The menu is inflated after the listener is set but before show, so the items
                // exist when the popup appears.
                popupMenu.inflate(R.menu.menu_more_my_position_list)
                popupMenu.show()
            }
        })
        rvMyPosition.adapter = myPositionAdapter
        myPositionAdapter.setOnRecyclerViewItemClickListener(object :
            OnRecyclerViewItemClickListner<MyPosition> {
            override fun onRecyclerViewItemClick(item: MyPosition, position: Int) {
                val companyCode = item.companyCode
                // A row with an empty company code opens nothing.
                if (companyCode.isEmpty()) {
                    return
                }
                val intent = Intent(
                    activity, CompanyDetailActivity::class.java
                )
                intent.putExtra("code", item.companyCode)
                startActivity(intent)
            }
        })
        rvMyPosition.addOnScrollListener(RecyclerViewScrollEndListener(object :
            RecyclerViewScrollEndListener.ScrollEndReachListener {
            override fun scrollEndReached() {
                scrollEndReachedPerformTask()
            }
        }))
        val mReloadData = this.mReloadData
        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }

        // Each emission is handled as a whole state, so the view shown always matches the latest
        // loading, data and error combination.
        viewModel.viewState.observe(viewLifecycleOwner) { uiState ->
            when {
                // The full-screen loader appears only when nothing is on screen yet. For example,
                // isLoading true with 20 loaded rows matches neither outer branch, so the current
                // list stays visible while more data loads.
                uiState.isLoading && uiState.data.isEmpty() -> showLoading()
                !uiState.isLoading || uiState.data.isEmpty() -> {
                    when {
                        // With no rows to show, an error takes over the screen with a "try again"
                        // action and the network-error icon.
                        uiState.data.isEmpty() && uiState.error != null -> showErrorLoading(
                            mapErrorToResolveAbleString(uiState.error).resolve(
                                requireContext()
                            ), getString(R.string.text_try_again), R.drawable.ic_network_error
                        )

                        // With rows already loaded, an error shows only as a snackbar and the list
                        // is not replaced, so earlier data stays visible.
                        uiState.data.isNotEmpty() && uiState.error != null -> showSnackBarOnError(
                            mapErrorToResolveAbleString(uiState.error).resolve(
                                requireContext()
                            )
                        )
                        // A finished load with no rows and no error shows the empty state instead
                        // of a blank list.
                        uiState.data.isEmpty() -> showErrorLoading(
                            "No Data Available",
                            R.drawable.ic_empty_state
                        )

                        else -> {
                            // The adapter receives the full list from the state, not just the
                            // newest page, so each update replaces what was shown before.
                            myPositionAdapter.updateData(uiState.data)
                            showDataView()
                        }
                    }
                }
            }
        }
    }

    private fun scrollEndReachedPerformTask() {
        // RecyclerViewScrollEndListener calls this method each time the end of the list is
        // reached, and each call goes to fetchData.
        Log.v("...", "Last Item Wow !")
        viewModel.fetchData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * llViewContainer is set in initUI, so calling this method before onViewCreated throws a
     * NullPointerException. Showing the overlay also shows the "No Data" empty state, and hiding
     * it switches back to the data view.
     */
    fun setOverlayVisibility(shouldShow: Boolean) {
        if (shouldShow) {
            llViewContainer!!.visibility = View.VISIBLE
            showErrorLoading(
                "No Data",
                R.drawable.ic_empty_state
            )
        } else {
            llViewContainer!!.visibility = View.GONE
            showDataView()
        }
    }

    fun alertButtonClicked(myPosition: MyPosition?) {}

    override fun onRefresh() {
        // SwipeRefreshLayout calls this on a pull gesture; it takes the same refreshData path as
        // the reload button.
        viewModel.refreshData()
    }

    companion object {
        val KEY_MY_POSITION = "key_my_position"
        private val EXTRA_COMPANY_CODE = "extra_company_code"
        val EXTRA_SECTOR_TYPE = "extra_sector_type"


        @JvmStatic
        fun newInstance(sectorType: String?, companyCode: String?): MypositionUnrealizedFragment {
            val fragment = MypositionUnrealizedFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_SECTOR_TYPE, sectorType)
            bundle.putString(EXTRA_COMPANY_CODE, companyCode)
            fragment.setArguments(bundle)
            return fragment
        }

        val MY_POSITION = "position_data"
    }
}
