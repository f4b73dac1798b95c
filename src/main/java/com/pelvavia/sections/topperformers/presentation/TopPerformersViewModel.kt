/*
 * Loads a top-performers stock list for the category given in saved state and exposes it as
 * LiveData view state. fetchData runs at construction and on refresh, and replaces its private
 * coroutine scope each time so only the latest request keeps collecting. Each Async emission from
 * FetchTopPerformers goes through setData, which turns it into loading, data or error and, on
 * success, stores an as-of date. All state changes pass through setState as copy reducers.
 */
package com.pelvavia.sections.topperformers.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.adapter.TopPerformersAdapter
import com.pelvavia.sections.topperformers.domain.NepseStock
import com.pelvavia.sections.topperformers.interators.FetchTopPerformers
import com.pelvavia.sections.topperformers.interators.StoreTopPerformersAsOfDate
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

class TopPerformersViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchTopPerformers: FetchTopPerformers,
    private val storeTopPerformersAsOfDate: StoreTopPerformersAsOfDate
) : ViewModel() {

    private val _viewState = MutableLiveData(TopPerformersViewState(isLoading = true))
    val viewState: LiveData<TopPerformersViewState>
        get() = _viewState

    val categoryType: Int = savedStateHandle["fragmentType"] ?: 0
    var mdpModuleUrl = ""

    private var scope = CoroutineScope(SupervisorJob())

    init {
        fetchData()
    }

    fun fetchData() {
        // Cancelling the old scope stops any earlier collection, so a refresh cannot interleave
        // old emissions with the new request's results.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob())
        scope.launch(Dispatchers.IO) {
            // Maps the adapter's category constant to the model name that FetchTopPerformers is
            // called with.
            val model = when (categoryType) {
                TopPerformersAdapter.GAINERS -> "gainers"
                TopPerformersAdapter.TURNOVERS -> "turnover"
                TopPerformersAdapter.SHARES_TRADED -> "sharestraded"
                TopPerformersAdapter.NO_TRANSACTIONS -> "transactions"
                TopPerformersAdapter.LOSERS -> "losers"
                else -> ""
            }
            fetchTopPerformers(model).collect {
                setData(it)
            }
        }
    }

    private fun setData(topPerformers: Async<List<NepseStock>>) {
        setState { copy(isLoading = true) }
        when (topPerformers) {
            is Uninitialized, is Loading -> {
                setState { copy(isLoading = true) }
            }

            is Success -> {
                val data = topPerformers.invoke()
                viewModelScope.launch(Dispatchers.IO) {
                    // The stored as-of date is the first stock's displayDate, or today's date
                    // through DateUtility when the list is empty.
                    val lastFetchDate =
                        if (data.isEmpty()) DateUtility.getAsOfDate(Calendar.getInstance().time) else data.first().displayDate
                    storeTopPerformersAsOfDate(lastFetchDate)
                }
                setState { copy(data = data, isLoading = false, error = null) }
            }

            is Fail -> {
                setState { copy(error = topPerformers.error, isLoading = false) }
            }

        }
    }

    private fun setState(reducer: TopPerformersViewState.() -> TopPerformersViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            // Falls back to a default state if the LiveData holds null, then applies the reducer;
            // dispatching to Main lets the IO coroutines call setState.
            _viewState.value = (viewState.value ?: TopPerformersViewState()).reducer()
        }
    }


    fun refreshData() {
        fetchData()
    }

    override fun onCleared() {
        // The fetch scope is separate from viewModelScope, so it is cancelled here or its
        // collection would outlive the ViewModel.
        scope.cancel()
        super.onCleared()
    }

}
