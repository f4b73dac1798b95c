/*
 * Turns a stream of loading, failure and success results for stock events into one observable
 * screen state. The category from saved state picks the query string. fetchData collects the
 * stream on the IO dispatcher in its own scope, and setData maps each result to a state change.
 * setState writes the LiveData only on the main thread. Each new fetch cancels the previous scope
 * first.
 */
package com.pelvavia.sections.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.sections.events.domain.StockEvent
import com.pelvavia.sections.events.interactors.FetchEvents
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class StockEventsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchEvents: FetchEvents
) : ViewModel() {

    private val _viewState = MutableLiveData(StockEventsViewState(isLoading = true))
    val viewState: LiveData<StockEventsViewState> = _viewState

    /**
     * A missing key gives 0, which falls to the else branch and queries with an empty string.
     */
    val categoryType = savedStateHandle.get<Int>("fragmentType") ?: 0

    var mdpModuleUrl = ""

    private var scope = CoroutineScope(SupervisorJob())

    init {
        fetchData()
    }

    fun fetchData() {
        // Stops any earlier collection so a stale stream cannot overwrite newer state; a cancelled
        // scope cannot launch again, hence the fresh one.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob())
        scope.launch(Dispatchers.IO) {
            fetchEvents(
                when (categoryType) {
                    1 -> "upcoming"
                    2 -> "this_month"
                    3 -> "today"
                    else -> ""
                }
            ).collect {
               setData(it)
            }
        }
    }

    private fun setData(stockEvent: Async<List<StockEvent>>) {
        // Each result first marks loading; the branch below then sets the final flags.
        setState {
            copy(isLoading = true)
        }
        when (stockEvent) {
            is Uninitialized -> {
                setState {
                    copy(isLoading = true)
                }
            }
            is Fail -> {
                // Failure keeps the previously shown data and only replaces the error.
                setState {
                    copy(isLoading = false, error = stockEvent.error)
                }
            }
            is Loading -> {
                setState {
                    copy(isLoading = true)
                }
            }
            is Success -> {
                setState {
                    copy(isLoading = false, data = stockEvent(), error = null)
                }
            }
        }
    }

    private fun setState(reducer: StockEventsViewState.() -> StockEventsViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = reducer(viewState.value ?: StockEventsViewState())
        }
    }

    fun refreshData() {
        fetchData()
    }

    override fun onCleared() {
        if (scope.isActive) {
            scope.cancel()
        }
        super.onCleared()
    }
}
