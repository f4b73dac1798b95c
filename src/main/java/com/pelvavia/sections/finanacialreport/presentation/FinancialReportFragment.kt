/*
 * Shows a searchable list of financial reports whose filters are a company-code autocomplete and
 * fiscal-year and duration spinners, all filled from the view model's LiveData. initView wires the
 * views, listeners and observers. Searching, swipe-refresh and clearing call refreshData, while
 * scroll-end and the reload button call fetchData, each with the current filters. The viewState
 * observer then switches between full-screen loading, error, empty and data views. Tapping a
 * report opens it in PDFWebActivity when the network is available.
 */
package com.pelvavia.sections.finanacialreport.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.analytics.HitBuilders
import com.pelvavia.R
import com.pelvavia.activity.BaseActivity
import com.pelvavia.activity.PDFWebActivity
import com.pelvavia.adapter.FinancialReportAdapter
import com.pelvavia.adapter.SpinnerArrayAdapterWithHintColor
import com.pelvavia.autocomplete.AutoCompleteValidatorList
import com.pelvavia.autocomplete.CustomAutoCompleteLayout
import com.pelvavia.autocomplete.CustomAutocompleteAdapter
import com.pelvavia.common.SearchFragment
import com.pelvavia.common.utils.error.mapErrorToResolveAbleString
import com.pelvavia.helper.RecyclerViewScrollEndListener
import com.pelvavia.model.CompanyInfo
import com.pelvavia.model.FiscalYear
import com.pelvavia.sections.finanacialreport.domain.Duration
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerFiscalYear
import com.pelvavia.utility.Utility

class FinancialReportFragment : SearchFragment() {

    private val viewModel: FinancialReportViewModel by viewModels()

    private lateinit var spFiscalYear: Spinner
    private lateinit var spDuration: Spinner
    private lateinit var acCompanyCode: CustomAutoCompleteLayout
    private var inProgress: Boolean = false

    /**
     * Holds the last duration picked in the spinner, or null after initiateSearchViews; while
     * null, searches send 0L as the duration id.
     */
    private var selectedDuration: Duration? = null


    /**
     * Holds the last fiscal year picked in the spinner, or null after a reset; while null,
     * searches send 0 as the fiscal year id.
     */
    private var selectedFiscalYear: FiscalYear? = null
    var sharedPreferenceManagerFiscalYear: SharedPreferenceManagerFiscalYear? = null

    /**
     * Created once with the fragment rather than per view, so the same instance is reattached to
     * the RecyclerView each time initView runs.
     */
    private var adapter = FinancialReportAdapter()

    companion object {
        fun FinancialReportFragmentInstance() = FinancialReportFragment()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for options-menu callbacks; both menu overrides below only call super.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_financial_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun initView(view: View) {
        super.initView(view)

        mSwipeRefreshLayout?.setOnRefreshListener {
            searchBtnClicked()
        }

        spFiscalYear = view.findViewById(R.id.spFiscalYear)
        spDuration = view.findViewById(R.id.spDuration)

        acCompanyCode = view.findViewById(R.id.acCompanyCode)
        // Passes false to setEmptyValidation because a blank company code is allowed when another
        // filter is set, as isValid checks.
        acCompanyCode.setEmptyValidation(false)


        spFiscalYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>, view: View?,
                i: Int, l: Long
            ) {
                // The item is cast to FiscalYear, so the spinner adapter must hold only FiscalYear
                // items, including the hint at position 0.
                selectedFiscalYear = spFiscalYear.adapter.getItem(i) as FiscalYear
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }

        }

