/*
 * Shows a market summary panel and a vertical list of sector summaries, both fed from one view
 * state that the view model publishes. Swipe-refresh and the reload button only forward to the
 * view model; every screen update comes back through observer. The lateinit views are assigned in
 * initView, and observer needs them to be set before any state arrives.
 */
package com.pelvavia.sections.nepse_summary.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.analytics.HitBuilders
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.common.utils.parseAsOfDate
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.sections.nepse_summary.presentation.adapter.SectorWiseAdapter
import com.pelvavia.sections.nepse_summary.presentation.view.NepseMarketSummaryView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NepseSummaryFragment : Hilt_NepseSummaryFragment(R.layout.fragment_market_summary) {

    /**
     * Scoped to this fragment, so the same view model and its state outlive view recreation.
     */
    private val viewModel: NepseSummaryViewModel by viewModels()

    private val adapter by lazy {
        SectorWiseAdapter()
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(
            requireActivity(),
            "Market Summary Fragment",
            javaClass.simpleName
        )
        // Assumes the host activity is a BaseActivity; any other host throws ClassCastException
        // here.
        tracker.setScreenName((activity as BaseActivity).geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }


    private lateinit var marketSummary: NepseMarketSummaryView
    private lateinit var rvSectorWise: RecyclerView

    override fun initView(view: View) {
        super.initView(view)
        marketSummary = view.findViewById(R.id.marketSummary)

        rvSectorWise = view.findViewById(R.id.rv_sector_wise)
        rvSectorWise.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        rvSectorWise.adapter = adapter
        // Safe calls: if the base class has no swipe layout or reload view, no listener is
        // attached.
        mSwipeRefreshLayout?.setOnRefreshListener {
            viewModel.onRefreshData()
        }
        mReloadData?.setOnClickListener {
            viewModel.onReloadClicked()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed.
        viewModel.viewState.observe(viewLifecycleOwner, ::observer)

    }

    /**
     * Each state field is applied on its own, so a state with data, an error and isLoading
     * triggers all three calls, loading last.
     */
    private fun observer(state: SummaryViewState) {
        // An empty list keeps the previously submitted rows and leaves the data view as it was.
        if (state.sectorSummary.isNotEmpty()) {
            adapter.submitList(state.sectorSummary)
            showDataView()
        }
        state.marketSummary?.let {
            marketSummary.setMarketSummary(it)
            setToolbarSubTitle(
                "${getResources().getString(R.string.text_as_of)}: ${parseAsOfDate(it.asOfDate)}"
            )
        }
        state.error?.let {
            val errorText = mapErrorToResolveAbleString(error = it)
            showErrorLoading(errorText.resolve(requireContext()))
        }
        if (state.isLoading) {
            showLoading()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): NepseSummaryFragment {
            return NepseSummaryFragment()
        }
    }
}
