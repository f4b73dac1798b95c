/*
 * Loads a category's videos page by page and exposes them as LiveData state. Construction triggers
 * the first fetch, each later fetchData call requests the next page while pagination allows, and
 * refreshData clears pagination to start over. Every emitted result passes through setData, which
 * folds it into the state on the main thread.
 */
package com.pelvavia.sections.videos.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.PagedList
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.videos.domain.Video
import com.pelvavia.sections.videos.interactors.GetVideosList
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VideosViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchVideoList: GetVideosList,
) : ViewModel() {
    private val _viewState = MutableLiveData(VideosViewState(isLoading = true))
    val viewState: LiveData<VideosViewState> get() = _viewState
    private var pagingInfo: PagingInfo? = null
    /**
     * Read from the saved state arguments; a missing key falls back to 0.
     */
    val categoryType = savedStateHandle.get<Int>("categoryType") ?: 0
    var mdpModuleUrl: String = ""
    var categoryName: String = ""
    init {
        fetchData()
    }
    fun fetchData() {
        // Stop once the server reports no further pages
        if (pagingInfo == null || pagingInfo!!.totalNextPages > 0) {
            viewModelScope.launch(Dispatchers.IO) {
                // With a stored pager at pageNo 2 this requests page 3; with none it starts from
                // PagingInfo's defaults.
                val paging = pagingInfo?.let { it.copy(pageNo = it.pageNo + 1) } ?: PagingInfo()
                val flow = fetchVideoList(categoryType, paging)
                flow.collectLatest { result ->
                    setData(result)
                }
            }
        }
    }
    /**
     * Uninitialized and Loading keep the loading flag, Fail stops loading but keeps the current
     * list, and Success merges the new page.
     */
    private fun setData(async: Async<PagedList<Video>>) {
        setState { copy(isLoading = true) }

        when (async) {
            is Uninitialized -> {
                setState { copy(isLoading = true) }
            }
            is Loading -> {
                setState {  copy(isLoading = true) }
            }
            is Fail -> setState { copy(isLoading = false, error = async.error) }
            is Success -> {
                val data = async()
                // Stored before the state update so the next fetchData continues from this page.
                pagingInfo = data.pager
                setState {
                    val mergedData = arrayListOf<Video>()
                    // Append to the existing list only when loading a later page
                    if (data.pager.pageNo > 1) {
                        mergedData.addAll(this.data)
                    }
                    mergedData.addAll(data.data)
                    // Earlier entries win: a videoID from page 1 repeated on page 2 is dropped.
                    val uniqueList = mergedData.distinctBy { it.videoID }
                    copy(isLoading = false, data = uniqueList, error = null)
                }
            }
        }
    }

    private fun setState(reducer: VideosViewState.() -> VideosViewState) {
        // The LiveData value is only set on the main thread, and the reducer reads whatever value
        // is current then.
        viewModelScope.launch(Dispatchers.Main) {
            val newState = reducer(viewState.value ?: VideosViewState())
            _viewState.value = newState
        }
    }

    fun refreshData() {
        // Without pagination, fetchData skips the remaining-pages check and passes a fresh
        // PagingInfo.
        pagingInfo = null
        fetchData()
    }
}
