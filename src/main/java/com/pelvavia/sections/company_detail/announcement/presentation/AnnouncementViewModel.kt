package com.pelvavia.sections.company_detail.announcement.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.announcement.domain.Announcement
import com.pelvavia.sections.company_detail.announcement.interactors.FetchCompanyAnnouncement
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnnouncementViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchAnnouncement: FetchCompanyAnnouncement,
) : ViewModel() {

    private var pagingInfo: PagingInfo? = null

    // Bumped by refreshData(); results from requests started before that are ignored
    private var requestGeneration = 0

    /**
     * Starts loading because init fetches straight away.
     */
    private val _viewState = MutableLiveData(AnnouncementViewState(isLoading = true))
    val viewState: LiveData<AnnouncementViewState> get() = _viewState

    val companyCode = savedStateHandle.get<String>("COMPANY_CODE") ?: ""

    init {
        fetchData()
    }

    /**
     * Fetches the next page of announcements for the company, if any pages remain.
     */
    fun fetchData() {
        // Return if paging info is initiated and there are no more pages to return
        if (pagingInfo != null && pagingInfo?.totalNextPages!! <= 0) {
            return
        }

        val generation = requestGeneration
        // Next request continues from the last server pager: pageNo 2 becomes 3, a null pageNo
        // becomes 1, and with no pager yet the default PagingInfo() is used.
        val pagingInfo = this@AnnouncementViewModel.pagingInfo?.copy(
            pageNo = this@AnnouncementViewModel.pagingInfo?.pageNo?.plus(1) ?: 1
        ) ?: PagingInfo()

        viewModelScope.launch(Dispatchers.IO) {
            fetchAnnouncement(stockSymbol = this@AnnouncementViewModel.companyCode, pagingInfo).collect { result ->
                withContext(Dispatchers.Main) {
                    if (generation == requestGeneration) setData(result)
                }
            }
        }
    }

    /**
     * Function to set the results from the api to view state
     */
    private fun setData(result: Async<PagedList<Announcement>>) {

        // Indicate the loading state
        setState {
            copy(
                isLoading = true
            )
        }
        when (result) {
            Uninitialized, is Loading -> {
                setState {
                    copy(
                        isLoading = true
                    )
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

                // The response pager decides both the next page number and when fetchData() stops.
                pagingInfo = result.invoke().pager
                setState {
                    // Initializing list to store new incoming items to be appended
                    val newItems = mutableListOf<Announcement>()
                    // Only later pages append to what is shown; a page-1 result, such as after
                    // refreshData(), replaces the list.
                    if (result.invoke().pager.pageNo > 1) {
                        // Keep the items already shown when appending a later page
                        newItems.addAll(this.listItems)
                    }
                    newItems.addAll(result.invoke().data)

                    // distinctBy keeps the first item per id, so an item repeated on a later page
                    // stays at its earlier position.
                    copy(
                        isLoading = false,
                        listItems = newItems.distinctBy { it.id },
                        error = null,
                        pageNo = result.invoke().pager.pageNo
                    )
                }
            }
        }
    }

    private fun setState(reducer: AnnouncementViewState.() -> AnnouncementViewState) {
        viewModelScope.launch(Dispatchers.Main) { // Main thread for the UI components
            // The reducer runs on Main against the value current at that moment, so queued updates
            // build on each other in launch order.
            _viewState.value = reducer(_viewState.value ?: AnnouncementViewState())
        }
    }

    /**
     * Dropping the pager also lifts the "no more pages" stop in fetchData().
     */
    fun refreshData() {
        // Clearing the paginator for fetching fresh data
        requestGeneration++
        pagingInfo = null
        fetchData()
    }
}
