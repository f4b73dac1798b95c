/*
 * Holds the screen state for one day's share prices. fetchData collects the price flow in a scope
 * it replaces on each call, and setData turns every Async emission into a view-state change
 * through setState. A non-empty success also starts an index-history fetch for the first row's
 * date, which is posted to nepseData. The last full list is kept so that filterData can narrow it
 * without fetching again, while setDateSelected and refreshData fetch again for the stored date.
 */
package com.pelvavia.sections.todaysshareprice.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.sections.liveTrading.domain.NepseIndex
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex
import com.pelvavia.sections.todaysshareprice.interactors.FetchNepseIndexHistoryTrading
import com.pelvavia.sections.todaysshareprice.interactors.FetchTodaysSharePrice
import com.pelvavia.sections.todaysshareprice.interactors.GetTodaysSharePriceAsOfDate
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
import kotlinx.coroutines.flow.collectLatest

class TodaysSharePriceViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchTodaysSharePrice: FetchTodaysSharePrice,
    private val fetchNepseIndexHistoryTrading: FetchNepseIndexHistoryTrading,
    private val getTodaysSharePriceAsOfDate: GetTodaysSharePriceAsOfDate,
) : ViewModel() {
    private val _viewState: MutableLiveData<TodaysSharePriceViewState> =
        MutableLiveData(TodaysSharePriceViewState(true,))

    val viewState: LiveData<TodaysSharePriceViewState> = _viewState

    internal val _nepseData: MutableLiveData<NepseIndex> = MutableLiveData()
    val nepseData = _nepseData

    /**
     * Stays empty until setDateSelected runs, so refreshData before any date is picked repeats the
     * first fetch.
     */
    private var dateSelected: String = ""
    /**
     * Unfiltered copy of the last successful result. filterData always searches this list, never
     * the filtered data on screen.
     */
    private var completeList = mutableListOf<CompanyIndex>()
    /**
     * Replaced by each fetchData call. With the SupervisorJob, a failing index-history child does
     * not cancel the price collection.
     */
    var scope: CoroutineScope = CoroutineScope(SupervisorJob())

    init {
        dateSelected = ""
        fetchData("")
    }

    fun fetchData(date: String) {
        // Cancelling first stops the previous price collection and any index fetch it launched, so
        // a late emission for an old date cannot overwrite the new one.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob())

        scope.launch {
            fetchTodaysSharePrice(date).collectLatest {
                setData(it)
            }
        }
    }

    /**
     * Fail keeps whatever data is already in the state and only adds the error.
     */
    internal fun setData(data: Async<List<CompanyIndex>>) {
        when (data) {
            Uninitialized -> {
                setState { copy(isLoading = true) }
            }
            is Fail -> {
                setState { copy(isLoading = false, error = data.error ) }
            }
            is Loading -> {
                setState { copy(isLoading = true) }
            }
            is Success -> {
                val result = data()
                // The index history is fetched for the date of the first returned row; a day
                // without rows has none.
                if (result.isNotEmpty()) fetchTickerDate(result.first().date)
                // Stored unfiltered so that later queries start from the whole day.
                completeList = result.toMutableList()
                setState {
                    copy(data = result, isLoading = false, error = null)
                }
            }
        }
    }

    private fun fetchTickerDate(date : String) {
        scope.launch(Dispatchers.IO) {
            fetchNepseIndexHistoryTrading(date)
                .collectLatest {
                    val nepse = it.invoke()
                    // Emissions whose invoked value is null are skipped, so nepseData keeps the
                    // last index posted.
                    if (nepse != null){
                        // postValue is used because this runs on Dispatchers.IO rather than the
                        // main thread.
                        _nepseData.postValue(nepse)
                    }
                }
        }
    }


    /*
    * helper functions
    * */
    private fun setState(reducer: TodaysSharePriceViewState.() -> TodaysSharePriceViewState) {
        // Each reducer reads the current value on the main thread when it runs, so queued changes
        // build on one another in launch order.
        viewModelScope.launch(Dispatchers.Main) {
            val value = viewState.value ?: TodaysSharePriceViewState()
            _viewState.value = value.reducer()
        }
    }

    fun refreshData() {
        fetchData(dateSelected)
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }

    fun setDateSelected(date: String) {
        dateSelected = date
        // Clearing the data first keeps the old day's rows off screen while the new date loads.
        setState { copy(isLoading = true, data = ArrayList(), error = null) }

        fetchData(dateSelected)
    }

    fun filterData(query: String) {

        // isBlank also covers the empty case, so a query of only spaces shows the whole list.
        if (query.isEmpty() || query.isBlank()) {
            setState { copy(isLoading = false, data = completeList, error = null) }
        } else {
            setState {
                copy(
                    isLoading = false,
                    data = completeList.filter {
                        // Case-insensitive substring match on the symbol, so "nab" matches
                        // "NABIL".
                        it.stockSymbol.contains(
                            query,
                            true
                        )
                    },
                    error = null)
            }
        }
    }

    fun getAsOfDate(): String {
        return getTodaysSharePriceAsOfDate()
    }
}
