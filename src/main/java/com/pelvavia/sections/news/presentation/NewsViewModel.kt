/*
 * Loads paginated latest news into one NewsViewState and loads local resource URLs as soon as the
 * view model is created. Creation runs fetchResourceUrls, which starts the URL load and the first
 * page fetch side by side. fetchData collects results on the IO dispatcher, and every state change
 * goes through the synchronized setState, which reduces the last stored state and posts the
 * result. pagingInfo and fetchJob are shared between fetchData and refreshData, while bookmarkNews
 * only writes to the state when a detail fetch fails.
 */
package com.pelvavia.sections.news.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.GetLocalUrls
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.news.interactors.GetLatestNews
import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark
import com.pelvavia.sections.newsdetails.interactors.SaveBookmarkArticle
import com.pelvavia.sections.splash.domain.ResourceUrls
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsViewModel @Inject constructor(
    private val getLatestNews: GetLatestNews,
    private val getLocalUrls: GetLocalUrls,
    private val fetchNewsDetail: FetchNewsDetail,
    private val saveBookmarkArticle: SaveBookmarkArticle,
    private val removeArticleBookmark: RemoveArticleBookmark
) : ViewModel() {

    /**
     * Null means no page has loaded yet, so the next fetch requests a default first page; it is
     * replaced only on a Success result.
     */
    private var pagingInfo: PagingInfo? = null
    private var fetchJob: Job? = null
    private val _viewState = MutableLiveData(NewsViewState())
    val viewState: LiveData<NewsViewState>
        get() = _viewState
    /**
     * Holds the last reduced state so that back-to-back setState calls build on each other even
     * before the posted LiveData value arrives.
     */
    private var latestState: NewsViewState? = _viewState.value

    private val _resourceUrls = MutableLiveData<ResourceUrls?>(null)
    val resourceUrls: LiveData<ResourceUrls?>
        get() = _resourceUrls

    private val viewModelJob = SupervisorJob()
    /**
     * Separate from viewModelScope and cancelled through viewModelJob in onCleared.
     */
    private val scope = CoroutineScope(Dispatchers.Main + viewModelJob)

    init {
        fetchResourceUrls()
    }

    /**
     * Both async blocks run on Main; fetchData only launches its own job and returns, so awaitAll
     * mainly waits for the URL lookup.
     */
    private fun fetchResourceUrls() = scope.launch {
        val jobList = listOf(
            async { _resourceUrls.value = getLocalUrls.invoke() },
            async { fetchData() }
        )

        jobList.awaitAll()
    }

    // Loads the first page, or the next one while more pages remain.
    fun fetchData() {
        // Skips the call while a fetch is running, so repeated scroll triggers do not request the
        // same page twice.
        if (fetchJob?.isActive == true) return
        // Elvis binds tighter than the comparison: with totalNextPages 3 it fetches, with 0 or
        // null it stops, and with no paging yet it loads the first page.
        if (pagingInfo == null || pagingInfo?.totalNextPages ?: 0 > 0) {
            fetchJob = viewModelScope.launch(Dispatchers.IO) {
                // With pageNo 2 stored, the request asks for page 3.
                val newPagingInfo = pagingInfo?.copy(
                    pageNo = (pagingInfo?.pageNo ?: 0) + 1
                ) ?: PagingInfo()

                getLatestNews(newPagingInfo).collect {
                    // Every emission first marks loading; the branches below then set the final
                    // flag.
                    setState { copy(isLoading = true) }

                    when (it) {
                        Uninitialized, is Loading -> {
                            setState { copy(isLoading = true) }
                        }
                        is Fail -> {
                            setState { copy(isLoading = false, error = it.error) }
                        }
                        is Success -> {
                            val modelWithPagingInfo = it()
                            // pagingInfo is written on Main, the same thread from which fetchData
                            // reads it before launching.
                            withContext(Dispatchers.Main) {
                                pagingInfo = modelWithPagingInfo.pagingInfo
                                setState {
                                    copy(
                                        isLoading = false,
                                        newsOlds = modelWithPagingInfo.data,
                                        error = null,
                                        pageNo = modelWithPagingInfo.pagingInfo.pageNo
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun bookmarkNews(newsId: Int, isBookmarked: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Removal needs only the id, while saving fetches the full article first and stores it
            // with the current time.
            if (!isBookmarked)
                removeArticleBookmark("", newsId)
            else
                fetchNewsDetail(newsId).collect {
                    when (it) {
                        // No loading state here: rows stay shown, and NewsFragment re-applies
                        // newsOlds on any later non-loading state.
                        Uninitialized, is Loading -> Unit
                        is Fail -> {
                            setState { copy(isLoading = false, error = it.error) }
                        }
                        is Success -> {
                            val news = it()
                            val dateTime = DateUtility.getSimpleDateTimeFormatFromUnixDate(
                                Calendar.getInstance().timeInMillis
                            )
                            saveBookmarkArticle("", news, dateTime)
                        }
                    }
                }
        }
    }

    /**
     * Serialises reducers arriving from IO coroutines and Main so no update is lost between
     * reading and storing latestState.
     */
    @Synchronized
    internal fun setState(reducer: NewsViewState.() -> NewsViewState) {
        val currentState = latestState
        // A null stored state falls back to a default state before reducing.
        val newState = (currentState ?: NewsViewState()).reducer()
        latestState = newState
        // postValue allows calls off the main thread; several posts made before Main runs deliver
        // only the last one.
        _viewState.postValue(newState)
    }

    fun refreshData() {
        // Cancelling makes isActive false, so the fetchData call below is not blocked by the old
        // job.
        fetchJob?.cancel()
        pagingInfo = null
        fetchData()
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
