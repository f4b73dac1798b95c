/*
 * Shows the user's saved articles and removes bookmarks for articles the server no longer has.
 * fetchData collects the saved-news flow and turns each emission into a loading, error or list
 * state. On success it passes the list to checkDeletedNewsData, which requests each article's
 * detail. A no-content answer leads to removeBookmarkedArticle, which deletes the bookmark and
 * calls fetchData again. Every state change goes through setState, which applies a reducer to the
 * current view state on the main thread.
 */
package com.pelvavia.sections.savedarticles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark
import com.pelvavia.sections.splash.domain.ResourceUrls
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.ResponseCode
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SavedNewsViewModel @Inject constructor(
    private val getSavedNews: GetSavedNews,
    private val removeArticleBookmark: RemoveArticleBookmark,
    private val fetchNewsDetail: FetchNewsDetail
) : ViewModel() {

    /**
     * Starts from the SavedNewsViewState defaults and is changed only through setState.
     */
    private val _viewState = MutableLiveData(SavedNewsViewState())
    val viewState: LiveData<SavedNewsViewState> = _viewState
    private val _resourceUrls = MutableLiveData<ResourceUrls?>(null)
    val resourceUrls: LiveData<ResourceUrls?> = _resourceUrls

    private val viewModelJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + viewModelJob)

    init {
        fetchData()
    }

    /**
     * Runs on the IO dispatcher in viewModelScope. It is called at construction, by refreshData
     * and after every removal, and each call starts a new collection.
     */
    fun fetchData() {
        viewModelScope.launch(Dispatchers.IO) {
            getSavedNews().collect {
                // Every emission first queues a loading state. The branch below then queues the
                // real state, which is applied after it because both go through setState.
                setState { copy(isLoading = true) }

                when (it) {
                    Uninitialized, is Loading -> {
                        setState { copy(isLoading = true) }
                    }

                    is Fail -> {
                        setState { copy(isLoading = false, error = it.error) }
                    }

                    is Success -> {
                        // A null result gives an empty list. Every item comes from the saved
                        // store, so isBookmarked is always true.
                        val newsList = (it()?.map {
                            NewsOld(
                                newsId = it.newsId,
                                title = it.title,
                                shortDescription = it.shortDescription,
                                description = it.description,
                                uploadedDate = it.uploadedDate,
                                categoryId = it.categoryId,
                                categoryName = it.categoryName,
                                source = it.source,
                                webLink = it.webLink,
                                imageName = it.imageName,
                                imageUrl = it.imageUrl,
                                pdf = it.pdf,
                                isBookmarked = true
                            )
                        } ?: listOf())

                        setState { copy(isLoading = false, newsOlds = newsList, error = null) }
                        // The detail check starts only after the list is shown. For example, three
                        // saved items display at once, and then each of their ids is checked
                        // against the server.
                        checkDeletedNewsData(newsList = it())
                    }
                }
            }
        }
    }

    // Removes bookmarks whose article no longer exists on the server (detail request answers 204)
    private fun checkDeletedNewsData(newsList: List<NewsOld>) {
        viewModelScope.launch(Dispatchers.IO) {
            newsList.forEach { news ->
                fetchNewsDetail(news.newsId).collect {
                    when (it) {
                        Uninitialized, is Loading -> {
                            setState { copy(isLoading = true) }
                        }

                        is Fail -> {
                            // Only the no-content code counts as a deleted article. Any other
                            // failure just clears loading and keeps the bookmark.
                            when (it.error.code) {
                                ResponseCode.NO_CONTENT_ERROR -> {
                                    removeBookmarkedArticle(news.newsId)
                                }

                                else -> {
                                    setState { copy(isLoading = false) }
                                }
                            }
                        }

                        is Success -> {
                            setState { copy(isLoading = false) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Launched on viewModelScope's default main dispatcher; returns the Job.
     */
    fun removeBookmarkedArticle(newsId: Int) = viewModelScope.launch {
        //handle remove saved news
        removeArticleBookmark(userId = "", newsId = newsId)

        // refresh the list once the removal call returns
        fetchData()
    }

    /**
     * State changes from IO coroutines are moved to the main thread here, because LiveData.value
     * may only be set on that thread.
     */
    private fun setState(reducer: SavedNewsViewState.() -> SavedNewsViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            // The current value is read when the coroutine runs, not when setState is called, so
            // queued reducers build on each other's results. A null value falls back to a fresh
            // default state.
            val current = viewState.value ?: SavedNewsViewState()
            _viewState.value = reducer(current)
        }
    }

    fun refreshData() {
        fetchData()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling viewModelJob stops work started in scope. Coroutines in viewModelScope are
        // cancelled by the ViewModel itself when it is cleared.
        viewModelJob.cancel()
    }
}
