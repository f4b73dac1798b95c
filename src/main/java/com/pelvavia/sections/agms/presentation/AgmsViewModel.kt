/*
 * Loads AGMs page by page through fetchAgms and exposes the loading flag, accumulated list and
 * error as LiveData. fetchData works out the next PagingInfo from the last stored pager, or uses a
 * default one on first load, and passes each emitted Async to setData, which merges pages and
 * stores the new pager. Each fetch cancels the previous private scope before launching a new one.
 * All state writes go through setState on the main thread.
 */
package com.pelvavia.sections.agms.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.agms.domain.Agm
import com.pelvavia.sections.agms.interactors.FetchAgms
import com.pelvavia.sections.company_detail.agms.presentation.AgmsViewState
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@HiltViewModel
class AgmsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchAgms: FetchAgms,
) : ViewModel() {

    /**
     * Starts as loading because init fetches at once.
     */
    private val _viewState = MutableLiveData(AgmsViewState(isLoading = true))
    val viewState: LiveData<AgmsViewState> = _viewState

    private var pagingInfo: PagingInfo? = null

    /**
     * A separate scope lets fetchData cancel a running fetch without touching viewModelScope; it
     * is rebuilt on each fetch because a cancelled scope cannot start new work.
     */
    private var scope = CoroutineScope(SupervisorJob())

    init {
        fetchData()
    }

    fun fetchData() {
        // Fetch only on the first load or while more pages remain
        if (
            pagingInfo?.let { it.totalNextPages > 0 } != false
        ) {
            scope.cancel()
            scope = CoroutineScope(SupervisorJob())
            scope.launch {
                // For example, a stored pageNo of 2 requests page 3.
                val nextPagingInfo = pagingInfo?.let { it.copy(pageNo = it.pageNo + 1) } ?: PagingInfo()
                fetchAgms.invoke(nextPagingInfo).collect {
                    setData(it)
                }
            }
        }
    }

    private fun setData(async: Async<PagedList<Agm>>) {
        // Queued before the case below, so a Fail or Success update overrides it.
        setState { copy(isLoading = true) }

        when (async) {
            is Uninitialized -> setState { copy(isLoading = true) }
            is Loading -> setState { copy(isLoading = true) }
            is Fail -> setState { copy(isLoading = false, error = async.error) }
            is Success -> {
                val result = async.invoke()
                // Stored so that the next fetchData advances from this page and checks
                // totalNextPages.
                pagingInfo = result.pager
                setState {
                    copy(
                        isLoading = false,
                        listItems = ArrayList<Agm>().apply {
                            // Page 1 replaces the list, while later pages append to it; distinctBy
                            // keeps the first item seen for each id.
                            if (result.pager.pageNo > 1) addAll(listItems)
                            addAll(result.data)
                        }.distinctBy { it.id },
                        error = null,
                        pageNo = result.pager.pageNo
                    )
                }
            }
        }
    }

    /**
     * Each update is queued on Main and reads the value current at that moment, falling back to
     * defaults if it is null.
     */
    private fun setState(state: AgmsViewState.() -> AgmsViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = state(_viewState.value ?: AgmsViewState())
        }
    }

    fun refreshData() {
        // Clearing it lets fetchData pass its check and request the default PagingInfo again.
        pagingInfo = null
        fetchData()
    }

    override fun onCleared() {
        // viewModelScope's cancellation does not reach this scope, so it is cancelled here.
        scope.cancel()
        super.onCleared()
    }
}
