/*
 * Loads a paged list of Merger items for the category read from saved state and exposes it as
 * LiveData. fetchData requests the next page through FetchMerger in a scope that is cancelled and
 * rebuilt on each request. Every emitted Async result goes through setData, which maps it onto
 * MergerViewState with setState on the main thread. pagingInfo is the shared cursor: null means
 * start from the first page, and refreshData clears it to reload.
 */
package com.pelvavia.sections.merger.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.merger.domain.Merger
import com.pelvavia.sections.merger.interactors.FetchMerger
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

class MergerViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchMerger: FetchMerger
) : ViewModel() {

    /**
     * Falls back to 0 when the saved state has no fragmentType entry.
     */
    val categoryType = savedStateHandle.get<Int>("fragmentType") ?: 0

    /**
     * Replaced on every fetch and cancelled in onCleared; it is separate from viewModelScope, so
     * it is not cancelled with it.
     */
    private var scope = CoroutineScope(SupervisorJob())

    /**
     * Null until the first successful page arrives; after that it holds the last pager and decides
     * whether more pages remain.
     */
    private var pagingInfo: PagingInfo? = null

    private val _viewState = MutableLiveData(MergerViewState(isLoading = true))
    val viewState: LiveData<MergerViewState> = _viewState

    init {
        fetchData()
    }

    fun fetchData() {
        // Fetches only when nothing is loaded yet or the last pager reports pages left; when
        // totalNextPages is 0 the call does nothing.
        if (pagingInfo == null || pagingInfo!!.totalNextPages > 0) {
            // Cancelling the old scope stops the earlier collection, so a previous request can't
            // apply its page after this one starts.
            scope.cancel()
            scope = CoroutineScope(SupervisorJob())

            scope.launch {
                // Request the page after the last loaded one, or the first page when nothing is loaded yet
                val nextPage = pagingInfo?.let { it.copy(pageNo = it.pageNo + 1) } ?: PagingInfo()
                fetchMerger(nextPage, categoryType).apply {
                    // The isActive check, made under the view model's lock, drops emissions that
                    // arrive after this scope was cancelled.
                    collect { synchronized(this@MergerViewModel) { if (isActive) setData(it) } }
                }
            }
        }
    }

    fun setData(async: Async<PagedList<Merger>>) {
        setState { copy(isLoading = true) }
        when (async) {
            is Uninitialized,
            is Loading -> setState { this.copy(isLoading = true) }
            is Fail -> {
                setState {
                    this.copy(
                        isLoading = false,
                        error = async.error
                    )
                }
            }
            is Success -> {
                val result = async.invoke()
                pagingInfo = result.pager.copy(25)
                setState {
                    val mergedList = arrayListOf<Merger>()
                    // Only pages after the first keep the current items, while page 1, as after a
                    // refresh, replaces the list; for example, 3 items shown plus a page 2 of 2
                    // items gives 5.
                    if (result.pager.pageNo > 1) {
                        mergedList.addAll(listItems.distinct())
                    }
                    mergedList.addAll(result.data.distinct())
                    copy(
                        isLoading = false,
                        listItems = mergedList,
                        error = null,
                        pageNo = result.pager.pageNo
                    )
                }
            }
        }
    }

    /**
     * Posts each reducer to the main thread, so LiveData is written only there; the reducer sees
     * the state current when it runs, not when setState was called.
     */
    private fun setState(reducer: MergerViewState.() -> MergerViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = reducer(_viewState.value ?: MergerViewState())
        }
    }

    /**
     * Resetting pagingInfo under the same lock that setData emissions take makes the next fetch
     * request the first page.
     */
    fun refreshData() {
        synchronized(this) {
            pagingInfo = null
            fetchData()
        }
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
