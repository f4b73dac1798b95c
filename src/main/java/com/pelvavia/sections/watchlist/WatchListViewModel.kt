/*
 * Keeps the watch list screen's state in LiveData and in step with the fetch, add and delete
 * interactors. fetchData streams Async results into setData, which turns loading, failure and
 * success into state. Add and remove change the shown list at once and send their requests in the
 * background. Every change goes through setState, which applies a reducer on the main thread to
 * whatever value is current when it runs.
 */
package com.pelvavia.sections.watchlist

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.model.CompanyInfo
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.watchlist.interactor.AddWatchList
import com.pelvavia.sections.watchlist.interactor.DeleteWatchList
import com.pelvavia.sections.watchlist.interactor.FetchWatchList
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.ResponseCode
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WatchListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchWatchList: FetchWatchList,
    private val deleteWatchList: DeleteWatchList,
    private val addWatchList: AddWatchList,
    @ApplicationContext private val applicationContext: Context,
    private val clearUserData: ClearUserData
)  : ViewModel() {

    /**
     * Starts as loading, so progress shows before the first fetch result arrives.
     */
    private val _viewState: MutableLiveData<WatchListViewState> = MutableLiveData(WatchListViewState(isLoading = true))
    val viewState: LiveData<WatchListViewState> = _viewState

    /**
     * Falls back to 0 when the saved state has no fragmentType entry.
     */
    val categoryType: Int = savedStateHandle.get<Int>("fragmentType") ?: 0

    var mdpModuleUrl: String = ""

    /**
     * Kept apart from viewModelScope so that a new fetch can cancel only the previous fetch.
     */
    private var scope = CoroutineScope(SupervisorJob())

    fun fetchData() {
        // Cancelling stops any earlier collection, so a stale fetch can no longer overwrite newer
        // state. A cancelled scope cannot launch again, which is why a new one is made.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob())
        scope.launch(Dispatchers.IO) {
            fetchWatchList()
                .collect { setData(it) }
        }
    }


    internal fun setData(async: Async<List<CompanyInfo>>) {
        // Each branch below queues its reducer after this one, so the branch decides the final
        // state.
        setState { copy(isLoading = true) }

        if (async == Uninitialized || async is Loading) {
            setState { copy(isLoading = true) }
        } else if (async is Fail) {
            setState { copy(isLoading = false, error = async.error) }
            // Unauthorized: drop the stored user data
            if (async.error.code == ResponseCode.USER_UNAUTHORIZED) {
                // Runs in viewModelScope, so the clear survives a later fetchData cancelling the
                // fetch scope.
                viewModelScope.launch(Dispatchers.IO) {
                    clearUserData()
                }
            }
        } else if (async is Success) {
            val data = async()
            setState { copy(isLoading = false, data = data, error = null) }
        }
    }

    private fun setState(reducer: WatchListViewState.() -> WatchListViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            // With no value yet, the reducer runs on a default state instead.
            val newState = viewState.value?.reducer() ?: WatchListViewState().reducer()
            _viewState.value = newState
        }
    }

    fun refreshData() {
        fetchData()
    }


    /**
     * The request's emissions are collected only to run the flow and are never read.
     */
    fun addWatchList(companyInfo: CompanyInfo) {
        setState {
            val tempList = arrayListOf<CompanyInfo>()
            tempList.addAll(data)
            tempList.add(companyInfo)
            copy(isLoading = false, data = tempList, error = null)
        }

        viewModelScope.launch(Dispatchers.IO) {
            addWatchList(companyInfo.companyId).collect {}
        }
    }

    override fun onCleared() {
        // This scope is not tied to the ViewModel's lifecycle, so it has to be cancelled here.
        if (scope.isActive) {
            scope.cancel()
        }
        super.onCleared()
    }

    fun removeWatchList(map: Map<CompanyInfo, Boolean>) {
        setState {
            copy(isLoading = true)
        }
        // Only the ticked companies: one ticked and then unticked stays false in the map.
        val ticked = map.filterValues { it }.keys
        setState {
            // Works on the state current when it runs, as addWatchList does, so an add still
            // queued is kept.
            val tempList = arrayListOf<CompanyInfo>()
            tempList.addAll(data)
            for (companyInfo in ticked) {
                // Removes only the last match for each ticked company: data [A, B, A] with A
                // ticked becomes [A, B].
                val index = tempList.indexOfLast { it.companyId == companyInfo.companyId }
                if (index >= 0) tempList.removeAt(index)
            }
            copy(isLoading = false, data = tempList, error = null)
        }

        for (companyInfo in ticked) {
            // Each ticked company gets its own delete request in a separate coroutine.
            viewModelScope.launch(Dispatchers.IO) {
                deleteWatchList(companyInfo.companyId)
                    .collect {}
            }
        }
    }
}
