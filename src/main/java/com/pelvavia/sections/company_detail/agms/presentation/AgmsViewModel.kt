/*
 * Loads a paged list of AGMs for one company code. fetchData collects the FetchAgms flow on the IO
 * dispatcher, and setData turns each Async result into a new AgmsViewState, which setState posts
 * on the main thread. pagingInfo keeps the last pager received and decides the next page to
 * request. refreshData clears it so that loading restarts from the first page.
 */
package com.pelvavia.sections.company_detail.agms.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.agms.domain.Agm
import com.pelvavia.sections.agms.interactors.FetchAgms
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class AgmsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchAgms: FetchAgms
) : ViewModel() {
    private var pagingInfo: PagingInfo? = null
    private var fetchJob: Job? = null

    private val _viewState: MutableLiveData<AgmsViewState> = MutableLiveData(AgmsViewState(isLoading = true))
    val viewState: LiveData<AgmsViewState> = _viewState

    /**
     * A missing argument gives an empty code, which is still passed to fetchAgms.
     */
    val companyCode: String = savedStateHandle.get<String>("COMPANY_CODE") ?: ""

    init {
        fetchData()
    }

    fun fetchData() {
        // Ignores calls while a fetch is running, so repeated calls cannot request the same page
        // twice.
        if (fetchJob?.isActive == true) {
            return
        }
        if (pagingInfo != null) {
            // A known pager with totalNextPages of 0 ends paging, and no job is launched.
            if (pagingInfo!!.totalNextPages <= 0) {
                return
            }
        }
        fetchJob = viewModelScope.launch {
            // The first load uses a default PagingInfo(). Later loads copy the last pager with
            // pageNo plus one, so page 2 becomes 3.
            val pagingParams = pagingInfo?.let { it.copy(pageNo = it.pageNo + 1) } ?: PagingInfo()
            fetchAgms(pagingParams, companyCode).flowOn(Dispatchers.IO).collect { data ->
                setData(data)
            }
        }
    }

    private fun setData(async: Async<PagedList<Agm>>) {
        setState { copy(isLoading = true) }
        when (async) {
            Uninitialized -> {
                setState { copy(isLoading = true) }
            }

            is Loading -> {
                setState { copy(isLoading = true) }
            }

            is Fail -> {
                setState {
                    copy(isLoading = false, error = async.error)
                }
            }

            is Success -> {
                val data = async.invoke()
                pagingInfo = data.pager
                setState {
                    val listItems = arrayListOf<Agm>()
                    // Later pages are added after the current items, while page 1 replaces them,
                    // which is how a refresh drops old rows.
                    if (data.pager.pageNo > 1) {
                        listItems.addAll(this.listItems)
                    }
                    listItems.addAll(data.data)
                    // Removes items repeated across pages by id and keeps the first occurrence.
                    val uniqueList = listItems.distinctBy { it.id }

                    copy(
                        isLoading = false,
                        listItems = uniqueList,
                        error = null,
                        pageNo = data.pager.pageNo
                    )
                }
            }
        }
    }

    private fun setState(reducer: AgmsViewState.() -> AgmsViewState) {
        // LiveData.value must be set on the main thread; results are collected there.
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = reducer(_viewState.value ?: AgmsViewState(isLoading = false))
        }
    }

    fun refreshData() {
        // Cancels before clearing the cursor, because otherwise the active-job check in fetchData
        // would block the reload.
        fetchJob?.cancel()
        pagingInfo = null
        fetchData()
    }

}
