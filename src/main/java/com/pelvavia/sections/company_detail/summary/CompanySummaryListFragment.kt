/*
 * Shows a company's financial summary as a vertical list under an as-of date, in a fragment built
 * by newInstance. The summary and a time-period number travel in the arguments Bundle, and
 * onCreate reads them back. onViewCreated calls initView from BaseFragment, then initUI. initUI
 * shows the date only for period 0 with a known date, fills the RecyclerView from getData, and
 * uses the adapter's item count to choose between the base class's empty-state view and its data
 * view.
 */
package com.pelvavia.sections.company_detail.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.adapter.CompanySummaryListAdapter
import com.pelvavia.common.BaseFragment
import com.pelvavia.model.CompanyFinancialSummary
import com.pelvavia.model.SummaryGraphListData
import com.pelvavia.utility.DateUtility
import com.pelvavia.view.CustomTextView
import com.pelvavia.view.DividerItemDecoration
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections

class CompanySummaryListFragment : BaseFragment() {

    private var companyFinancialSummary: CompanyFinancialSummary? = null
    private var rvCompanySummaryList: RecyclerView? = null
    private var etxtDate: CustomTextView? = null

    /**
     * Period 0 is the only value that lets initUI show the as-of date. Any other number hides it.
     */
    private var timePeriod = 0



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is kept across configuration changes, so onCreate does not run again and
        // the fields read below persist.
        retainInstance = true
        // This key must match the literal used in newInstance. A null summary put there comes back
        // as null, and initUI then hides the date.
        companyFinancialSummary = requireArguments().getParcelable("companyFinancialSummary")
        // requireArguments throws if the fragment was not created with arguments, so build it
        // through newInstance. getInt falls back to 0 when the key is missing.
        setTimePeriod(requireArguments().getInt(key_time_period))
    }



    private fun setTimePeriod(timePeriod: Int) {
        this.timePeriod = timePeriod
        fetchListDataByTimePeriod()
    }

    private fun fetchListDataByTimePeriod() {

    }

    private fun getData(): List<SummaryGraphListData> {
        if (companyFinancialSummary == null) return ArrayList()
        return Collections.emptyList<SummaryGraphListData>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_company_summary_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view)
        initUI(view)
    }

    private fun initUI(view: View) {
        etxtDate = view.findViewById(R.id.etxtDate)
        if (companyFinancialSummary != null) {
            // The date is made visible first and then hidden again in the branch below when it
            // cannot be shown.
            etxtDate!!.visibility = View.VISIBLE
            // Example: timePeriod 2 hides the date even when asOfDate is set. timePeriod 0 with a
            // null asOfDate also hides it.
            if (companyFinancialSummary!!.asOfDate == null || timePeriod != 0) {
                etxtDate!!.visibility = View.GONE
            } else {
                var formattedDate: String = DateUtility.getDateFormat(companyFinancialSummary!!.asOfDate)
                // If the formatter returns an empty string, today's date is shown instead of
                // leaving the label blank.
                if (formattedDate.length == 0) {
                    formattedDate = DateUtility.getDateFormat(Calendar.getInstance().time)
                }
                etxtDate!!.text = formattedDate
            }
        } else {
            etxtDate!!.visibility = View.GONE
        }
        rvCompanySummaryList = view.findViewById(R.id.rv_company_summary_list)
        rvCompanySummaryList!!.layoutManager = LinearLayoutManager(view.context)
        rvCompanySummaryList!!.adapter = CompanySummaryListAdapter(getData())
        rvCompanySummaryList!!.addItemDecoration(
            DividerItemDecoration(
                view.context,
                LinearLayoutManager.VERTICAL
            )
        )
        // An adapter with zero items shows the no-data message and icon; otherwise the list is
        // shown.
        if (rvCompanySummaryList!!.adapter!!.itemCount == 0) {
            showErrorLoading(getString(R.string.text_no_data), R.drawable.ic_empty_state)
        } else {
            showDataView()
        }
    }

    companion object {
        /**
         * One constant serves both newInstance and onCreate, so the period key cannot drift
         * between them.
         */
        private const val key_time_period = "timePeriod"
        fun newInstance(
            companyFinancialSummary: CompanyFinancialSummary?,
            timePeriod: Int
        ): CompanySummaryListFragment {
            val fragment = CompanySummaryListFragment()
            val args = Bundle()
            args.putParcelable("companyFinancialSummary", companyFinancialSummary)
            args.putInt(key_time_period, timePeriod)
            fragment.arguments = args
            return fragment
        }
    }
}
