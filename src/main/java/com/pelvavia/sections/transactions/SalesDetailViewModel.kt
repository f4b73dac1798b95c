/*
 * Backs a sales record detail screen with two LiveData streams: one for the fetched record and one
 * for the outcome of deleting it. fetchData and deleteItem collect interactor flows on the IO
 * dispatcher. Each emitted Async is turned into a copy of the current state through a reducer
 * helper. The reducers switch to the main dispatcher before writing, because LiveData.value may
 * only be set there. refreshData simply runs the fetch again.
 */
package com.pelvavia.sections.transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.models.Success
import com.pelvavia.sections.transactions.domain.SalesRecord
import com.pelvavia.sections.transactions.interactors.DeleteSalesRecord
import com.pelvavia.sections.transactions.interactors.FetchSalesRecordDetail
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Uninitialized
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class SalesDetailViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val deleteSalesRecord: DeleteSalesRecord,
    private val recordDetail: FetchSalesRecordDetail
) : ViewModel() {

    /**
     * Starts as not loading, so no progress shows until a delete begins.
     */
    private val _viewState = MutableLiveData<CommonViewState>(CommonViewState(isLoading = false))
    val viewState: LiveData<CommonViewState> = _viewState

    /**
     * Starts as loading, so the screen shows progress until the first fetched result arrives.
     */
    private val _detailViewState = MutableLiveData(SalesDetailViewState(isLoading = true))
    val detailViewState: LiveData<SalesDetailViewState> = _detailViewState

    fun fetchData(id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            recordDetail(id).collect {
                setDetailData(it)
            }
        }
    }

    /**
     * Maps a delete result into viewState; a Success still counts as failure when the server's
     * isDbSuccess flag is false. For example, isDbSuccess false with message m gives isLoading
     * false, isSuccess false, isError true and error ServerError(m, 0).
     */
    private fun setData(async: Async<Success>) {
        // Every call first queues a loading state, and the branch below then queues a second
        // reducer that replaces it.
        setState { copy(isLoading = true) }
        when (async) {
            is Uninitialized -> setState { copy(isLoading = true) }
            is Loading -> setState { copy(isLoading = true) }
            is Fail -> setState { copy(isLoading = false, error = async.error) }
            is com.pelvavia.utility.Success -> {
                val record = async.invoke()
                setState {
                    copy(
                        isLoading = false,
                        isSuccess = record.isDbSuccess,
                        error = when (record.isDbSuccess) {
                            true -> null
                            false -> ServerError(record.dbMessage, 0)
                        },
                        isError = !record.isDbSuccess
                    )
                }
            }
        }
    }

    /**
     * Reads the current value inside the main-thread coroutine, so each reducer applies to the
     * state at that moment rather than one read on the IO thread. A null value falls back to a
     * default state.
     */
    private fun setDetailState(reducer: SalesDetailViewState.() -> SalesDetailViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            val oldState = _detailViewState.value ?: SalesDetailViewState()
            _detailViewState.value = oldState.reducer()
        }
    }

    private fun setState(reducer: CommonViewState.() -> CommonViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            val oldState = _viewState.value ?: CommonViewState()
            _viewState.value = oldState.reducer()
        }
    }

    /**
     * A fetched record replaces detail and clears any earlier error; a Fail keeps the previous
     * detail, stops loading and stores the error.
     */
    private fun setDetailData(async: Async<SalesRecord>) {
        setDetailState { copy(isLoading = true) }
        when (async) {
            is Uninitialized -> setDetailState { copy(isLoading = true) }
            is Loading -> setDetailState { copy(isLoading = true) }
            is Fail -> setDetailState {
                copy(isLoading = false, error = async.error)
            }
            is com.pelvavia.utility.Success -> {
                val record = async.invoke()
                setDetailState { copy(isLoading = false, detail = record, error = null) }
            }
        }
    }

    fun deleteItem(id: Int) {
        // Set before launching, so progress shows even before the flow emits anything.
        setState { copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            deleteSalesRecord(id).collect {
                setData(it)
            }
        }

    }

    fun refreshData(id: Int) {
        fetchData(id)
    }
}
