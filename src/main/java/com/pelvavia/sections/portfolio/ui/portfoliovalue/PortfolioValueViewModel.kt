/*
 * Holds the portfolio value screen's state, loaded from two flows (sector-wise holdings and the
 * portfolio summary), each collected in its own IO coroutine. Every emission is mapped by setData
 * or setSummaryData to a reducer, and setState applies reducers on the main thread, so both
 * sources update one shared PortfolioValueViewState. Because the sources share isLoading and
 * error, those fields reflect whichever source reported last.
 */
package com.pelvavia.sections.portfolio.ui.portfoliovalue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.model.MyPosition
import com.pelvavia.model.PortfolioSummary
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.portfolio.data.PortfolioSectorwise
import com.pelvavia.sections.portfolio.interactors.FetchPortfolioSummary
import com.pelvavia.sections.portfolio.interactors.FetchSectorwiseHolding
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PortfolioValueViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchPortfolioSummary: FetchPortfolioSummary,
    private val fetchSectorwiseHolding: FetchSectorwiseHolding,
    private val clearUserData: ClearUserData
) : ViewModel() {

    private val _viewState = MutableLiveData(PortfolioValueViewState(true))
    val viewState: LiveData<PortfolioValueViewState> = _viewState
    /**
     * Filled only by a sector-wise Success; until then getMyPosition returns empty lists.
     */
    private var mapMyPosition = mapOf<String, List<MyPosition>>()

    init {
        fetchData()
    }

    /**
     * Each call launches two new, concurrent collectors; either flow may emit first.
     */
    fun fetchData() {
        setState { copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            fetchSectorwiseHolding().collect {
                setData(it)
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            fetchPortfolioSummary().collect {
                setSummaryData(it)
            }
        }
    }

    internal fun setSummaryData(async: Async<PortfolioSummary>) {
        when (async) {
            Uninitialized -> setState { copy(isLoading = true) }
            is Loading -> setState { copy(isLoading = true) }
            is Fail -> {
                // This error replaces any error set by the other flow.
                setState { copy(isLoading = false, error = async.error) }
                // An unauthorized response means the session is no longer valid
                if(async.error.code == 401){

                    // Clearing runs in a separate IO coroutine, after the error state has been
                    // queued.
                    viewModelScope.launch(Dispatchers.IO) {
                        clearUserData.invoke()
                    }
                }
            }
            is Success -> {
                val data = async.invoke()
                setState { copy(isLoading = false,data = data, error = null) }
            }
        }
    }

    internal fun setData(async: Async<PortfolioSectorwise>) {

        when (async) {
            Uninitialized -> setState { copy(isLoading = true) }
            is Loading -> setState { copy(isLoading = true) }
            is Fail -> setState { copy(isLoading = false, error = async.error) }
            is Success -> {
                val data = async.invoke()
                // distinctBy keeps the first entry per companyGroup, so groups A, A, B give two
                // rows: the first A and B.
                setState { this.copy(isLoading = false, sectorwiseInfo = data.sectorwise.distinctBy{it.companyGroup}, error = null) }
                mapMyPosition = data.sectorwiseMyPosition
            }
        }
    }

    private fun setState(reducer: PortfolioValueViewState.() -> PortfolioValueViewState) {
        // Collectors run on IO, but LiveData.value must be set on the main thread. Each reducer
        // reads the latest value when it runs, so updates from both flows combine rather than
        // overwrite.
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = (_viewState.value ?: PortfolioValueViewState()).reducer()
        }
    }

    fun refreshData() {
        fetchData()

    }

    fun getMyPosition(companyGroup: String): List<MyPosition> {
        // An unknown group, or any group before data loads, yields an empty list.
        return mapMyPosition[companyGroup] ?: emptyList()
    }
}
