/*
 * Loads a company's summary and its price graph for the code held in saved state, and exposes each
 * as LiveData view state. The constructor starts three coroutines on the IO dispatcher: one
 * collects the summary flow, one the graph flow and one the logged-in flow. Each Async emission is
 * turned into state by a reducer that setState or setDetailState runs on the main thread. Fetched
 * graph points are cached in graphList, and the screen then calls getFilteredData with a period
 * and an as-of date to receive a filtered, thinned and sorted slice. Fetch and filter both run on
 * IO, so they lock on graphList.
 */
package com.pelvavia.sections.company_detail.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.common.model.PagingInfo
import com.pelvavia.model.SummaryGraphListData
import com.pelvavia.sections.company_detail.summary.domain.CompanySummary
import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanyGraph
import com.pelvavia.sections.company_detail.summary.interactors.FetchCompanySummary
import com.pelvavia.sections.login.domain.usecase.GetIsUserLoggedIn
import com.pelvavia.utility.Async
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class CompanySummaryViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchCompanyGraph: FetchCompanyGraph,
    private val fetchCompanySummary: FetchCompanySummary,
    private val isUserLoggedIn: GetIsUserLoggedIn,
) : ViewModel() {

    private val _viewState = MutableLiveData(CompanySummaryViewState(isLoading = false))
    val viewState: LiveData<CompanySummaryViewState> = _viewState

    /**
     * The graph state starts as loading, unlike the summary state, so the graph shows progress
     * before its flow emits anything.
     */
    private val _detailViewState = MutableLiveData(CompanyGraphViewState(isLoading = true))
    val detailViewState: LiveData<CompanyGraphViewState> = _detailViewState

    private var pagingInfo: PagingInfo? = null
    /**
     * Holds the full fetched point set. It is replaced whole on each successful graph emission and
     * is read by getFilteredData under the same lock.
     */
    val graphList: MutableList<SummaryGraphListData> = mutableListOf()


    /**
     * If the "code" key is absent, both fetches are still made with an empty symbol.
     */
    private val companyCode = savedStateHandle.get<String>("code") ?: ""

    /**
     * Tracks the latest getFilteredData coroutine so that a new request cancels the one still
     * running.
     */
    var job: Job? = null

    /**
     * Written from an IO coroutine and holds the last value the login flow emitted; it stays false
     * until the first emission.
     */
    var isLoggedIn = false

    /**
     * All three launches run concurrently, so the order of these calls does not fix the order in
     * which results arrive.
     */
    init {

        fetchData()
        fetchCompanyGraphData()
        fetchUserLoggedInData()
    }


    /**
     * Each call starts a new collector, which runs until the flow completes or the ViewModel scope
     * is cleared; refreshData reuses this.
     */
    fun fetchData() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchCompanySummary(stockSymbol = companyCode).collect {
                setData(it)
            }
        }
    }

    private fun fetchUserLoggedInData() {
        viewModelScope.launch(Dispatchers.IO) {
            isUserLoggedIn().collect {
                isLoggedIn = it
            }

        }
    }

    fun fetchCompanyGraphData() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchCompanyGraph(stockSymbol = companyCode).collect {
                setDetailData(it)
            }
        }
    }


    private fun setData(async: Async<CompanySummary>) {

        // Every emission, Success included, first queues a loading reducer, and the reducer from
        // the branch below is queued after it on the main thread.
        setState {

            copy(isLoading = true)
        }

        when (async) {

            // Both the initial and the loading states just keep the spinner on.
            Uninitialized,
            is Loading -> {

                setState { copy(isLoading = true) }
            }
            is Fail -> {

                // The previous data is kept, so the screen can still show the last summary next to
                // the error.
                setState {
                    copy(
                        isLoading = false,
                        error = async.error
                    )
                }
            }
            is Success -> {

                val summary = async.invoke()

                setState {
                    copy(
                        isLoading = false,
                        data = summary,
                        error = null
                    )
                }
            }
        }
    }

    /**
     * Reducers run on the main thread against the current value, or a default state if it is null,
     * so each one builds on the state the previous reducer left.
     */
    private fun setDetailState(reducer: CompanyGraphViewState.() -> CompanyGraphViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _detailViewState.value = reducer.invoke(_detailViewState.value ?: CompanyGraphViewState())
        }
    }

    private fun setState(reducer: CompanySummaryViewState.() -> CompanySummaryViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = reducer.invoke(_viewState.value ?: CompanySummaryViewState())
        }
    }


    /**
     * Follows the same pattern as setData, but a success only caches the points and signals that
     * the initial load is done.
     */
    private fun setDetailData(async: Async<List<SummaryGraphListData>>) {

        setDetailState { copy(isLoading = true) }

        when (async) {
            Uninitialized,
            is Loading -> {
                setDetailState { copy(isLoading = true) }
            }
            is Fail -> {

                setDetailState {
                    copy(
                        isLoading = false,
                        error = async.error
                    )
                }
            }
            is Success -> {

                val newList = async.invoke()
                // The lock keeps a concurrent getFilteredData from reading the list while it is
                // half cleared.
                synchronized(graphList) {
                    graphList.clear()
                    graphList.addAll(newList)
                }

                // The fetched points are kept in graphList, but the state gets an empty list with
                // graphInitDataLoaded set, so the screen must call getFilteredData to receive
                // points for its chosen period.
                setDetailState {
                    copy(
                        isLoading = false,
                        data = emptyList(),
                        error = null,
                        graphInitDataLoaded = true
                    )
                }
            }

        }
    }

    fun refreshData() {
        fetchData()
    }

    /**
     * A period of 0 means the intraday view, 1 means 7 days, 2 means 30, 3 means 90, and any other
     * value means the full list. If asOfDate is null, nothing is emitted.
     */
    fun getFilteredData(timePeriod: Int, asOfDate: String?) {

        job?.cancel()
        job = (viewModelScope.launch(Dispatchers.IO) {


            /**
             * Intraday data is limited to the day of the given date; when the
             * graph list has more than 500 points only every second point is kept.
             */

            if (asOfDate != null) {
                var startDate = 0L
                var endDate = 0L

                // For example, an as-of timestamp in the afternoon gives a range from midnight of
                // that day, in the device's default time zone, up to the timestamp itself.
                if (timePeriod == 0) {

                    endDate = DateUtility.getDateFromServerDateString(asOfDate)

                    startDate = Calendar.getInstance().apply {

                        timeInMillis = endDate
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)

                    }.timeInMillis


                } else {
                    // For example, a period of 2 maps to 30 days, and DateUtility derives the
                    // start of that span from the end date.
                    val timePeriodInDays = when (timePeriod) {

                        1 -> {
                            7
                        }
                        2 -> {
                            30
                        }
                        3 -> {
                            90
                        }
                        else -> 365
                    }
                    endDate = DateUtility.getDateFromServerDateString(asOfDate)

                    startDate =
                        DateUtility.getStartDateOfDurationFromGivenDate(
                            timePeriodInDays,
                            DateUtility.getDateFromServerDateString(asOfDate)
                        )
                }

                val dataList: List<SummaryGraphListData>


                synchronized(graphList) {
                when (timePeriod) {

                    0 -> {
                        // Both range bounds are inclusive. The onEach call writes the formatted
                        // time into the cached objects themselves, and intraday points are sorted
                        // oldest first.
                        dataList = graphList
                            .filter { it.unixDate in startDate..endDate }
                            .onEach {
                                it.formattedDateTime = DateUtility.getTimeFromDate(it.dateTime)
                            }.sortedBy {
                                it.dateTime
                            }
                    }

                    in 1..3 -> {

                        // The size check uses the whole graphList, while the index is the position
                        // in the filtered list. For example, 800 cached points with 300 in range
                        // keep the even indices, which leaves 150 points, sorted newest first.
                        dataList = graphList
                            .filter { it.unixDate in startDate..endDate }

                            .filterIndexed { index, summaryGraphListData ->

                                if (graphList.size > 500) {
                                    index % 2 == 0
                                } else {
                                    true
                                }
                            }
                            .onEach {
                                it.formattedDateTime =
                                    DateUtility.getGraphDateformat(it.dateTime)


                            }.sortedByDescending {
                                it.dateTime
                            }
                    }

                    else -> {
                        // No date filter is applied here, so 1001 cached points thin down to 501,
                        // sorted newest first.
                        dataList = graphList
                            .filterIndexed { index, summaryGraphListData ->
                                if (graphList.size > 500) {
                                    index % 2 == 0
                                } else {
                                    true
                                }

                            }
                            .onEach {
                                it.formattedDateTime =
                                    DateUtility.getGraphDateformat(it.dateTime)


                            }.sortedByDescending {
                                it.dateTime
                            }
                    }
                }
                }


                // If the job is cancelled before this point, no state is posted.
                // graphInitDataLoaded is cleared so that a filtered result is not taken for the
                // initial load.
                withContext(Dispatchers.Main) {
                    setDetailState {
                        copy(
                            isLoading = false,
                            error = null,
                            graphInitDataLoaded = false,
                            data = dataList
                        )
                    }
                }
            }
        })
    }

    /**
     * Returns the code read from saved state, which is empty if the key was missing.
     */
    fun getCompanyCode(): String {

        return companyCode
    }


}
