/*
 * Keeps a live stock list and a market index current for the UI by polling both on a one-minute
 * ticker inside a private coroutine scope. On each tick the stock flow is collected into setData,
 * which turns Async states into LiveTradingViewState through setState, and then the index flow is
 * collected into nepseData. refreshData cancels the ticker, makes a new one and restarts the loop.
 * onCleared cancels both the scope and the ticker.
 */
package com.pelvavia.sections.liveTrading.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.sections.liveTrading.domain.NepseIndex
import com.pelvavia.sections.liveTrading.domain.Stock
import com.pelvavia.sections.liveTrading.interators.FetchLiveTrading
import com.pelvavia.sections.liveTrading.interators.FetchNepseLiveTrading
import com.pelvavia.sections.liveTrading.interators.GetLiveTradingAsOfDate
import com.pelvavia.sections.liveTrading.interators.StoreLiveTradingAsOfDate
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
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LiveTradingViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchLiveTrading: FetchLiveTrading,
    private val fetchNepseLiveTrading: FetchNepseLiveTrading,
    private val storeAsOfDate: StoreLiveTradingAsOfDate,
    private val getLiveTradingAsOfDate: GetLiveTradingAsOfDate
) : ViewModel() {
    /**
     * The state starts as loading, so the UI shows progress before the first tick has delivered
     * anything.
     */
    private val _viewState = MutableLiveData(LiveTradingViewState(isLoading = true))
    val viewState: LiveData<LiveTradingViewState> = _viewState
    //fetch every 60 seconds
    private var tickerChannel = ticker(delayMillis = 60000, initialDelayMillis = 0)
    internal val _nepseData = MutableLiveData<NepseIndex>()
    val nepseData: MutableLiveData<NepseIndex> = _nepseData

    /**
     * Kept apart from viewModelScope so fetchData can cancel it and swap in a new one.
     * SupervisorJob stops one failed child from cancelling the scope.
     */
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob())

    init {
            fetchData()
        }

    private fun fetchData() {
        // Cancelling the old scope first means two polling loops never run at the same time after
        // a refresh.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob())
        scope.launch {
            // The loop ends when the ticker channel is cancelled. Within a tick, the index fetch
            // starts only after the stock flow completes.
            for(tick in tickerChannel) {
                fetchLiveTrading().collectLatest {
                    setData(it)
                }
               fetchNepseLiveTrading().collectLatest {
                   val data = it()
                            // A null index is skipped, so the last posted value stays on screen.
                            if(data!=null){
                                _nepseData.postValue(data!!)
                            }
                }
            }
        }
    }

    /**
     * Closing the channel ends the loop until a refreshData starts a new ticker.
     */
    fun cancelTicker(){
        tickerChannel.cancel()
    }

    fun getAsOfDate(): String?{
     return getLiveTradingAsOfDate()
    }
    /**
     * Fail keeps the previous data and adds the error, while Success replaces the data and clears
     * any error.
     */
    internal fun setData(async: Async<List<Stock>>) {
        when (async) {
        Uninitialized, is Loading -> setState {
            copy(
                isLoading = true
            )
        }
        is Fail -> setState { copy(isLoading = false, error = async.error) }
        is Success -> {
            val stocks = async()
            viewModelScope.launch(Dispatchers.IO) {
                // Uses the first stock's date. An empty list falls back to the current time
                // formatted by DateUtility.
                storeAsOfDate(if(stocks.isNotEmpty()) stocks.first().date else DateUtility.getAsOfDate(Calendar.getInstance().time))
            }
            setState {
                    copy(isLoading = false, data = stocks, error = null)
                }
            }
        }
    }

    private fun setState(reducer: LiveTradingViewState.() -> LiveTradingViewState) {
        // When no state exists yet, the reducer runs on a default LiveTradingViewState.
        _viewState.postValue(reducer(_viewState.value ?: LiveTradingViewState()))
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = reducer(_viewState.value ?: LiveTradingViewState())
        }
    }

    fun refreshData(){
        // A new ticker's first tick comes at once, so a refresh fetches now, not at the next minute.
        cancelTicker()
        tickerChannel = ticker(delayMillis = 60000, initialDelayMillis = 0)
        fetchData()
    }

    override fun onCleared() {
        scope.cancel()
        tickerChannel.cancel()
        super.onCleared()
    }
}
