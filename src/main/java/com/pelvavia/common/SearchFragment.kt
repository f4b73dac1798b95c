/*
 * A base fragment for report screens that sets up a vertical RecyclerView list, a collapsible
 * filter panel and Search, Cancel and Clear buttons, while subclasses supply validation, searching
 * and resetting. The menu's search item toggles the panel open or closed. Search checks isValid
 * and the network, then sets searchData, calls searchBtnClicked and collapses the panel. Clear
 * empties the adapter, resets the inputs, clears searchData and calls clearBtnClicked. initView
 * must run before the search item is tapped, because the toggle dereferences filterReportLayout
 * with !!, which stays null until initView finds it.
 */
package com.pelvavia.common

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvavia.R
import com.pelvavia.dialogs.DatePickerFragment
import com.pelvavia.utility.AnimUtils
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Utility
import com.pelvavia.view.DividerItemDecoration

abstract class SearchFragment : BaseFragment() {

    protected lateinit var rvReport: RecyclerView

    protected var filterReportLayout: View? = null

    protected lateinit var btnCancel: Button

    protected lateinit var btnSearch: Button
    protected lateinit var btnClear: Button

    /**
     * True after a search that passed validation and the network check, false after Clear; this
     * class only writes it, so subclasses read it.
     */
    protected var searchData = false
    @JvmField
    protected var limit:Int=30
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun initView(view: View) {
        super.initView(view)
        btnSearch = view.findViewById(R.id.btnSearch)
        btnCancel = view.findViewById(R.id.btnCancel)
        btnClear = view.findViewById(R.id.btnClear)

        btnSearch.setOnClickListener(clickListener)
        btnCancel.setOnClickListener(clickListener)
        btnClear.setOnClickListener(clickListener)

        filterReportLayout =
            view.findViewById(R.id.filterReportLayout)

        rvReport =
            view.findViewById(R.id.rvReport)
        // Draws a divider between rows, matching the vertical LinearLayoutManager set just below.
        rvReport.addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL
            )
        )
        rvReport.layoutManager =  LinearLayoutManager(requireContext())


    }

    protected abstract fun initiateSearchViews();

    private val clickListener: View.OnClickListener = View.OnClickListener { v ->
        Utility.hideKeyboard(requireActivity())
        when (v.id) {
            R.id.btnSearch -> {
                if (isValid()) {

                    if (isNetworkAvailable) {
                        searchData = true
                        searchBtnClicked()
                        openCloseSearchLayout(false)
                    } else {
                        // The isAdded check keeps getString from running on a fragment that is no
                        // longer attached to its context.
                        if (isAdded)
                            showSnackBarOnError(getString(R.string.no_internet))
                    }
                } else {
                    Utility.showSnackBar(filterReportLayout, "please enter any one value to search.")
                }
            }
            R.id.btnCancel -> openCloseSearchLayout(false)
            R.id.btnClear -> {
                // The adapter is emptied and the inputs reset before clearBtnClicked runs, so the
                // subclass sees searchData already false when it reloads.
                clearAdapterData()
                initiateSearchViews()
                searchData = false
                openCloseSearchLayout(false)
                clearBtnClicked()
            }
            else -> {}
        }
    }

    protected abstract fun searchBtnClicked();

    protected abstract fun clearBtnClicked();

    protected abstract fun clearAdapterData()


    protected abstract fun isValid(): Boolean

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setupMenu(){
        val menuHost: MenuHost = requireActivity()

        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onPrepareMenu(menu: Menu) {
                val menuItem = menu.findItem(R.id.search)
                menuItem?.setOnMenuItemClickListener(searchClicked)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return true;
            }

        }, viewLifecycleOwner, Lifecycle.State.CREATED)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removing existing items first means the search item is inflated only once, even when the
        // menu is built again.
        menu.clear()
        inflater.inflate(R.menu.menu_icon_search_without_search_view, menu)

        val searchItem: MenuItem? = menu.findItem(R.id.search)

        searchItem?.setOnMenuItemClickListener(searchClicked)
        super.onCreateOptionsMenu(menu, inflater)
    }

    // Toggles the filter panel open or closed.
    var searchClicked = MenuItem.OnMenuItemClickListener {
        if (filterReportLayout!!.visibility == View.VISIBLE) {
            openCloseSearchLayout(false)
        } else {
            openCloseSearchLayout(true)
        }
        // Returning false leaves the click unconsumed, so the framework continues its normal
        // handling of the item.
        false
    }

    private fun openCloseSearchLayout(open: Boolean) {
        // Posting to the UI thread makes the expand or collapse safe to call from a background
        // callback.
        requireActivity().runOnUiThread {
            if (open) {
                AnimUtils.expand(filterReportLayout)
            } else {
                AnimUtils.collapse(filterReportLayout)
            }
        }
    }

    /**
     * A limit of 0L means no bound. For example, minDate 0 and maxDate X give a bundle holding
     * only max_date, and both 0 give no arguments at all. The current field text is sent as the
     * starting date only when a bundle exists.
     */
    protected  fun displayCalendar(etDate: EditText, minDate: Long, maxDate: Long,) {
        val datePicker = DatePickerFragment()
        var bundle: Bundle? = null
        if(minDate != 0L){
            bundle = Bundle()
            bundle.putLong("min_date", minDate)
        }

        if(maxDate != 0L){
            if(bundle==null) bundle = Bundle()
            bundle.putLong("max_date", maxDate)

        }
        if (null != bundle) {
            if (etDate.text.toString().isNotEmpty()) {
                bundle.putLong(
                    "date_in_mills",
                    DateUtility.getFormatedUnixDate(etDate.text.toString())
                )
            }
            datePicker.arguments = bundle
        }
        // One is added to the callback's month before formatting, so a month of 0 becomes 1.
        datePicker.setCallback { _, year, month, dayOfMonth ->
            etDate.setText(
                DatePickerFragment.getDate(
                    year, month + 1, dayOfMonth
                )
            )
        }

        datePicker.show(childFragmentManager, "DatePickerFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        protected const val KEY_REPORT_NAME = "REPORT_NAME"
    }


}
