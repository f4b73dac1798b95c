/*
 * Drives a paged list of purchase records for one screen. fetchData asks FetchPurchaseRecords for
 * the next page, and setData folds each Async result into a PurchaseViewState that is exposed as
 * LiveData. The pager from the last successful page decides whether more fetches run and which
 * page comes next, and refreshData clears that pager to start again. Deletes go through
 * DeletePurchaseRecord and setDeleteData, which report the database outcome. Every state change
 * passes through setState.
 */
package com.pelvavia.sections.transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.login.domain.usecase.ClearUserData
import com.pelvavia.sections.transactions.domain.PurchaseRecord
import com.pelvavia.sections.transactions.interactors.DeletePurchaseRecord
import com.pelvavia.sections.transactions.interactors.FetchPurchaseRecords
import com.pelvavia.sections.transactions.interactors.GetCompanyId
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchaseViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchPurchaseRecords: FetchPurchaseRecords,
    private val deletePurchaseRecords: DeletePurchaseRecord,
    private val getCompanyId: GetCompanyId,
    private val clearUserData: ClearUserData
) :
    ViewModel() {
    /**
     * Null until the first successful page arrives. After that it holds the server's pager, which
     * both gates further fetches and gives the next page number.
     */
    private var pagingInfo: PagingInfo? = null
    /**
     * Only the latest page request is kept, so starting a new fetch cancels the previous one.
     */
    private var fetchJob: Job? = null
    private val _viewState = MutableLiveData(PurchaseViewState(isLoading = true))
    val viewState: LiveData<PurchaseViewState> = _viewState

    init {

        // Loads the first page with company id 0 as soon as the view model is created.
        fetchData(0)
    }

    /**
     * A non-empty stock string is first resolved to a company id, and each id emitted triggers a
     * fetch. An empty string fetches with id 0.
     */
    fun fetchMoreData(companyStock:String){
        if(companyStock.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                getCompanyId(companyStock).collect {
                    fetchData(it.companyId)
                }
            }
        }else
            fetchData(0)
    }

    fun fetchData(companyId: Int){
        // Fetches only before any page has loaded or while the server reports remaining pages. If
        // totalNextPages is 0 or null, the call does nothing.
        if(pagingInfo == null || (pagingInfo != null && (pagingInfo?.totalNextPages ?: 0) > 0)){
            fetchJob?.cancel()
            fetchJob = viewModelScope.launch(Dispatchers.IO) {
                // The page number advances from the last pager, so pageNo 2 requests page 3.
                // Without a pager, a default PagingInfo is sent.
                val pagingParams = pagingInfo?.let {
                    it.copy(
                        pageNo = it.pageNo + 1
                    )
                } ?: PagingInfo()
                fetchPurchaseRecords(
                    pagingParams,
                    companyId
                ).collect { withContext(Dispatchers.Main) { setData(it) } }
            }
        }
    }

    internal fun setData(async: Async<PagedList<PurchaseRecord>>) {
        // Every result first clears the error and delete flag and shows loading, before the
        // branch-specific update below.
        setState { copy(isLoading = true, error = null, isDeleteSuccessful = false) }
        when {
            async is Uninitialized || async is Loading -> setState { copy(isLoading = true) }
            async is Fail -> setState {
                copy(
                    isLoading = false,
                    error = async.error
                )
            }.also {
                // Unauthorized: drop the stored user session
                if(async.error.code == 401)
                    viewModelScope.launch (Dispatchers.IO) {
                    clearUserData()
                }
            }
            async is Success -> {
                val response = async.invoke()
                pagingInfo = response.pager
                setState {
                    copy(
                        listItems = (ArrayList<PurchaseRecord>().apply {
                            // Pages after the first are appended to the current list, while pageNo
                            // 0 or 1 replaces it. distinctBy keeps the first record for each
                            // sharePurchaseId, so overlapping pages add no duplicate rows.
                            if ((pagingInfo?.pageNo ?: 0) > 1) {
                                addAll(listItems)
                            }
                            addAll(response.data)
                        } ).distinctBy { it.sharePurchaseId },
                        pageNo = response.pager.pageNo,
                        isLoading = false,
                        error = null
                    )
                }
            }
        }
    }

    /**
     * The reducer runs later in a main-thread coroutine against the value current at that moment,
     * not at call time. If the value is null, it starts from a default PurchaseViewState.
     */
    private fun setState(reducer: PurchaseViewState.() -> PurchaseViewState) {
        viewModelScope.launch (Dispatchers.Main){
            _viewState.value = viewState.value?.reducer() ?: PurchaseViewState().reducer()
        }
    }

    fun deleteItem(id: Int, shareType: String){
        setState { copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            deletePurchaseRecords(id, shareType).collect {
                setDeleteData(it)
            }
        }
    }

    /**
     * Handles Async the same way as setData, but judges success by isDbSuccess. When that is
     * false, dbMessage becomes a ServerError with code 0.
     */
    internal fun setDeleteData(async: Async<com.pelvavia.data.remote.models.Success>) {
        setState { copy(isLoading = true) }
        when {
            async is Uninitialized || async is Loading -> setState { copy(isLoading = true) }
            async is Fail -> setState { copy(isLoading = false, error = async.error) }
            async is Success -> {
                val response = async.invoke()
                setState {
                    copy(
                        isLoading = false,
                        error = if(!response.isDbSuccess) ServerError(response.dbMessage, 0) else null,
                        isDeleteSuccessful=response.isDbSuccess
                    )
                }
            }
        }
    }

    fun refreshData(companyStock:String) {
        // Clearing the pager makes the next fetchData start over from the first page; a fetch still
        // in flight is dropped, so its page can't land after (or page on from) the new one.
        fetchJob?.cancel()
        pagingInfo = null
        // Empties the list so the first page after a refresh replaces rather than extends old
        // rows.
        setState {
            copy(
                listItems = listOf(),
            )
        }
        // Resolves the company the same way as fetchMoreData, but the cleared pager makes this
        // restart from the first page.
        if(companyStock.isNotEmpty()){
            viewModelScope.launch(Dispatchers.Main) {
                getCompanyId(companyStock).collect {
                    fetchData(it.companyId)
                }
            }
        }else
            fetchData(0)
    }

}
