/*
 * Loads paged lists of investment opportunities for one category and publishes them as view state.
 * On creation it starts collecting resource URLs into resourceUrls and requests the first page.
 * categoryType, read from the saved state, picks the fetch interactor and the MDP URL used for
 * each request. Each result goes through setData, which maps Async states to loading, error or
 * list updates and stores the returned pager, so the next fetchData asks for the following page.
 * refreshData clears that pager so loading starts over.
 */
package com.pelvavia.sections.investmentopportunities.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.investmentopportunities.domain.InvestmentOpportunity
import com.pelvavia.sections.investmentopportunities.interactors.FetchAuction
import com.pelvavia.sections.investmentopportunities.interactors.FetchBond
import com.pelvavia.sections.investmentopportunities.interactors.FetchFPO
import com.pelvavia.sections.investmentopportunities.interactors.FetchIPO
import com.pelvavia.sections.investmentopportunities.interactors.FetchRight
import com.pelvavia.sections.splash.domain.ResourceUrls
import com.pelvavia.sections.splash.interactors.GetBaseUrls
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class InvestmentOpportunityViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchIPO: FetchIPO,
    private val fetchFPO: FetchFPO,
    private val fetchBond: FetchBond,
    private val fetchRight: FetchRight,
    private val fetchAuction: FetchAuction,
    private val getBaseUrls: GetBaseUrls
): ViewModel() {

    /**
     * Pager from the last successful page. Null means nothing has loaded yet or a refresh was
     * requested, so the next fetch sends a default PagingInfo.
     */
    private var pagingInfo: PagingInfo? = null

    private val _viewState = MutableLiveData(InvestmentOpportunityViewState(isLoading = true))
    val viewState: LiveData<InvestmentOpportunityViewState>
        get() = _viewState

    internal val _resourceUrls: MutableLiveData<ResourceUrls?> = MutableLiveData(null)
    val resourceUrls: LiveData<ResourceUrls?>
        get() = _resourceUrls

    /**
     * Falls back to 0 when the argument is absent, and 0 matches no branch in fetchData, so no
     * page is ever fetched.
     */
    val categoryType = savedStateHandle.get<Int>("categoryType") ?: 0

    var mdpModuleUrl = ""
    var categoryName: String = ""

    /**
     * Kept apart from viewModelScope so fetchData can cancel an in-flight page load without
     * touching the URL collection; onCleared cancels it.
     */
    private var scope = CoroutineScope(SupervisorJob())

    init {
        fetchResourceUrls()
        fetchData()
    }

    private fun fetchResourceUrls() = viewModelScope.launch {
        getBaseUrls().collect {
            _resourceUrls.value = it.invoke()
        }
    }

    fun fetchData() {
        // Only load when this is the first page or more pages remain
        if ((pagingInfo == null || pagingInfo!!.totalNextPages > 0)) {
            // Stops collecting the previous request's flow, so only the latest request keeps
            // feeding setData.
            scope?.cancel()
            scope = CoroutineScope(SupervisorJob())
            scope!!.launch(Dispatchers.IO) {
                // Asks for the page after the stored one, so a stored pageNo of 2 gives a query
                // for page 3.
                val query = pagingInfo?.let { it.copy(pageNo = it.pageNo.plus(1)) }
                    ?: PagingInfo()
                when (categoryType) {
                    1 -> {
                        categoryName = "Auction".lowercase(Locale.ROOT)
                        // Read once when the request starts, so this stays empty if the resource
                        // URLs have not arrived yet.
                        mdpModuleUrl = resourceUrls.value?.mdpUrls?.auction ?: ""
                        fetchAuction(query).collect { setData(it) }
                    }
                    2 -> {
                        categoryName = "IPO".lowercase(Locale.ROOT)
                        mdpModuleUrl = resourceUrls.value?.mdpUrls?.ipo ?: ""
                        fetchIPO(query).collect { setData(it) }
                    }
                    3 -> {
                        categoryName = "FPO".lowercase(Locale.ROOT)
                        mdpModuleUrl = resourceUrls.value?.mdpUrls?.fpo ?: ""
                        fetchFPO(query).collect { setData(it) }
                    }
                    4 -> {
                        categoryName = "BOND".lowercase(Locale.ROOT)
                        mdpModuleUrl = resourceUrls.value?.mdpUrls?.bond ?: ""
                        fetchBond(query).collect { setData(it) }
                    }
                    5 -> {
                        categoryName = "RIGHT".lowercase(Locale.ROOT)
                        mdpModuleUrl = resourceUrls.value?.mdpUrls?.right ?: ""
                        fetchRight(query).collect { setData(it) }
                    }
                }
            }
        }
    }

    internal fun setData(investmentOpportunityList: Async<PagedList<InvestmentOpportunity>>) {
        // Both this and the reducer below are posted to the main thread rather than applied at
        // once.
        setState { copy(isLoading = true) }
        when (investmentOpportunityList) {
            is Uninitialized, is Loading ->
                setState {
                    copy(isLoading = true)
                }
            is Fail ->
                setState {
                    copy(isLoading = false, error = investmentOpportunityList.error)
                }
            is Success -> {
                val newPageData = investmentOpportunityList.invoke()
                // Stored before the state update, so a following fetchData sees the new
                // totalNextPages and stops when it reaches 0.
                pagingInfo = newPageData.pager
                setState {
                    val newData = arrayListOf<InvestmentOpportunity>()
                    // Pages after the first are appended to the current list. Page 1 replaces
                    // it, which is what lets a refresh reset the list. For
                    // example, 10 shown plus 10 from page 2 gives 20 before de-duplication.
                    if (newPageData.pager.pageNo > 1) {
                        // Assumes a page after the first only arrives once the list holds data.
                        newData.addAll(investmentOpportunities!!)
                    }
                    newData.addAll(newPageData.data)
                    // Keeps the first item for each investmentId, so an item repeated on a later
                    // page stays at its earlier position.
                    val distinctList = newData.distinctBy {
                        it.investmentId
                    }.toList()
                    copy(isLoading = false, investmentOpportunities = distinctList, error = null)
                }
            }
        }
    }

    private fun setState(reducer: InvestmentOpportunityViewState.() -> InvestmentOpportunityViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            // With no current value, the reducer is applied to a default state instead.
            val oldState = _viewState.value ?: InvestmentOpportunityViewState()
            _viewState.value = oldState.reducer()
        }
    }

    fun refreshData() {
        // The next request then uses default paging, and setData replaces the list whenever that
        // page reports pageNo 1.
        pagingInfo = null
        fetchData()
    }

    override fun onCleared() {
        // Cancels the page-load scope here because viewModelScope does not own it.
        if (scope.isActive)
            scope.cancel()
        super.onCleared()
    }
}
