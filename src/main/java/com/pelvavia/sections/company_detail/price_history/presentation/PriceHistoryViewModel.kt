/*
 * Holds the paged price history for one company and drives its loading for the screen. fetchData
 * requests the next page through FetchPriceHistory on the IO dispatcher. setData folds each Async
 * result into PriceHistoryViewState, and setState applies each change on the main thread for
 * LiveData observers. pagingInfo keeps the last received pager, which sets both the next page
 * number and when loading stops; refreshData clears it to start again from a default PagingInfo.
 */
package com.pelvavia.sections.company_detail.price_history.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.company_detail.price_history.interactors.FetchPriceHistory
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PriceHistoryViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchPriceHistory: FetchPriceHistory,
) :
    ViewModel() {
    private var pagingInfo: PagingInfo? = null
    private var fetchJob: Job? = null

    private val _viewState = MutableLiveData(PriceHistoryViewState(true))
    val viewState: LiveData<PriceHistoryViewState> = _viewState

    /**
     * Falls back to an empty symbol when the saved state has no CompanyCode entry.
     */
    val companyCode: String = savedStateHandle.get<String>("CompanyCode") ?: ""

    init {
        fetchData()
    }

    fun fetchData() {
        // Ignores calls while a load is still running, so the same page is not requested twice.
        if (fetchJob?.isActive == true) return
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            // Stops once the last pager reports no further pages; on the first load pagingInfo is
            // null, so the request always goes out.
            if (pagingInfo != null && pagingInfo!!.totalNextPages <= 0) {
                return@launch
            }
            setState { copy(isLoading = true) }
            fetchPriceHistory(
                stockSymbol = companyCode,
                pagingInfo?.let { it.copy(pageNo = it.pageNo + 1) } ?: PagingInfo(),
            ).collectLatest {
                setData(it)
            }
        }
    }

    fun setData(async: Async<PagedList<CompanyIndex>>) {
        when (async) {
            Uninitialized, is Loading -> {
                setState { copy(isLoading = true) }
            }

            is Fail -> {
                setState { copy(isLoading = false, error = async.error) }
            }

            is Success -> {
                // itemsPerPage is forced to 25 for every later request, whatever the server
                // returned.
                pagingInfo = async.invoke().pager.copy(itemsPerPage = 25)
                setState {
                    // Pages after the first are appended to the rows already shown
                    val data = mutableListOf<CompanyIndex>().apply {
                        // A response whose pager reports page 1 or below replaces the list. For
                        // example, with ids 1–25 shown and page 2 returning ids 24–48, the result
                        // is ids 1–48, and distinctBy keeps the first-page copies of 24 and 25.
                        if (async.invoke().pager.pageNo > 1) addAll(this@setState.data)
                        addAll(async.invoke().data)
                    }.distinctBy {
                        it.id
                    }

                    copy(
                        isLoading = false,
                        data = data,
                        error = null,
                    )
                }
            }
        }
    }

    private fun setState(reducer: PriceHistoryViewState.() -> PriceHistoryViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            // The reducer runs on the value that is current when the posted block executes, or on
            // a default state if none is set.
            _viewState.value = reducer(_viewState.value ?: PriceHistoryViewState())
        }
    }

    fun refreshData() {
        // Cancelling makes isActive false at once, so the guard in fetchData lets the new load
        // start. Clearing pagingInfo makes it request a default PagingInfo and lifts the
        // no-more-pages stop.
        fetchJob?.cancel()
        pagingInfo = null
        fetchData()
    }

    override fun onCleared() {
        super.onCleared()
    }
}
