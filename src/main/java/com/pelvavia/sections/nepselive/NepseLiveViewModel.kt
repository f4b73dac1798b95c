/*
 * Loads the market status for a live market screen and publishes it as LiveData. fetchData
 * restarts a private coroutine scope and collects the status flow on the IO dispatcher. It passes
 * each Async emission to setData, which maps it to a loading, error or data state. Every change
 * goes through setState, which applies a reducer on the main thread. getAsOfDate reads per-tab
 * date labels from separate interactors.
 */
package com.pelvavia.sections.nepselive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.model.MarketStatus
import com.pelvavia.sections.index_subindex.interactors.GetIndexSubIndexAsOfDate
import com.pelvavia.sections.liveTrading.interators.GetLiveTradingAsOfDate
import com.pelvavia.sections.nepselive.interactors.FetchMarketStatus
import com.pelvavia.sections.todaysshareprice.interactors.GetTodaysSharePriceAsOfDate
import com.pelvavia.sections.topperformers.interators.GetTopPerformersAsOfDate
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
import kotlinx.coroutines.launch

class NepseLiveViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchMarketStatus: FetchMarketStatus,
    private val getLiveTradingAsOfDate: GetLiveTradingAsOfDate,
    private val getAsOfDateIndexSubIndexAsOfDate: GetIndexSubIndexAsOfDate,
    private val getTodaysSharePriceAsOfDate: GetTodaysSharePriceAsOfDate,
    private val getTopPerformersAsOfDate: GetTopPerformersAsOfDate,
) : ViewModel() {

    /**
     * Starts in the loading state so the screen shows progress before the first emission arrives.
     */
    private val _viewState = MutableLiveData(NepseLiveViewState(isLoading = true))
    val viewState: LiveData<NepseLiveViewState> = _viewState

    /**
     * Reads the fragmentType argument from saved state and falls back to 0 when it is absent.
     */
    val categoryType = savedStateHandle.get<Int>("fragmentType") ?: 0
    var mdpModuleUrl = ""

    /**
     * Not tied to viewModelScope, so it has to be cancelled by hand in fetchData and onCleared.
     */
    private var scope = CoroutineScope(SupervisorJob())

    fun fetchData() {
        // Cancelling first stops any earlier collection, so repeated refreshes never leave two
        // collectors running. A cancelled scope cannot launch again, which is why a new one is
        // made.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob())
        scope.launch(Dispatchers.IO) {
            fetchMarketStatus.invoke().collect {
                setData(it)
            }
        }
    }

    private fun setData(it: Async<MarketStatus>) {
        // Each emission first forces loading, and the branch below then overrides it. Both
        // reducers run on the main thread in the order they were posted.
        setState { copy(isLoading = true) }
        when (it) {
            Uninitialized, is Loading -> setState {
                copy(isLoading = true)
            }

            is Fail -> setState {
                // The previous item is kept, so old data can stay visible beside the error.
                copy(isLoading = false, error = it.error)
            }

            is Success -> {
                val item = it.invoke()
                setState {
                    copy(isLoading = false, item = item, error = null)
                }
            }
        }
    }

    private fun setState(reducer: NepseLiveViewState.() -> NepseLiveViewState) {
        // Posted to Main because the collector runs on IO and LiveData.value must be set on the
        // main thread.
        viewModelScope.launch(Dispatchers.Main) {
            // When no value exists yet, the reducer starts from a non-loading state holding a
            // default MarketStatus.
            _viewState.value = viewState.value.run {
                (this ?: NepseLiveViewState(
                    isLoading = false,
                    item = MarketStatus(false, "")
                ))
            }.reducer()
        }
    }

    fun refreshData() {
        fetchData()
    }

    fun getAsOfDate(position: Int): String {
        // Positions 0 to 3 select the index, live trading, top performers and today's share price
        // dates. Any other position gives an empty string.
        return when (position) {
            0 -> getAsOfDateIndexSubIndexAsOfDate.invoke()
            1 -> getLiveTradingAsOfDate.invoke()
            2 -> getTopPerformersAsOfDate.invoke()
            3 -> getTodaysSharePriceAsOfDate.invoke()
            else -> ""
        }
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
