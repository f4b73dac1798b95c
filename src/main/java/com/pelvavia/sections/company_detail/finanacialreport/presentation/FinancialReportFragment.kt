/*
 * Shows the financial reports of one company, whose code comes from the view model and cannot be
 * edited, filtered by a fiscal year and a duration picked from two spinners. The spinner listeners
 * store the picks in fields, and every fetch reads those fields, sending 0 for a filter that is
 * still null. Swipe-to-refresh and the search button call refreshData, while reaching the end of
 * the list and the reload button call fetchData. The observed viewState decides whether the
 * loader, an error screen, a snackbar, the empty state or the list is shown. Tapping a report
 * opens it in PDFWebActivity when the network is available.
 */
package com.pelvavia.sections.company_detail.finanacialreport.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner

import androidx.lifecycle.ViewModelProvider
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

import java.util.ArrayList
import java.util.Locale

class FinancialReportFragment : SearchFragment() {

    private var inProgress = false


    private lateinit var spFiscalYear: Spinner
    private lateinit var spDuration: Spinner
    private lateinit var acCompanyCode: CustomAutoCompleteLayout

    /**
     * Set by the spinner listener. Position 0 holds the hint entry, so after the hint is selected
     * this field holds that entry, not null. A fetch sends 0 only while the field is null.
     */
    private var selectedFiscalYear: FiscalYear? = null
    private var selectedDuration: Duration? = null

    private lateinit var viewModel: FinancialReportViewModel
    /**
     * Created with the fragment rather than with its view, so the same adapter is attached again
     * if the view is rebuilt.
     */
    private var adapter = FinancialReportAdapter()

