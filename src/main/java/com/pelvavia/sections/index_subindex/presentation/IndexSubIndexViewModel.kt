/*
 * Loads a market summary, an index list and a sub-index list, and gives each its own LiveData that
 * starts in a loading state. fetchData runs on the IO dispatcher in a fresh scope and collects
 * three flows one after another. Each collect suspends until its flow completes, so the summary
 * must finish before indexes load, and indexes before sub-indexes. Every Async emission is turned
 * into a reducer that copies the current state and is applied on the main thread. A successful
 * index load also stores an as-of date, which getAsOfDate reads back.
 */
package com.pelvavia.sections.index_subindex.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.sections.index_subindex.domain.IndexInfo
import com.pelvavia.sections.index_subindex.interactors.FetchIndex
import com.pelvavia.sections.index_subindex.interactors.FetchSubIndex
import com.pelvavia.sections.index_subindex.interactors.GetIndexSubIndexAsOfDate
import com.pelvavia.sections.index_subindex.interactors.StoreIndexSubIndexAsOfDate
import com.pelvavia.sections.nepse_summary.domain.NepseSummary
import com.pelvavia.sections.nepse_summary.interactors.GetNepseSummary
import com.pelvavia.sections.nepse_summary.presentation.SummaryViewState
import com.pelvavia.utility.Async
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class IndexSubIndexViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchIndex: FetchIndex,
    private val fetchSubIndex: FetchSubIndex,
    private val storeIndexSubIndexAsOfDate: StoreIndexSubIndexAsOfDate,
    private val getAsOfDateIndexSubIndexAsOfDate: GetIndexSubIndexAsOfDate,
    private val getNepseSummary: GetNepseSummary
) : ViewModel() {

    /**
     * Starts with isLoading true so observers show loading before the first emission arrives.
     */
    private val _viewState: MutableLiveData<IndexSubIndexViewState> = MutableLiveData(
        IndexSubIndexViewState(
            isLoading = true
        )
    )
    val viewState: LiveData<IndexSubIndexViewState> = _viewState

    private val _viewStateSubIndex: MutableLiveData<IndexSubIndexViewState> = MutableLiveData(
        IndexSubIndexViewState(
            isLoading = true
        )
    )
    val viewStateSubIndex: LiveData<IndexSubIndexViewState> = _viewStateSubIndex

    private val _viewStateSummary: MutableLiveData<SummaryViewState> =
        MutableLiveData(SummaryViewState.LOADING_STATE)
    val viewStateSummary: LiveData<SummaryViewState> = _viewStateSummary

    /**
     * Kept apart from viewModelScope so fetchData can cancel in-flight loading without touching
     * other work. It is replaced rather than reused because a cancelled scope's job no longer runs
     * new children.
     */
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob())

    init {
        fetchData()
    }

    fun fetchData() {
        // Stops collection from an earlier fetch so two runs do not write into the same LiveData
        // interleaved.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob())

        // If one flow never completes, the flows after it are never collected.
        scope.launch(Dispatchers.IO) {
            getNepseSummary().collect {
                loadSummary(it)
            }

            fetchIndex().collect {
                setIndexData(it)
            }

            fetchSubIndex().collect {
                setSubIndexData(it)
            }
        }
    }

    private fun loadSummary(summary: Async<NepseSummary>) {
        when (summary) {
            Uninitialized -> setStateSummary {
                copy(
                    isLoading = true,
                    sectorSummary = emptyList(),
                    error = null
                )
            }
            is Loading -> setStateSummary {
                copy(
                    isLoading = true
                )
            }
            is Fail -> setStateSummary {
                copy(
                    isLoading = false,
                    error = summary.error
                )
            }
            is Success -> {
                val data = summary()
                // On success sectorSummary is reset to an empty list, marketSummary takes the
                // loaded value, and error keeps whatever the previous state held.
                setStateSummary {
                    copy(
                        isLoading = false,
                        sectorSummary = arrayListOf(),
                        marketSummary = data.marketSummary
                    )
                }
            }
        }
    }

    /**
     * The reducer runs on the main thread against the value current at that moment, or
     * LOADING_STATE if that is null. This lets it be called from the IO coroutine in fetchData.
     */
    private fun setStateSummary(reducer: SummaryViewState.() -> SummaryViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _viewStateSummary.value = reducer(_viewStateSummary.value ?: SummaryViewState.LOADING_STATE)
        }
    }

    private fun setIndexData(async: Async<List<IndexInfo>>) {
        // Every emission, Fail and Success included, first queues this loading update ahead of its
        // own specific update.
        setState {
            copy(
                isLoading = true
            )
        }
        when (async) {
            Uninitialized ->    setState {
                copy(
                    isLoading = true
                )
            }
            is Loading -> setState {
                copy(
                    isLoading = true
                )
            }
            is Fail -> setState {
                copy(
                    error = async.error,
                    isLoading = false
                )
            }
            is Success -> {
                val data = async.invoke()
                // The as-of date is the first item's strDate. For an empty list it is built from
                // the current time by DateUtility. This runs in viewModelScope, so fetchData's
                // cancel of its own scope does not stop it.
                viewModelScope.launch(Dispatchers.IO) {
                    val asOfDate = if (data.isEmpty())
                        DateUtility.getAsOfDate(Calendar.getInstance().time)
                    else
                        data.first().strDate

                    storeIndexSubIndexAsOfDate(asOfDate)
                }

                setState {
                    copy(
                        isLoading = false,
                        data = data,
                        error = null
                    )
                }

            }
        }
    }

    /**
     * Mirrors setIndexData for the sub-index LiveData, but stores no as-of date.
     */
    private fun setSubIndexData(async: Async<List<IndexInfo>>) {
        setStateSubIndex {
            copy(
                isLoading = true
            )
        }

        when (async) {
            Uninitialized -> setStateSubIndex {
                copy(
                    isLoading = true
                )
            }
            is Loading -> setStateSubIndex {
                copy(
                    isLoading = true
                )
            }
            is Fail -> {
                setStateSubIndex {
                    copy(
                        error = async.error,
                        isLoading = false
                    )
                }
            }
            is Success -> {
                val data = async.invoke()
                setStateSubIndex {
                    copy(
                        isLoading = false,
                        data = data,
                        error = null
                    )
                }
            }
        }
    }

    /**
     * Returns whatever GetIndexSubIndexAsOfDate yields, such as the date stored after a successful
     * index load.
     */
    fun getAsOfDate(): String {
        return getAsOfDateIndexSubIndexAsOfDate.invoke()
    }

    private fun setState(reducer: IndexSubIndexViewState.() -> IndexSubIndexViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = reducer(_viewState.value ?: IndexSubIndexViewState())
        }
    }

    private fun setStateSubIndex(reducer: IndexSubIndexViewState.() -> IndexSubIndexViewState) {
        // The reducer is applied twice: once posted from the calling thread, and again in a Main
        // coroutine reading the value then current. Each reducer here only sets fixed fields, so
        // both applications give the same state.
        _viewStateSubIndex.postValue(reducer(viewStateSubIndex.value ?: IndexSubIndexViewState()))
        viewModelScope.launch(Dispatchers.Main) {
            _viewStateSubIndex.value =
                reducer(_viewStateSubIndex.value ?: IndexSubIndexViewState())
        }
    }

    /**
     * Same as fetchData: cancels any running load and starts all three flows again.
     */
    fun refreshData() = fetchData()

    override fun onCleared() {
        // viewModelScope is cancelled by the framework, but this separate scope must be cancelled
        // here, or its collection would outlive the ViewModel.
        scope.cancel()
        super.onCleared()
    }
}