        spDuration.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>, view: View?,
                i: Int, l: Long
            ) {
                selectedDuration = spDuration.adapter.getItem(i) as Duration
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }

        }
        // Opens the tapped report's fileName as the PDF URL, or shows a no-internet snackbar and
        // stays on the list when offline.
        adapter.setOnRecyclerViewItemClickListner { recyclerViewItem ->
            if (Utility.isNetworkAvailable(context)) {
                val intent = Intent(activity, PDFWebActivity::class.java)
                intent.putExtra("PAGE_TITLE", getString(R.string.text_report_detail))
                intent.putExtra("PDF_URL", recyclerViewItem.fileName)
                intent.putExtra("MODULE_NAME", "FINANCIALREPORT".lowercase())
                startActivity(intent)
            } else {
                Utility.showSnackBar(mLayoutDataView, getString(R.string.no_internet))
            }
        }
        rvReport.apply {
            // The policy is set before the adapter is attached so the list's scroll position can
            // be restored after recreation.
            this@FinancialReportFragment.adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
            adapter = this@FinancialReportFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())

            // On reaching the end of the list, calls fetchData rather than refreshData, with the
            // same filter defaults as initiateFetching.
            addOnScrollListener(RecyclerViewScrollEndListener {
                viewModel.fetchData(
                    acCompanyCode.text.toString(),
                    selectedFiscalYear?.fiscalYearID ?: 0,
                    selectedDuration?.id ?: 0L
                )
            })
        }


        // The reload button on the error view retries with fetchData and the current filters.
        mReloadData?.setOnClickListener {
            initiateFetching()
        }
        viewModel.durationLiveData.observe(viewLifecycleOwner) { result ->
            setDurationDataInSpinner(result)
        }
        viewModel.fiscalYearLiveData.observe(viewLifecycleOwner) { result ->
            setFiscalYearDataInSpinner(result)
        }
        viewModel.companyLiveData.observe(viewLifecycleOwner) { result ->
            setCompanyAutoCompleteAdapter(result)
        }
        // The branches are tested in order, so a loading state never reaches the error branches.
        // For example, isLoading=false, three items and an error shows only a snackbar and keeps
        // the three rows visible.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when {
                // FULL-SCREEN LOADING (initial load)
                state.isLoading && state.data.isEmpty() -> {
                    adapter.submitList(state.data)
                    showLoading()
                }

                // DATA EXISTS -> DO NOT TOUCH LIST
                state.isLoading && state.data.isNotEmpty() ->{

                }

                // An error with nothing to show replaces the whole screen with the error view and
                // its try-again action.
                state.data.isEmpty() && state.error != null -> {
                    showErrorLoading(
                        state.error.mapErrorToResolveAbleString().resolve(requireContext()),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error
                    )
                }

                state.data.isNotEmpty() && state.error != null -> {
                    showSnackBarOnError(state.error.mapErrorToResolveAbleString().resolve(requireContext()))
                }
                state.data.isEmpty() -> {
                    // The empty message appears only if the adapter is also empty, so rows already
                    // on screen are not hidden by an empty result.
                    if (adapter.itemCount == 0) {
                        showErrorLoading(
                            "No Data Available",
                            R.drawable.ic_empty_state
                        )
                    }
                }

                // NORMAL STATE
                else -> {
                    adapter.submitList(state.data)
                    showDataView()
                }
            }

        }
    }

    /**
     * Sends the current filters to fetchData, using 0 and 0L when no fiscal year or duration is
     * selected.
     */
    private fun initiateFetching() {
        viewModel.fetchData(
            acCompanyCode.text.toString(),
            selectedFiscalYear?.fiscalYearID ?: 0,
            selectedDuration?.id ?: 0L
        )
    }

    /**
     * The suggestion strings are the upper-cased stock symbols, while the display adapter and the
     * validator both get the original CompanyInfo list.
     */
    private fun setCompanyAutoCompleteAdapter(companyList: List<CompanyInfo>) {
        val companyNameList = ArrayList<String>()
        companyList.forEach {
            companyNameList.add(it.stockSymbol.uppercase())
        }
        acCompanyCode.setAutoCompleteAdapter(
            companyNameList,
            CustomAutocompleteAdapter(
                activity,
                companyList
            ),
            AutoCompleteValidatorList(companyList)
        )
    }

    override fun onResume() {
        super.onResume()
        // The host must be a BaseActivity; the cast throws otherwise. Its toolbar title is sent as
        // the analytics screen name.
        val baseActivity = activity as BaseActivity
        tracker.setScreenName(baseActivity.geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }


    private fun setDurationDataInSpinner(duration: List<Duration>) {
        try {
            val arrayList: ArrayList<Duration> = ArrayList()
            arrayList.addAll(duration)
            // Inserts a hint item at index 0, so position 0 means no duration was chosen. isValid
            // relies on this. If building the adapter throws, the error is printed and the spinner
            // keeps its previous adapter.
            arrayList.add(0, Duration("Select Duration"))
            val dataAdapter = SpinnerArrayAdapterWithHintColor(
                context,
                arrayList.toTypedArray(),
                R.color.white
            )
            spDuration.adapter = dataAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setFiscalYearDataInSpinner(fiscalYear: List<FiscalYear>) {
        try {
            val arrayList: ArrayList<FiscalYear> = ArrayList()
            arrayList.addAll(fiscalYear)
            // Same hint-at-index-0 layout as the duration spinner, so position 0 stands for no
            // fiscal year.
            arrayList.add(0, FiscalYear("Select Fiscal Year"))
            val dataAdapter = SpinnerArrayAdapterWithHintColor(
                context,
                arrayList.toTypedArray(),
                R.color.white
            )
            spFiscalYear.adapter = dataAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets both selections to null and moves each spinner back to its hint at position 0.
     */
    override fun initiateSearchViews() {
        selectedFiscalYear = null
        selectedDuration = null
        spFiscalYear.setSelection(0)
        spDuration.setSelection(0)
        acCompanyCode.clearFocus()
    }

    /**
     * Fails only when all three filters are empty. For example, a blank company code with fiscal
     * year at position 2 and duration at 0 passes, but a blank code with both spinners at position
     * 0 shows a snackbar and returns false.
     */
    override fun isValid(): Boolean {
        when {
            acCompanyCode.text.trim().isEmpty() -> {
                if (spFiscalYear.selectedItemPosition == 0) {
                    if (spDuration.selectedItemPosition == 0) {
                        showSnackBarOnError("Please enter one of the search value for search")
                        return false
                    }
                }
                return true
            }
        }
        return true
    }

    override fun clearAdapterData() {
        // Clears the list by submitting a new empty list.
        adapter.submitList(ArrayList())
    }

    override fun searchBtnClicked() {
        // Swipe-refresh also goes through here, so it reloads with the current filters through
        // refreshData.
        viewModel.refreshData(acCompanyCode.text.toString(), selectedFiscalYear?.fiscalYearID ?: 0 , selectedDuration?.id ?: 0L)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun clearBtnClicked() {
        // Clears the company text and reloads with empty filters. The spinner selections are left
        // as they are.
        acCompanyCode.clear()
        viewModel.refreshData("", 0, 0L)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

}
