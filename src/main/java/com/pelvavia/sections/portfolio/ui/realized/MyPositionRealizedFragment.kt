/*
 * Shows realized gains from the view model in a recycler view, switching between loading, error,
 * empty and list views as the view state changes. onCreate reads the sector type from arguments
 * set by newInstance. onViewCreated builds the list and its click handlers, then subscribes to the
 * view state. Swipe-to-refresh and the reload button both ask the view model to refresh. Row
 * clicks open company details, and the adapter's extra callback goes to the sell transaction page
 * and closes the host activity.
 */
package com.pelvavia.sections.portfolio.ui.realized

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.adapter.RealizedMyPositionAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.TransactionType
import com.pelvavia.model.RealizedGain
import com.pelvavia.sections.company_detail.CompanyDetailActivity
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerTotalDataCount

class MyPositionRealizedFragment() : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    RealizedMyPositionAdapter.TargetButtonClickListener {


    private var dataList: List<RealizedGain> = ArrayList()


    private var sectorType: String? = null
    private var sharedPreferenceManagerTotalDataCount: SharedPreferenceManagerTotalDataCount? = null
    val viewModel: SectorwiseMyHoldingRealizedViewModel by viewModels()

    private var isLoading = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments, so it must be created
        // through newInstance.
        sectorType = requireArguments().getString(EXTRA_SECTOR_TYPE, null)
    }

    companion object {
        private const val EXTRA_COMPANY_CODE = "extra_company_code"
        const val EXTRA_SECTOR_TYPE: String = "extra_sector_type"
        const val KEY_MY_POSITION: String = "key_my_position"

        /**
         * Packs the sector type and position key into the bundle read back in onCreate; a null
         * sectorType is stored as null.
         */
        fun newInstance(sectorType: String?, myPosition: String): MyPositionRealizedFragment {
            // Create a new instance of the fragment
            val fragment = MyPositionRealizedFragment()
            // Create a bundle to pass the sector type and position key to the fragment
            val args = Bundle().apply {
                putString(EXTRA_SECTOR_TYPE, sectorType)
                putString(KEY_MY_POSITION, myPosition)
            }
            // Set the bundle on the fragment
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_myposition, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI must run first, because the observer below reads the lateinit myPositionAdapter
        // and would throw if it were unset.
        initUI(view)

        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when {
                // Full-screen loading shows only when nothing is loaded yet. While refreshing over
                // existing rows, the state matches neither branch, so the list stays as it is.
                state.isLoading && state.data.isEmpty() -> {
                    showLoading()
                }

                // Empty data reaches this branch only when isLoading is false, so in effect it
                // runs once loading has finished.
                !state.isLoading || state.data.isEmpty() -> {
                    when {
                        state.data.isEmpty() && state.error != null -> {
                            val errorResolveAbleString = mapErrorToResolveAbleString(state.error)
                            showErrorLoading(
                                errorResolveAbleString.resolve(requireContext()),
                                getString(R.string.text_try_again),
                                R.drawable.ic_network_error
                            )
                        }

                        // With rows already present, an error only raises a snackbar, and the
                        // adapter keeps its current rows.
                        state.data.isNotEmpty() && state.error != null -> {
                            val errorResolveAbleString = mapErrorToResolveAbleString(state.error)
                            showSnackBarOnError(errorResolveAbleString.resolve(requireContext()))
                        }

                        // For example, a finished load with no gains and no error shows the empty
                        // state only if the adapter is also empty; otherwise the earlier rows stay
                        // visible.
                        state.data.isEmpty() -> {
                            // Check if the existing data is empty before showing the "No Data Available" message
                            if (myPositionAdapter.itemCount == 0) {
                                showErrorLoading("No Data Available", R.drawable.ic_empty_state)
                            }
                        }

                        else -> {
                            myPositionAdapter.updateData(state.data)
                            showDataView()
                        }
                    }
                }
            }
        }
    }



    private fun initUI(view: View) {
        initView(view)

        rvMyPosition = view.findViewById(R.id.rv_my_position)
        rvMyPosition.layoutManager = LinearLayoutManager(context)

        // The lambda casts the host to BaseActivity, so the fragment must live in one; it opens
        // the sell page, then finishes the current activity.
        myPositionAdapter = RealizedMyPositionAdapter(dataList, this) {
            (requireActivity() as BaseActivity).navigateToTransactionPage(TransactionType.SELL, true)
            requireActivity().finish()
        }

        myPositionAdapter.setOnRecyclerViewItemClickListener { t, _ ->
            if (t.companyCode.isNotEmpty()) {
                val intent = Intent(activity, CompanyDetailActivity::class.java)
                intent.putExtra("code", t.companyCode)
                startActivity(intent)
            }
        }
        myPositionAdapter.showTargetButton(true)
        rvMyPosition.adapter = myPositionAdapter

        mReloadData?.setOnClickListener {
            // Without a network the tap does nothing and the error view stays.
            if (isNetworkAvailable) {
                viewModel.refreshData()
            }
        }
        mSwipeRefreshLayout?.setOnRefreshListener(this)
    }

    private val moreDataInServer = true
    private lateinit var myPositionAdapter: RealizedMyPositionAdapter

    private lateinit var rvMyPosition: RecyclerView

    /**
     * Called by the swipe layout registered in initUI; progress comes back through the same view
     * state.
     */
    override fun onRefresh() {
        viewModel.refreshData()
    }


    override fun targetButtonClicked(realizedGain: RealizedGain) {

    }

}
