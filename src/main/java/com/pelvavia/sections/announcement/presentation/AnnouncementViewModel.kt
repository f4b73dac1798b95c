/*
 * Loads announcements page by page and exposes the accumulated list as observable view state. Each
 * fetchData call cancels any running load, requests the page after the last one received (or a
 * default first page), and passes every emitted Async result to setData. setData turns loading,
 * failure and success into state updates that run on the main thread. A success appends the new
 * items, keeps them unique by id, and stores the pager for the next call. refreshData clears the
 * paging so the next load starts again from the first page.
 */
package com.pelvavia.sections.announcement.presentation

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.announcement.domain.Announcement
import com.pelvavia.sections.announcement.interactors.FetchAnnouncement
import com.pelvavia.sections.company_detail.announcement.presentation.AnnouncementViewState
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
import kotlinx.coroutines.launch

class AnnouncementViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchAnnouncement: FetchAnnouncement
) : ViewModel() {

    /**
     * Null until the first success. fetchData uses it to pick the next page and to stop once
     * totalNextPages is zero or less.
     */
    private var pagingInfo: PagingInfo? = null

    private val _viewState = MutableLiveData(AnnouncementViewState(isLoading = true))
    val viewState: LiveData<AnnouncementViewState> = _viewState

    private var scope: CoroutineScope =
        CoroutineScope(SupervisorJob())

    init {
        fetchData()
    }

  fun fetchData() {
        if (pagingInfo != null && pagingInfo!!.totalNextPages <= 0) {
            return
        }
        // Cancelling drops an in-flight load so an older request stops delivering results. A
        // cancelled scope cannot launch again, so a new one replaces it.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob())
        scope.launch(Dispatchers.IO) {
            // For example, if the last pager had pageNo 2, this requests pageNo 3 with the other
            // paging fields copied.
            val paging = pagingInfo?.let { it.copy(pageNo = it.pageNo.plus(1)) }
                ?: PagingInfo()
            fetchAnnouncement
                .invoke(paging)
                .collect(this@AnnouncementViewModel::setData)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setData(response: Async<PagedList<Announcement>>) {
        setState { copy(isLoading = true) }
        when (response) {
            Uninitialized, is Loading -> setState { copy(isLoading = true) }
            is Fail -> setState { copy(isLoading = false, error = response.error) }
            is Success -> {
                val results = response()
                pagingInfo = results.pager
                setState {
                    // The existing items come first, so when a new page repeats an id, distinctBy
                    // keeps the entry already shown.
                    val list = mutableListOf<Announcement>().apply {
                        addAll(listItems)
                        addAll(results.data)
                    }.distinctBy { it.id }

                    copy(
                        isLoading = false,
                        listItems = list,
                        error = null,
                        pageNo = results.pager.pageNo
                    )
                }
            }

            else -> {}
        }
    }

    private fun setState(reducer: AnnouncementViewState.() -> AnnouncementViewState) {
        // Running the reducer on the main thread lets setData be called from the IO collector. A
        // null current value falls back to a default state.
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = reducer(_viewState.value ?: AnnouncementViewState())
        }
    }

    fun refreshData() {
        pagingInfo = null
        fetchData()
    }

    /**
     * This scope is not tied to viewModelScope, so it has to be cancelled here by hand.
     */
    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