    var sharedPreferenceManagerFiscalYear: SharedPreferenceManagerFiscalYear? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned before initView runs, because initView reads viewModel.companyCode and
        // observes its LiveData.
        viewModel = ViewModelProvider(this).get(FinancialReportViewModel::class.java)
        return inflater.inflate(R.layout.fragment_financial_report, container, false)
    }

    override fun initView(view: View) {
        super.initView(view)
        // A swipe goes through the same refreshData path as the search button, with the current
        // selections.
        mSwipeRefreshLayout?.setOnRefreshListener { searchBtnClicked() }
        spFiscalYear = view.findViewById<View>(R.id.spFiscalYear) as Spinner
        spDuration = view.findViewById<View>(R.id.spDuration) as Spinner

        acCompanyCode = view.findViewById<View>(R.id.acCompanyCode) as CustomAutoCompleteLayout
        // The company code is filled from the view model and disabled, so it is not edited here;
        // empty validation and any error are cleared.
        acCompanyCode.setEmptyValidation(false)

        acCompanyCode.setText(viewModel.companyCode)
        acCompanyCode.setEnabled(false)
        acCompanyCode.setError(null)


        spFiscalYear.onItemSelectedListener = object :
            android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: android.widget.AdapterView<*>?,
                p1: View?,
                position: Int,
                id: Long
            ) {
                // The cast holds because both adapters are built from typed lists in the setters
                // below, including the hint entry at position 0.
                selectedFiscalYear = spFiscalYear.adapter.getItem(position) as FiscalYear
            }

            override fun onNothingSelected(p0: android.widget.AdapterView<*>?) {

            }

        }
        spDuration.onItemSelectedListener = object :
            android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: android.widget.AdapterView<*>?,
                p1: View?,
                position: Int,
                id: Long
            ) {

                selectedDuration = spDuration.adapter.getItem(position) as Duration
            }

            override fun onNothingSelected(p0: android.widget.AdapterView<*>?) {

            }

        }

        // The `it!!` throws if the clicked item is null. The item's fileName is passed as the PDF
        // URL; offline, only a snackbar is shown.
        adapter.setOnRecyclerViewItemClickListner {

            if (Utility.isNetworkAvailable(context)) {
                val i = Intent(activity, PDFWebActivity::class.java)
                i.putExtra(
                    "PAGE_TITLE",
                    getString(R.string.text_report_detail)
                )
                i.putExtra("PDF_URL", it!!.fileName)
                // Locale.ROOT keeps the lowercasing independent of the device locale, so the extra
                // is always "financialreport".
                i.putExtra(
                    "MODULE_NAME",
                    "FINANCIALREPORT".toLowerCase(Locale.ROOT)
                )
                startActivity(i)
            } else {
                Utility.showSnackBar(
                    mLayoutDataView,
                    getString(R.string.no_internet)
                )
            }
        }

        rvReport.adapter = adapter
        // Requests more rows with the same three arguments as a search: for example, company "ABC"
        // with no fiscal year picked and duration id 2 sends ("ABC", 0, 2).
        rvReport.addOnScrollListener(RecyclerViewScrollEndListener {
            viewModel.fetchData(
                acCompanyCode.text.toString(),
                selectedFiscalYear?.fiscalYearID ?: 0, selectedDuration?.id ?: 0
            )
        })

        mReloadData?.setOnClickListener {
            initiateFetching()
        }

        viewModel.durationLiveData.observe(viewLifecycleOwner, ::setDurationDataInSpinner)
        viewModel.fiscalYearLiveData.observe(viewLifecycleOwner, ::setFiscalYearDataInSpinner)
        viewModel.companyLiveData.observe(viewLifecycleOwner, ::setCompanyAutoCompleteAdapter)
        // Branches are tested in order and the first match wins. While loading with rows already
        // shown, nothing changes. An error with no rows shows the full error screen; an error with
        // rows only shows a snackbar and keeps the list. With no loading, no error and no rows,
        // the empty state is shown; anything else submits the rows.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading && state.data.isEmpty() -> showLoading()
                state.isLoading && state.data.isNotEmpty() -> {
                    // Keep showing the current list while more data loads
                }
                state.data.isEmpty() && state.error != null -> {
                    // Error state when there's no data
                    showErrorLoading(
                        state.error.mapErrorToResolveAbleString().resolve(requireContext()),
                        getString(R.string.text_try_again),
                        R.drawable.ic_network_error
                    )
                }
                state.data.isNotEmpty() && state.error != null -> {
                    // Error while data is already shown
                    showSnackBarOnError(state.error.mapErrorToResolveAbleString().resolve(requireContext()))
                }
                state.data.isEmpty() -> {
                    // Empty state
                    showErrorLoading(
                        "No Data Available",
                        R.drawable.ic_empty_state
                    )
                }
                else -> {
                    // Success with data
                    adapter.submitList(state.data)
                    showDataView()
                }
            }

        }

    }

   /**
    * Used by the reload button on the error screen; it calls fetchData, not refreshData, with the
    * same arguments as a scroll fetch.
    */
   private fun initiateFetching() {

       viewModel.fetchData(
           acCompanyCode.text.toString(),
           selectedFiscalYear?.fiscalYearID ?: 0,
           selectedDuration?.id
               ?: 0
       )

    }


    /**
     * Suggestions are the upper-cased stock symbols, while the adapter and the validator receive
     * the full CompanyInfo list.
     */
    private fun setCompanyAutoCompleteAdapter(list: List<CompanyInfo>) {
        acCompanyCode.setAutoCompleteAdapter(
            list.map { it.stockSymbol.uppercase() },
            CustomAutocompleteAdapter(activity, list),
            AutoCompleteValidatorList(list)
        )
    }

    override fun onResume() {
        super.onResume()
        // The cast throws if the host activity is not a BaseActivity; a screen view is sent on
        // every resume.
        tracker.setScreenName((activity as BaseActivity).geToolbarTitle())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    /**
     * A hint entry is inserted at index 0, so real durations start at position 1; isValid and
     * initiateSearchViews depend on position 0 being this hint. If building fails, the exception
     * is only printed and the spinner keeps its previous adapter.
     */
    private fun setDurationDataInSpinner(duration: List<Duration>) {
        try {
            val list = mutableListOf<Duration>()
            list.addAll(duration)
            list.add(0, Duration("Select Duration"))
            spDuration.adapter =
                SpinnerArrayAdapterWithHintColor(context, list.toTypedArray(), R.color.white)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * It sets the fiscal year dropdown list.
     * @param fiscalYear: - Fiscal year array list to set in the adapter.
     * @return nothing.
     */
    private fun setFiscalYearDataInSpinner(fiscalYear: List<FiscalYear>) {
        try {
            val list = mutableListOf<FiscalYear>()
            list.addAll(fiscalYear)
            // As with durations, the hint goes first, so the real fiscal years begin at position
            // 1.
            list.add(0, FiscalYear("Select Fiscal Year"))
            spFiscalYear.adapter =
                SpinnerArrayAdapterWithHintColor(context, list.toTypedArray(), R.color.white)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {
        /**
         * The argument key under which newInstance stores the company code.
         */
        const val COMPANY_CODE = "COMPANY_CODE"

        @JvmStatic
        fun newInstance(
            companyCode: String
        ): FinancialReportFragment {

            val frag = FinancialReportFragment()

            val bundle = Bundle()
            bundle.putString(COMPANY_CODE, companyCode)
            frag.arguments = bundle
            return frag
        }
    }


    /**
     * Resets the search fields: clears the selections and restores the company code.
     */
    override fun initiateSearchViews() {
        // Clearing both fields makes the next search send 0 for both filters until a spinner
        // listener fires again. Moving the spinners to position 0 points them back at the hint
        // entries.
        this.selectedFiscalYear = null
        this.selectedDuration = null
        acCompanyCode.setEmptyValidation(false)
        spFiscalYear.setSelection(0)
        spDuration.setSelection(0)
        acCompanyCode.setText(viewModel.companyCode)
        acCompanyCode.setError(null)
        acCompanyCode.setEnabled(false)
    }

    override fun isValid(): Boolean {
        // Fails only when all three fields are empty: a blank company code after trimming, and
        // both spinners still on their hint. Since the code comes from the view model and is
        // disabled, in practice this depends on that code being blank.
        if (acCompanyCode.text.trim().isEmpty()) {
            if (spFiscalYear.selectedItemPosition == 0) {
                if (spDuration.selectedItemPosition == 0) {
                    showSnackBarOnError("Please enter one of the search value for search")

                    return false
                }
            }
        }
        return true

    }

    override fun clearAdapterData() {
        // Submitting an empty list removes all rows from the view.
        adapter.submitList(ArrayList())
    }

    override fun searchBtnClicked() {
        viewModel.refreshData(
            acCompanyCode.text.toString(),
            selectedFiscalYear?.fiscalYearID ?: 0, selectedDuration?.id ?: 0
        )
    }

    override fun clearBtnClicked() {
        // Keeps the company code but sends 0 for both filters, whatever the spinners currently
        // show.
        viewModel.refreshData(acCompanyCode.text, 0, 0)
    }


}
