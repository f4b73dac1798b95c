/*
 * Loads the user's holdings page by page and exposes them as LiveData view state. Construction
 * starts the first fetch, and each later fetchData call asks for the page after the stored
 * pagingInfo. The collected Async results go to setData, which folds them into the state through
 * setState. refreshData drops the paging and the items to start over, and a 401 failure clears the
 * user data.
 */
package com.pelvavia.sections.portfolio.ui.myholding.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.model.MyPosition
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.portfolio.ui.myholding.interactors.FetchMyHolding
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class MyHoldingViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchMyHolding: FetchMyHolding,
    private val clearUserData: ClearUserData
) : ViewModel() {

    /**
     * Null until a page succeeds; after that it holds the last loaded pager, from which the next
     * page number follows.
     */
    private var pagingInfo: PagingInfo? = null
    private var fetchJob: Job? = null
    /**
     * Starts in the loading state because init launches the first fetch straight away.
     */
    private val _viewState = MutableLiveData(MyHoldingViewState(isLoading = true))
    val  viewState: LiveData<MyHoldingViewState> = _viewState

    init {
        fetchData()
    }
    fun fetchData(){
        // One request at a time: calls made while a fetch runs are ignored, not queued.
        if (fetchJob?.isActive == true) return

        val pager = pagingInfo
        // No pages are left, so this returns without setting the loading flag.
        if (pager !=null && pager.totalNextPages<=0){
            return
        }else{
            setState {
                copy(isLoading = true)
            }
        }

        fetchJob = viewModelScope.launch (Dispatchers.Main){
            val current = pagingInfo
            // The first request uses PagingInfo's defaults; later ones bump pageNo, so after page
            // 2 this asks for page 3.
            val pager = current?.copy(pageNo = current.pageNo + 1)?:PagingInfo()
            fetchMyHolding.invoke(pager).flowOn(Dispatchers.IO).collect(::setData)
        }
    }

    internal fun setData(async: Async<PagedList<MyPosition>>){
        when{
            async == Uninitialized || async is Loading -> {
                setState { copy(isLoading = true) }
            }
            async is Fail -> {
                setState {
                    copy(isLoading = false, error = async.error)
                }
                // A 401 also clears the stored user data, on IO.
                if (async.error.code == 401){
                    viewModelScope.launch(Dispatchers.IO) {
                        clearUserData()
                    }
                }
            }
            async is Success -> {
                val pagedList = async.invoke()
                // Set at once, while the matching state update runs later in its own coroutine.
                pagingInfo = pagedList.pager
                setState {
                    // Append the new page to the current items, keeping one entry per company code
                    val currentData = arrayListOf<MyPosition>()
                    currentData.addAll(data)
                    currentData.addAll(pagedList.data)
                    // distinctBy keeps the first entry per code, so older items win: [A, B] plus
                    // [B', C] gives [A, B, C].
                    val distinctList = currentData.distinctBy { position -> position.companyCode }
                    copy(isLoading = false, data = distinctList, error = null)
                }
            }
        }
    }
    private fun setState(reducer: MyHoldingViewState.() -> MyHoldingViewState) {
        // Runs on Main, where LiveData is set; the reducer sees the value current when it runs.
        viewModelScope.launch(Dispatchers.Main){
            _viewState.value = reducer(_viewState.value ?: MyHoldingViewState())
        }
    }

    fun refreshData() {
        // Resetting the pager lets fetchData restart from the first page instead of returning
        // early; the fetch still in flight is dropped, so fetchData's guard lets the new one start
        // and the old page can't land after it.
        fetchJob?.cancel()
        pagingInfo = null
        setState {
            copy(data = arrayListOf())
        }
        fetchData()
    }

}
