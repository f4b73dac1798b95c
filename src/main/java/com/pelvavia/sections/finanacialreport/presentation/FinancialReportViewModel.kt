/*
 * Holds the state for a paged list of financial reports, plus lookup lists of durations, fiscal
 * years and companies and the resource urls, all exposed as LiveData. Report pages go from
 * fetchData through setData into setState, which rebuilds the single FinancialReportViewState on
 * the main thread. pagingInfo is the shared cursor: it is null before any page arrives and
 * afterwards holds the pager of the last page received. refreshData resets that cursor, and
 * onCleared cancels the private scope that loads the lookup lists.
 */
package com.pelvavia.sections.finanacialreport.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.usecase.FetchAllCompanies
import com.pelvavia.common.usecase.FetchFiscalYears
import com.pelvavia.common.utils.error.ServerError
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

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class FinancialReportViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchFinancialReport: FetchFinancialReport,
    private val fetchDuration: FetchDuration,
    private val fetchFiscalYear: FetchFiscalYears,
    private val fetchCompanies: FetchAllCompanies,
    private val getBaseUrls: GetBaseUrls
) : ViewModel() {

    /**
     * Null means no page has loaded yet, so the next fetch asks for the first page; otherwise it
     * holds the pager of the newest page.
     */
    private var pagingInfo: PagingInfo? = null

    /**
     * The latest report-loading coroutine, kept so refreshData can cancel a page load that is
     * still running.
     */
    private var fetchJob: Job? = null

    /**
     * Starts with isLoading true so observers show loading before the first fetch has begun.
     */
    private val _viewState: MutableLiveData<FinancialReportViewState> = MutableLiveData(
        FinancialReportViewState(isLoading = true)
    )
    val viewState: LiveData<FinancialReportViewState>
        get() = _viewState

    var mdpModuleUrl = ""

    private val _durationLiveData: MutableLiveData<List<Duration>> = MutableLiveData()
    /**
     * These public properties are the same instances as the private ones, so observers get
     * whatever the fetch methods post.
     */
    val durationLiveData: MutableLiveData<List<Duration>> = _durationLiveData

    private val _companyLiveData: MutableLiveData<List<CompanyInfo>> =
        MutableLiveData()
    val companyLiveData: MutableLiveData<List<CompanyInfo>> =
        _companyLiveData

    private val _fiscalYearLiveData: MutableLiveData<List<FiscalYear>> =
        MutableLiveData()
    val fiscalYearLiveData: MutableLiveData<List<FiscalYear>> =
        _fiscalYearLiveData

    private val _resourceUrls: MutableLiveData<ResourceUrls> = MutableLiveData()
    val resourceUrls: MutableLiveData<ResourceUrls> = _resourceUrls

    /**
     * This scope is separate from viewModelScope, so onCleared must cancel it to stop the lookup
     * loading.
     */
    val scope = CoroutineScope(SupervisorJob())

    /* Logs exceptions not caught inside the coroutines */
    val handler = CoroutineExceptionHandler { _, exception ->
        println("Caught $exception")
    }


    init {
        // Load the lookup lists and the first page, then fetch the resource urls
        viewModelScope.launch(Dispatchers.IO + handler) {
            try {
                // launch returns at once, so the outer try only covers starting the coroutine, and
                // fetchUrls below runs alongside the lookup loading instead of after it.
                scope.launch {
                    try {
                        // The four calls run in order: each collectLatest suspends until its flow
                        // completes, so a flow that never completes holds back every fetch after
                        // it, while fetchData only starts a job and returns.
                        val job = async(SupervisorJob()) {
                            fetchDurations()
                            fetchFiscalYears()
                            fetchCompaniesList()
                            fetchData("", 0, 0)
                        }
                        //wait for result
                        job.await()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception from the chain ends loading and shows one generic error
                        // with code 0.
                        setState {
                            copy(isLoading = false, error = ServerError("Unable to fetch data", 0))
                        }
                    }
                }
            } catch (e: Exception) {
                setState {
                    copy(isLoading = false, error = ServerError("Unable to fetch data", 0))
                }
            }

            fetchUrls()
        }
    }

    private suspend fun fetchUrls() {
        // Posts result() for every emission without checking its state, unlike the other fetchers.
        getBaseUrls().collectLatest { result ->
            resourceUrls.postValue(result())
        }

    }

    suspend fun fetchDurations() {
        fetchDuration().collectLatest { result ->
            when (result) {
                // Uninitialized, Loading and Fail leave the duration LiveData unset, so observers
                // see no value and no error.
                Uninitialized -> {
                    /* no-op */
                }
                is Loading -> {
                    /* no-op */
                }
                is Fail -> {
                }
                is Success -> {
                    val data = result()
                    // postValue is used because this collector runs on a background dispatcher.
                    _durationLiveData.postValue(data)
                }
            }
        }
    }

    suspend fun fetchFiscalYears() {
        fetchFiscalYear().collectLatest { result ->
            when (result) {
                Uninitialized -> {
                    /* no-op */
                }
                is Loading -> {
                    /* no-op */
                }
                is Fail -> {
                }
                is Success -> {
                    val data = result()
                    _fiscalYearLiveData.postValue(data)
                }
            }
        }
    }


    suspend fun fetchCompaniesList() {
        fetchCompanies().collectLatest { async ->
            when (async) {
                Uninitialized -> {
                    /* no-op */
                }
                is Loading -> {
                    /* no-op */
                }
                is Fail -> {
                    /* error */
                }
                is Success -> {
                    val data: List<CompanyInfo>? = async()
                    // A Success holding null is posted as an empty list, so observers never
                    // receive null.
                    _companyLiveData.postValue(data ?: arrayListOf())
                }
            }
        }
    }

    fun fetchData(stockSymbol: String, fiscalYearId: Int, reportCategoryId: Long) {
        // Stops asking for pages once the last pager reports no further pages, so scrolling past
        // the end does nothing.
        if (pagingInfo == null || (pagingInfo != null && pagingInfo!!.totalNextPages > 0)) {
            this.setState {
                copy(isLoading = true)
            }
            fetchJob = viewModelScope.launch(Dispatchers.IO) {
                // For example, a stored pageNo of 2 requests page 3, and with no stored pager a
                // default PagingInfo() is requested.
                val nextPage = pagingInfo?.let { it.copy(pageNo = it.pageNo + 1) } ?: PagingInfo()
                fetchFinancialReport(
                    stockSymbol,
                    fiscalYearId,
                    reportCategoryId,
                    nextPage
                )
                    .collect {
                        // Switches to the main thread before setData runs, for each emitted state.
                        withContext(Dispatchers.Main) {
                            this@FinancialReportViewModel.setData(it)
                        }
                    }
            }
        }
    }

    /* Sets live data based on given data */
    private fun setData(
        async: Async<PagedList<FinancialReport>>
    ) {
        when (async) {
            Uninitialized -> {
                this.setState {
                    copy(isLoading = true)
                }
            }
            is Loading -> {
                this.setState {
                    copy(isLoading = true)
                }
            }
            is Fail -> {
                this.setState {
                    copy(isLoading = false, error = async.error)
                }
            }
            is Success -> {
                val data = async()
                // Saving the pager here is what moves the cursor that fetchData reads for the next
                // page.
                this.pagingInfo = data.pager
                this.setState {
                    val newList = arrayListOf<FinancialReport>().apply {
                        addAll(this@setState.data)
                        addAll(data.data)
                    }
                    // Old rows come first, so on a duplicate documentId the row already shown is
                    // kept: for example old [A, B] plus new [B, C] gives [A, B, C].
                    val uniqueList = newList.distinctBy { it.documentId }
                    copy(
                        isLoading = false,
                        data = uniqueList,
                        error = null,
                        pageNo = data.pager.pageNo
                    )
                }
            }
        }
    }


    /**
     * The reducer receives the state current when the launched coroutine runs, and null falls back
     * to a default state; setting value directly needs the main thread, which viewModelScope uses
     * by default.
     */
    private fun setState(reducer: FinancialReportViewState.() -> FinancialReportViewState) {
        viewModelScope.launch {
            val old = _viewState.value ?: FinancialReportViewState()
            _viewState.value = old.reducer()
        }
    }

    fun refreshData(stockSymbol: String, fiscalYearId: Int, reportCategoryId: Long) {
        // Cancelling first keeps a page from the previous query from being merged into the new
        // list.
        fetchJob?.cancel()
        // With the cursor null, the fetchData call below always passes its guard and asks for the
        // first page.
        this.pagingInfo = null
        this.setState {
            copy(data = arrayListOf())
        }
        this.fetchData(stockSymbol, fiscalYearId, reportCategoryId)
    }


    override fun onCleared() {
        // Cancels the lookup loading, because viewModelScope is cancelled by the framework but
        // this scope is not.
        scope.cancel()
        super.onCleared()
    }
}
