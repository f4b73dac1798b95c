/*
 * Holds the state of a paged sales-record list screen and exposes it as LiveData of
 * SalesViewState. Fetches go through fetchData, which builds the next PagingInfo from the last
 * received pager and collects FetchSalesRecords on IO, handing each emitted Async to setData.
 * setData and setDeleteData turn loading, failure and success emissions into state changes through
 * setState, which applies a copy-reducer on the main dispatcher. pagingInfo and fetchJob are
 * shared by fetch and refresh calls, and refreshData resets both so the next fetch starts over.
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
import com.pelvavia.sections.transactions.domain.SalesRecord
import com.pelvavia.sections.transactions.interactors.DeleteSalesRecord
import com.pelvavia.sections.transactions.interactors.FetchSalesRecords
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
import com.pelvavia.data.remote.models.Success as RemoteSuccess

class SalesViewModel @Inject constructor(
      private val savedStateHandle: SavedStateHandle,
      private val fetchSalesRecords: FetchSalesRecords,
      private val getCompanyId: GetCompanyId,
      private val clearUserData: ClearUserData,
      private val deleteSalesRecord: DeleteSalesRecord,
) : ViewModel() {
      /**
       * Pager from the latest successful page. Null means nothing has loaded yet, which lets
       * fetchData start from a fresh PagingInfo.
       */
      private var pagingInfo: PagingInfo? = null
      /**
       * The page fetch now running, kept so that a newer fetch or a refresh can cancel it first.
       */
      private var fetchJob: Job? = null
      private val _viewState: MutableLiveData<SalesViewState> =
            MutableLiveData(SalesViewState(isLoading = true))
      val viewState: LiveData<SalesViewState> = _viewState

      init {
            // The first load uses company id 0, the same value used when no company code is given.
            fetchData(companyId = 0)
      }

      /**
       * A non-empty code is first resolved to a numeric id through GetCompanyId, and every id that
       * flow emits triggers its own fetchData call.
       */
      fun fetchMoreData(companyStock: String) {
            if (companyStock.isNotEmpty()) {
                  viewModelScope.launch(Dispatchers.Main) {
                        getCompanyId(companyCode = companyStock).collect {
                              fetchData(companyId = it.companyId)
                        }
                  }
            } else {
                  fetchData(companyId = 0)
            }
      }

      fun fetchData(companyId: Int) {
            // Only fetch when nothing is loaded yet or more pages remain
            if (pagingInfo == null || (pagingInfo?.totalNextPages ?: 0) > 0) {
                  fetchJob?.cancel()
                  // The next page is the last pageNo plus one, so a pager with pageNo 2 gives a
                  // request for page 3. With no earlier pager, a new PagingInfo() is used.
                  val info =
                        pagingInfo?.copy(pageNo = pagingInfo?.pageNo?.plus(1) ?: 0)
                              ?: PagingInfo()
                  fetchJob = viewModelScope.launch(Dispatchers.IO) {
                        fetchSalesRecords(pager = info, companyId = companyId).collect {
                              withContext(Dispatchers.Main) { setData(result = it) }
                        }
                  }
            }
      }

      private fun setData(result: Async<PagedList<SalesRecord>>) {
            // Every emission first clears the delete flag, so a delete that already succeeded is
            // not reported again after a page load.
            setState { copy(isLoading = true, isDeleteSuccessful = false) }
            when (result) {
                  is Loading, Uninitialized -> {
                        setState {
                              copy(isLoading = true)
                        }
                  }

                  is Fail -> {
                        setState {
                              copy(
                                    isLoading = false,
                                    error = result.error
                              )
                        }
                        // A 401 also clears stored user data on IO. The error stays in the state
                        // for the view.
                        if (result.error.code == 401) {
                              viewModelScope.launch(Dispatchers.IO) {
                                    clearUserData()
                              }
                        }
                  }

                  is Success -> {
                        val info = result.invoke()
                        pagingInfo = info.pager
                        setState {
                              val dataList: MutableList<SalesRecord> = mutableListOf()
                              // Pages above 1 are added after the rows already held, and any other
                              // pageNo replaces them. For example, page 2 with 10 held rows and 10
                              // new rows gives 20 rows before deduplication.
                              if (info.pager.pageNo > 1) {
                                    dataList.addAll(listItems)
                              }
                              // distinctBy keeps the first occurrence, so a held row keeps its
                              // place over a repeated copy in the new page.
                              dataList.addAll(info.data)

                              // Remove duplicate items from the list
                              val uniqueList =
                                    dataList.distinctBy { it.shareSalesId }

                              copy(
                                    isLoading = false,
                                    listItems = uniqueList,
                                    error = null,
                                    pageNo = info.pager.pageNo
                              )
                        }
                  }
            }
      }

      /**
       * The reducer gets the current state, or a default SalesViewState if the LiveData holds
       * null. Each call is posted as its own coroutine on Main, so the update lands after this
       * method returns.
       */
      private fun setState(reducer: SalesViewState.() -> SalesViewState) {
            viewModelScope.launch(Dispatchers.Main) {
                  _viewState.value = reducer(_viewState.value ?: SalesViewState())
            }
      }

      fun deleteItem(id: Int) {


            setState { copy(isLoading = true) }
            viewModelScope.launch(Dispatchers.IO) {
                  // Delete results are collected on IO. setDeleteData changes state only through
                  // setState, which moves to Main.
                  deleteSalesRecord(id = id).collect {
                        setDeleteData(result = it)
                  }
            }
      }

      private fun setDeleteData(result: Async<RemoteSuccess>) {
            setState { copy(isLoading = true) }
            when (result) {
                  is Loading, Uninitialized -> {
                        setState {
                              copy(isLoading = true)
                        }
                  }

                  is Fail -> {
                        setState {
                              copy(
                                    isLoading = false,
                                    error = result.error
                              )
                        }
                  }

                  is Success -> {
                        val info = result.invoke()
                        setState {
                              copy(
                                    isLoading = false,
                                    error = if (info.isDbSuccess.not()) ServerError(info.dbMessage, 0) else null,
                                    isDeleteSuccessful = info.isDbSuccess
                              )
                        }
                  }
            }
      }

      fun refreshData(companyStock: String) {
            // Clearing paging lets fetchData's guard pass and restart from a fresh PagingInfo; a
            // fetch still in flight is dropped, so its page can't land after the new one.
            fetchJob?.cancel()
            pagingInfo = null
            // The list is emptied at once, so old rows are not shown while the first page loads.
            setState { copy(listItems = emptyList()) }
            // This resolves the company code the same way fetchMoreData does.
            if (companyStock.isNotEmpty()) {
                  viewModelScope.launch(Dispatchers.Main) {
                        getCompanyId(companyCode = companyStock).collect {
                              fetchData(companyId = it.companyId)
                        }
                  }
            } else {
                  fetchData(companyId = 0)
            }
      }
}
