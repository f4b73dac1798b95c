/*
 * Loads paged financial reports for one company, along with the duration, fiscal-year and company
 * lookup lists and the resource URLs, and exposes them to the UI through LiveData. On creation it
 * reads the company code from saved state and starts the lookup fetches, the first report page and
 * the URL fetch. Report pages go from fetchData to setData, which merges each page into the view
 * state. Every view-state change goes through setState, which applies a copy-producing lambda on
 * the main thread. pagingInfo holds the last received pager and decides whether another page is
 * requested; refreshData cancels running page jobs and clears it before starting over.
 */
package com.pelvavia.sections.company_detail.finanacialreport.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.FetchAllCompanies
import com.pelvavia.common.usecase.FetchFiscalYears
import com.pelvavia.model.CompanyInfo
import com.pelvavia.model.FiscalYear
import com.pelvavia.sections.finanacialreport.domain.Duration
import com.pelvavia.sections.finanacialreport.domain.FinancialReport
import com.pelvavia.sections.finanacialreport.interactors.FetchDuration
import com.pelvavia.sections.finanacialreport.interactors.FetchFinancialReport
import com.pelvavia.sections.splash.domain.ResourceUrls
import com.pelvavia.sections.splash.interactors.GetBaseUrls
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class FinancialReportViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchFinancialReport: FetchFinancialReport,
    private val fetchDuration: FetchDuration,
    private val fetchFiscalYear: FetchFiscalYears,
    private val fetchCompanies: FetchAllCompanies,
    private val getBaseUrls: GetBaseUrls
) : ViewModel() {
    /**
     * Pager from the last successful page; null means nothing is loaded yet, so the next request
     * starts from a default PagingInfo.
     */
    private var pagingInfo: PagingInfo? = null

    /**
     * Parent of the report-fetch coroutines and a child of the view model scope's job, so these
     * fetches end with the view model. refreshData can cancel just these children, and as a
     * supervisor one failing fetch does not cancel its siblings.
     */
    private val fetchJobs = SupervisorJob(viewModelScope.coroutineContext[Job])

    /**
     * Starts in the loading state so the UI shows progress before the first page arrives.
     */
    private val _viewState: MutableLiveData<FinancialReportViewState> =
        MutableLiveData(FinancialReportViewState(isLoading = true))

    val viewState: LiveData<FinancialReportViewState> = _viewState

    var mdpModuleUrl: String = ""

    private val _durationLiveData = MutableLiveData<List<Duration>>()
    val durationLiveData: MutableLiveData<List<Duration>> = _durationLiveData

    private val _companyLiveData = MutableLiveData<List<CompanyInfo>>()
    val companyLiveData: MutableLiveData<List<CompanyInfo>> = _companyLiveData

    private val _fiscalYearLiveData = MutableLiveData<List<FiscalYear>>()
    val fiscalYearLiveData: MutableLiveData<List<FiscalYear>> = _fiscalYearLiveData

    private val _resourceUrls = MutableLiveData<ResourceUrls>()
    val resourceUrls: MutableLiveData<ResourceUrls> = _resourceUrls

    val companyCode: String

    init {
        // A missing key yields an empty code rather than null.
        companyCode = savedStateHandle["COMPANY_CODE"] ?: ""
        viewModelScope.launch {
            // Each of the four calls launches its own coroutine and returns at once, so they run
            // concurrently. The first report request uses fiscal year 0 and category 0.
            async {
                fetchDurations()
                fetchFiscalYears()
                fetchCompaniesList()
                fetchData(companyCode, 0, 0)
            }
        }
        fetchUrls()
    }

    private fun fetchUrls() = viewModelScope.launch(Dispatchers.IO) {
        // Posts whatever invoking each emitted Async returns, whatever its state.
        getBaseUrls().collectLatest {async ->
            resourceUrls.postValue(async())

        }
    }

    fun fetchDurations() = viewModelScope.launch(Dispatchers.IO) {
        // Loading emissions are ignored, failures are written to the shared view state's error,
        // and successes post the list.
        fetchDuration.invoke().collectLatest { async ->
            if (async is Uninitialized) {
                // do nothing
            } else {
                when (async) {
                    Uninitialized, is Loading -> {}
                    is Fail -> setState { copy(error = async.error) }
                    is Success -> {
                        val durations = async.invoke()
                        _durationLiveData.postValue(durations)                    }
                }
            }

        }
    }   fun fetchFiscalYears() = viewModelScope.launch {
        // Handled the same way as durations, but collected on the scope's default dispatcher;
        // postValue still delivers from any thread.
        fetchFiscalYear.invoke().collectLatest { async ->
            if (async is Uninitialized) {
                // do nothing
            } else {
                when (async) {
                    Uninitialized, is Loading -> {}
                    is Fail -> setState { copy(error = async.error) }
                    is Success -> {
                        val fiscalYear = async.invoke()
                        _fiscalYearLiveData.postValue(fiscalYear)
                    }
                }
            }

        }
    }


    fun fetchCompaniesList() = viewModelScope.launch {
        fetchCompanies.invoke().collectLatest { async ->
            if (async is Uninitialized) {
                // do nothing
            } else {
                when (async) {
                    Uninitialized, is Loading -> {}
                    is Fail -> setState { copy(error = async.error) }
                    is Success -> {
                        // A null success result becomes an empty list, so observers are never sent
                        // null.
                        val listOfCompanies = async.invoke() ?: arrayListOf()
                        companyLiveData.postValue(listOfCompanies)
                    }
                }
            }

        }
    }

    fun fetchData(stockSymbol: String, fiscalYearId: Int, reportCategoryId: Long) {
        // Requests a page only when nothing has been loaded or the last pager reports pages
        // remaining. Once totalNextPages reaches 0, calls do nothing until refreshData clears
        // pagingInfo.
        if (this.pagingInfo == null || (this.pagingInfo != null && this.pagingInfo!!.totalNextPages > 0)) {
            setState(stateProducer = {
                copy(isLoading = true)
            })
            viewModelScope.launch(fetchJobs) {
                // Example: after page 2 has arrived, pagingInfo.pageNo is 2, so this requests
                // pageNo 3.
                val nextPagingInfo = this@FinancialReportViewModel.pagingInfo?.let {
                    it.copy(pageNo = it.pageNo + 1)
                } ?: PagingInfo()
                fetchFinancialReport.invoke(
                    stockSymbol,
                    fiscalYearId,
                    reportCategoryId,
                    nextPagingInfo
                ).flowOn(Dispatchers.IO).collect { wrapper ->
                    setData(wrapper)
                }
            }
        }
    }
    private fun setData(data: Async<PagedList<FinancialReport>>) {
        if (data == Uninitialized || data is Loading) {
            setState(stateProducer = {
                copy(
                    isLoading = true
                )
            })
        } else if (data is Fail) {
            setState(stateProducer = {
                copy(error = data.error, isLoading = false)
            })
        } else if (data is Success) {
            val result: PagedList<FinancialReport> = data.invoke()
            // Stored before the state update, so the next fetchData call already sees the new page
            // totals.
            pagingInfo = result.pager
            // Example: existing [A, B] plus page [B, C] gives [A, B, C]. distinctBy on documentId
            // keeps the first occurrence, so earlier items keep their position.
            setState(stateProducer = {
                val newData = ArrayList<FinancialReport>()
                newData.addAll(this.data)
                newData.addAll(result.data)
                val uniqueData = newData.distinctBy { it.documentId }
                copy(
                    data = uniqueData,
                    isLoading = false,
                    error = null,
                    pageNo = result.pager.pageNo
                )
            })
        }
    }

    private fun setState(stateProducer: FinancialReportViewState.() -> FinancialReportViewState) {

        // Reading and writing happen together on the main thread, so each producer sees the state
        // left by the previous update even when callers run on IO threads.
        viewModelScope.launch(Dispatchers.Main) {
            // Falls back to a default state if none has been set.
            val state = _viewState.value ?: FinancialReportViewState()
            _viewState.value = stateProducer.invoke(state)
        }
    }

    fun refreshData(stockSymbol: String, fiscalYearId: Int, reportCategoryId: Long) {
        // Stops running page fetches so their results are not merged into the list being reset.
        fetchJobs.cancelChildren()
        pagingInfo = null
        // Replaces the whole state, dropping previous data and any error.
        setState {
            FinancialReportViewState(isLoading = true, data = emptyList())
        }
        fetchData(stockSymbol, fiscalYearId, reportCategoryId)
    }

}
