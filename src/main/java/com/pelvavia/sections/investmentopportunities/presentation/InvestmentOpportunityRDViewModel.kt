/*
 * Loads a paged list of DividentRights into LiveData view state. On creation it collects base
 * resource URLs, and each emitted value triggers a page fetch. fetchData works out the next page
 * from the last pager, runs the request on a replaceable scope, and passes each Async result to
 * setData. setData then folds that result into the state on the main thread. refreshData clears
 * the pager so the next fetch starts again from a default PagingInfo.
 */
package com.pelvavia.sections.investmentopportunities.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.investmentopportunities.domain.DividentRights
import com.pelvavia.sections.investmentopportunities.interactors.FetchRightDividend
import com.pelvavia.sections.splash.domain.ResourceUrls
import com.pelvavia.sections.splash.interactors.GetBaseUrls
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import javax.inject.Inject

class InvestmentOpportunityRDViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchRightDividend: FetchRightDividend,
    private val getBaseUrls: GetBaseUrls
) : ViewModel() {

    private val _viewState = MutableLiveData(InvestmentOpportunityRDViewState(isLoading = true))
    val viewState: LiveData<InvestmentOpportunityRDViewState> get() = _viewState

    private val _resourceUrls = MutableLiveData<ResourceUrls?>(null)
    val resourceUrls: LiveData<ResourceUrls?> = _resourceUrls

    /**
     * Pager from the last successful page; null means nothing has loaded yet, so the next request
     * uses a default PagingInfo.
     */
    private var pagingInfo: PagingInfo? = null

    /**
     * Falls back to 0 when saved state has no "categoryType" entry.
     */
    val categoryType: Int = savedStateHandle["categoryType"] ?: 0
    var mdpModuleUrl: String = ""

    /**
     * Kept apart from viewModelScope so that starting a new fetch can cancel only the previous
     * page request.
     */
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob())

    init {
        fetchResourceUrls()
    }

    private fun fetchResourceUrls() =
        viewModelScope.launch {
            val resourceUrls = getBaseUrls()
            // Each emission stores the URLs and starts another page fetch.
            resourceUrls.collect {
                _resourceUrls.value = it()
                fetchData()
            }
        }

    fun fetchData() {
        val currentPaging = pagingInfo
        // Stops only once a page has loaded and its pager reports no further pages; before the
        // first load it always proceeds.
        if (currentPaging != null && currentPaging.totalNextPages <= 0) {
            return
        }
        // Drop any running page request before starting a new one
        this@InvestmentOpportunityRDViewModel.scope.cancel()
        this@InvestmentOpportunityRDViewModel.scope = CoroutineScope(SupervisorJob())
        this.scope.launch(Dispatchers.IO) {
            // Example: a last pager with pageNo 2 yields a request for pageNo 3.
            val nextPage = pagingInfo?.let { it.copy(pageNo = it.pageNo.plus(1)) } ?: PagingInfo()
            // Empty string when no URLs have arrived yet.
            mdpModuleUrl = resourceUrls.value?.mdpUrls?.ipo ?: ""
            fetchRightDividend(nextPage).collect(::setData)
        }
    }

    private fun setData(fetchRightDividends: Async<PagedList<DividentRights>>) {
        setState { copy(isLoading = true) }
        when (fetchRightDividends) {
            is Uninitialized -> setState { copy(isLoading = true) }
            is Loading -> setState { copy(isLoading = true) }
            is Fail -> setState {
                copy(
                    isLoading = false,
                    error = fetchRightDividends.error
                )
            }

            is Success -> {
                val dividends = fetchRightDividends()
                pagingInfo = dividends.pager
                setState {
                    val list = mutableListOf<DividentRights>()
                    // Later pages append to the current items; a page numbered 1 or lower starts
                    // the list over.
                    if (dividends.pager.pageNo > 1)
                        list.addAll(listItems)
                    list.addAll(dividends.data)

                    // Keeps the first item for each sn, so entries repeated across pages show
                    // once.
                    val distinctData = list.distinctBy { dr -> dr.sn }

                    copy(
                        isLoading = false,
                        listItems = distinctData,
                        error = null,
                        pageNo = dividends.pager.pageNo,
                    )
                }
            }
        }
    }


    private fun setState(reducer: InvestmentOpportunityRDViewState.() -> InvestmentOpportunityRDViewState) {
        // setData runs on IO, so updates are posted to Main; the reducer reads whatever state
        // exists when it runs.
        viewModelScope.launch(Dispatchers.Main) {
            val value = _viewState.value ?: InvestmentOpportunityRDViewState()
            _viewState.value = value.reducer()
        }
    }

    fun refreshData() {
        // Clearing the pager lets fetchData pass its end-of-pages check and request a default
        // page.
        pagingInfo = null
        fetchData()
    }

    override fun onCleared() {
        if (this@InvestmentOpportunityRDViewModel.scope.isActive) this@InvestmentOpportunityRDViewModel.scope.cancel()
        super.onCleared()
    }
}
