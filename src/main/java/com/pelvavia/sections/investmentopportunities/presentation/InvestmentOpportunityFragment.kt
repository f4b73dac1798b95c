/*
 * Shows a paged list of investment opportunities driven by InvestmentOpportunityViewModel, whose
 * view state decides whether the fragment shows a loading screen, a full error screen, an error
 * snackbar, an empty state or the list. The view model is obtained in onCreateView, before the
 * view exists. initViews then wires the adapter, scroll-end paging, pull-to-refresh and reload to
 * view model calls, and observes the view model's LiveData with the view lifecycle owner. Tapping
 * an item opens PDFWebActivity with the item's PDF or image URL, but only when the network is
 * available.
 */
package com.pelvavia.sections.investmentopportunities.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.activity.PDFWebActivity
import com.pelvavia.common.BaseFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.sections.investmentopportunities.domain.InvestmentOpportunity
import com.pelvavia.utility.Utility
import com.pelvavia.view.DividerItemDecoration

class InvestmentOpportunityFragment : BaseFragment() {
    var categoryType = 0
    lateinit var rvInvestmentOpportunitiesList: RecyclerView


    private lateinit var viewModel: InvestmentOpportunityViewModel

    var investmentOpportunityAdapter = InvestmentOpportunityAdapter()
        var investmentOpportunityArrayList = ArrayList<InvestmentOpportunity>()
    private var inProgress = false
    private var offset = 1
    private val limit = 30
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMenuVisibility(false)
        offset = 1
        inProgress = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoping to this fragment keeps the same view model, and any pages it has loaded, across
        // view recreation; it must be assigned before initViews, whose listeners and observers use
        // it.
        viewModel = ViewModelProvider(this)[InvestmentOpportunityViewModel::class.java]
        return inflater.inflate(R.layout.fragment_investment_opportunities, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {
        super.initView(view)
        rvInvestmentOpportunitiesList = view.findViewById(R.id.rvInvestMentOpportunitiesList)

        investmentOpportunityAdapter.setOnRecyclerViewItemClickListener { item, _ ->

            if (Utility.isNetworkAvailable(context)) {
                val intent = Intent(activity, PDFWebActivity::class.java)
                // The PDF URL wins over the image URL; an item with neither yields an empty URL,
                // so the tap opens nothing.
                val url = when {
                    item.descriptionPdf?.isNotEmpty() == true -> item.descriptionPdf
                    item.descriptionImage?.isNotEmpty() == true -> item.descriptionImage
                    else -> ""
                }

                if (url?.isNotEmpty() == true) {
                    intent.putExtra("PAGE_TITLE", getString(R.string.text_investment_opp_detail))
                    intent.putExtra("PDF_URL", url)
                    intent.putExtra("MODULE_NAME", viewModel.categoryName) // Use category name
                    startActivity(intent)
                }
            } else {
                Utility.showSnackBar(rvInvestmentOpportunitiesList, getString(R.string.no_internet))
            }
        }

        rvInvestmentOpportunitiesList.apply {
            adapter = investmentOpportunityAdapter
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL_LIST))
            layoutManager = LinearLayoutManager(activity)
            // Each time the list is scrolled to its end another page is requested; this listener
            // does not check whether a load is already running.
            addOnScrollListener(RecyclerViewScrollEndListener {
                viewModel.fetchData()
            })
        }
        // Both views are inherited from BaseFragment and nullable, so each listener is attached
        // only when its view is present.
        mSwipeRefreshLayout?.setOnRefreshListener {
            viewModel.refreshData()
        }
        mReloadData?.setOnClickListener {
            viewModel.refreshData()
        }
        viewModel.resourceUrls.observe(viewLifecycleOwner) { resourceUrls ->
            if (resourceUrls != null) {
                resourceUrls.baseUrls.fileUri
                resourceUrls.newsUrls.basePath
                resourceUrls.newsUrls.mediumImg
            }
        }
        viewModel
            .viewState
            .observe(viewLifecycleOwner) { state ->
                when {
                    state.isLoading && state.investmentOpportunities.isEmpty() -> {
                        showLoading()
                    }

                    state.isLoading && state.investmentOpportunities.isNotEmpty() -> {
                        // Keep the current list while more items are loading
                    }

                    !state.isLoading && state.investmentOpportunities.isEmpty() && state.error != null -> {
                        showErrorLoading(
                            state.error.mapErrorToResolveAbleString().resolve(requireContext()),
                            getString(R.string.text_try_again),
                            R.drawable.ic_network_error
                        )
                    }

                    state.investmentOpportunities.isNotEmpty() && state.error != null -> {
                        showSnackBarOnError(
                            state.error.mapErrorToResolveAbleString().resolve(requireContext())
                        )
                    }

                    // Reached when not loading, with an empty list and no error; the empty state
                    // appears only if the adapter holds nothing from an earlier state.
                    state.investmentOpportunities.isEmpty() -> {
                        if (investmentOpportunityAdapter.itemCount == 0){
                            showErrorLoading("No Data Available", R.drawable.ic_empty_state)
                        }

                    }

                    else -> {
                        // Only a finished, error-free state with items reaches here, and its whole
                        // list is handed to the adapter.
                        investmentOpportunityAdapter.updateData(state.investmentOpportunities)
                        showDataView()
                    }
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    private fun clearAdapterData() {
    }



    companion object {
        @JvmStatic
        fun newInstance(type: Int): InvestmentOpportunityFragment {
            val args = Bundle()
            args.putInt("categoryType", type)
            val fragment = InvestmentOpportunityFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
