/*
 * Loads a company's dividend-rights list page by page and exposes it as LiveData view state.
 * Creating the model starts collecting base URLs, and each emitted value is stored and triggers
 * fetchData. fetchData requests the page after the last received pager on the IO dispatcher. Every
 * result passes through setData, which turns Async states into view state via setState.
 * refreshData clears paging so the next fetch starts over.
 */
package com.pelvavia.sections.company_detail.right_dividend.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.company_detail.right_dividend.interactor.FetchRightDividend
import com.pelvavia.sections.investmentopportunities.domain.DividentRights
import com.pelvavia.sections.splash.domain.ResourceUrls
import com.pelvavia.sections.splash.interactors.GetBaseUrls
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InvestmentOpportunityRDViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchRightDividend: FetchRightDividend,
    private val getBaseUrls: GetBaseUrls,
): ViewModel() {

    /**
     * Stays null until a page succeeds, then holds the last pager, which decides the next request
     * and whether more remain.
     */
    private var pagingInfo: PagingInfo? = null
    private val _viewState = MutableLiveData(InvestmentOpportunityRDViewState(isLoading = true))
    val viewState: LiveData<InvestmentOpportunityRDViewState> = _viewState

    internal val _resourceUrls = MutableLiveData<ResourceUrls?>(null)
    val resourceUrls: LiveData<ResourceUrls?> = _resourceUrls

    private fun fetchResourceUrls() = viewModelScope.launch {
        getBaseUrls.invoke().collect {
            _resourceUrls.value = it()
            fetchData()
        }
    }

    fun fetchData() {

        // With pagingInfo null (first load or after refreshData) a fetch always proceeds.
        if (pagingInfo != null && pagingInfo!!.totalNextPages <= 0) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {

            // Example: a last pager with pageNo 2 requests pageNo 3, and with no pager a default
            // PagingInfo is used.
            val nextPagingInfo = pagingInfo?.let { it.copy(pageNo = it.pageNo + 1) } ?: PagingInfo()
            val resourceUrl = resourceUrls.value
            mdpModuleUrl = resourceUrl?.mdpUrls?.ipo?:""

            fetchRightDividend.invoke(companyCode, nextPagingInfo).collect {
                setData(it)
            }

        }
    }

    internal fun setData(data: Async<PagedList<DividentRights>>) {

        // setState posts to the main thread, so this update and the branch's update apply in call
        // order.
        setState { copy(isLoading = true) }

        when(data) {
            Uninitialized -> {
                setState { copy(isLoading = true) }
            }

            is Loading -> {
                setState { copy(isLoading = true) }
            }

            is Success -> {

                val rowList = data()

                pagingInfo = rowList.pager

                setState {

                    val setList: MutableList<DividentRights> = mutableListOf()
                    // Page 1 replaces the list; later pages append to the rows already shown.
                    if(rowList.pager.pageNo > 1) {
                        setList.addAll(listItems)
                    }

                    setList.addAll(rowList.data)

                    copy(
                        isLoading = false,
                        listItems = setList.distinctBy {
                            it.sn
                        },
                        error = null,
                        pageNo = rowList.pager.pageNo
                    )

                }

            }

            is Fail -> {
                setState {
                    // On failure the existing listItems are kept; only the loading flag and error
                    // change.
                    copy(isLoading = false, error = data.error)
                }
            }
        }
    }


    /**
     * setData runs on the IO coroutine, but LiveData's value must be set on the main thread, so
     * the reducer is applied there to the state current at that moment.
     */
    private fun setState(reducer: InvestmentOpportunityRDViewState.() -> InvestmentOpportunityRDViewState) {

        viewModelScope.launch(Dispatchers.Main) {
            val currentState = _viewState.value ?: InvestmentOpportunityRDViewState()
            _viewState.value = reducer.invoke(currentState)
        }

    }


    fun refreshData() {
        pagingInfo = null

        fetchData()
    }

    /**
     * If the saved arguments have no CompanyCode key, an empty code is sent to fetchRightDividend.
     */
    val companyCode: String = savedStateHandle.get<String>("CompanyCode")?:""

    var mdpModuleUrl = ""

    init {
        fetchResourceUrls()
    }
}
