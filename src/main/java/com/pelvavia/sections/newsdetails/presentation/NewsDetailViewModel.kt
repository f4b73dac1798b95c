/*
 * Drives an article detail screen: on creation it starts separate coroutines that read the
 * bookmark state, fetch the article from the network, load base resource URLs, fall back to a
 * saved copy when offline, load related articles and bump a view count. Each change to the screen
 * state goes through setState, which applies a copy-style reducer on the main dispatcher to the
 * current NewsDetailViewState. Bookmark status lives in its own LiveData. The network fetch waits
 * for that status, then stores the fetched article either as a bookmark or as a plain saved copy.
 */
package com.pelvavia.sections.newsdetails.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.sections.news.interactors.UpdateNewsCount
import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail
import com.pelvavia.sections.newsdetails.interactors.FetchRelatedNews
import com.pelvavia.sections.newsdetails.interactors.GetArticleBookmarkState
import com.pelvavia.sections.newsdetails.interactors.GetSavedNewsDetail
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark
import com.pelvavia.sections.newsdetails.interactors.SaveBookmarkArticle
import com.pelvavia.sections.newsdetails.interactors.SaveNewsDetail
import com.pelvavia.sections.splash.domain.ResourceUrls
import com.pelvavia.sections.splash.interactors.GetBaseUrls
import com.pelvavia.utility.Async
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import com.pelvavia.utility.Utility
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

class NewsDetailViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val fetchNewsDetail: FetchNewsDetail,
    private val getSavedNewsDetail: GetSavedNewsDetail,
    private val saveBookmarkArticle: SaveBookmarkArticle,
    private val saveNewsDetail: SaveNewsDetail,
    private val getArticleBookmarkState: GetArticleBookmarkState,
    private val removeArticleBookmark: RemoveArticleBookmark,
    private val fetchRelatedNews: FetchRelatedNews,
    private val getBaseUrls: GetBaseUrls,
    @ApplicationContext private val applicationContext: Context,
    private val updateNewsCount: UpdateNewsCount
) : ViewModel() {

    private val _viewState: MutableLiveData<NewsDetailViewState> =
        MutableLiveData(NewsDetailViewState())
    val viewState: LiveData<NewsDetailViewState>
        get() = _viewState

    /**
     * Navigation arguments are read once at construction. Missing values default to 0, false and
     * -1, and those defaults are passed to the interactors unchanged.
     */
    val newsId = savedStateHandle.getLiveData<Int>("id").value ?: 0
    val redirectedFromArticle = savedStateHandle.getLiveData<Boolean>("IS_REDIRECTED_FROM_ARTICLES").value ?: false
    val newsType =  savedStateHandle.getLiveData<Int>("newsType").value ?: -1
    private val _isBookmarked = MutableLiveData( false)
    val isBookmarked: LiveData<Boolean> get() = _isBookmarked
    /**
     * Held so fetchNewsData can join it before deciding how to persist a fetched article.
     */
    private var bookmarkStateJob: Job? = null

    private val _relatedNews = MutableLiveData<List<NewsOld>>(ArrayList())
    val relatedNews: LiveData<List<NewsOld>> get() = _relatedNews

    private val _resourceUrls = MutableLiveData<ResourceUrls?>(null)
    val resourceUrls: LiveData<ResourceUrls?> get() = _resourceUrls

    init {
        // Started and stored before fetchNewsData runs, so the join in its Success branch has a
        // job to wait for. Without it the check would read the initial false.
        bookmarkStateJob = isArticleBookmarked()
        fetchNewsData()
        fetchResourceUrls()
        fetchLocalData()
        fetchRelatedNews()
        updateViewCount()

    }

    /**
     * The empty collect runs the flow to completion only for its side effect; emitted values are
     * discarded.
     */
    private fun updateViewCount() = viewModelScope.launch(Dispatchers.IO) { updateNewsCount(newsId).collect() }

    /**
     * Cached base URLs win. The remote flow is collected only when the local lookup returns null,
     * and each emitted result is published in turn.
     */
    private fun fetchResourceUrls() = viewModelScope.launch {
        val localData = getBaseUrls.fetchLocalData()

        if (localData != null) {
            _resourceUrls.value = localData
        } else {
            getBaseUrls().collect { result ->
                _resourceUrls.value = result()
            }
        }
    }

    /**
     * Acts only when no network is available; with a connection it leaves the screen to
     * fetchNewsData. A null saved detail leaves the state untouched.
     */
    fun fetchLocalData() = viewModelScope.launch(Dispatchers.IO){
        // Without a connection, show the locally saved copy of the article
        if (!Utility.isNetworkAvailable(applicationContext))
        {
            // Articles reached by redirect are looked up with the flag true and type -1. Otherwise
            // the navigation newsType is passed.
            val savedNewsDetail = if(!redirectedFromArticle) getSavedNewsDetail(this@NewsDetailViewModel.newsId, false,newsType) else getSavedNewsDetail(this@NewsDetailViewModel.newsId, true, -1)

            savedNewsDetail?.let {
                setState { copy(isLoading = false, newsOld = it, error = null) }
            }
        }
    }

    fun fetchNewsData() {
        viewModelScope.launch(Dispatchers.IO){

            // Each Async emission maps onto the state. Uninitialized and Loading set the loading
            // flag. Fail keeps any shown article but records the error. Success replaces the
            // article and clears the error.
            fetchNewsDetail(this@NewsDetailViewModel.newsId).collect { result: Async<NewsOld> ->
                when (result) {
                    Uninitialized, is Loading -> {
                        setState {
                            copy(isLoading = true)
                        }
                    }
                    is com.pelvavia.utility.Fail -> {
                        setState {
                            copy(isLoading = false, error = result.error)
                        }
                    }
                    is Success -> {
                        val detail = result()


                        setState {
                            copy(isLoading = false, newsOld = detail, error = null)
                        }


                        // Waits for the initial bookmark lookup. If it returned true, the fresh
                        // detail overwrites the bookmark entry with the current formatted date;
                        // otherwise it is saved as a plain copy under newsType.
                        bookmarkStateJob?.join()
                        if (_isBookmarked.value == true){
                            val dateFormat = DateUtility.getDateFormat(Calendar.getInstance().time)
                            saveBookmarkArticle("", detail, dateFormat)
                        } else {
                            saveNewsDetail(detail, newsType)
                        }
                    }
                }
            }

        }
    }

    /**
     * The reducer runs in a new Main coroutine, so it applies to whatever state is current when
     * that coroutine executes, not when setState was called. A null value is replaced by a default
     * state first.
     */
    private fun setState(reducer: NewsDetailViewState.() -> NewsDetailViewState) {
        viewModelScope.launch(Dispatchers.Main) {
            _viewState.value = (viewState.value ?: NewsDetailViewState()).reducer()
        }
    }

    fun setBookmark() = viewModelScope.launch(Dispatchers.Default) {
        // Does nothing until an article has reached the state.
        val detail = viewState.value?.newsOld ?: return@launch
        val currentDate = DateUtility.getSimpleDateTimeFormatFromUnixDate(Calendar.getInstance().timeInMillis)
        saveBookmarkArticle("", detail, currentDate)
        withContext(Dispatchers.Main){
            _isBookmarked.value = true
        }
    }


    /**
     * Removal is keyed only by newsId, so it works even before the article detail has loaded.
     */
    fun removeBookmark() = viewModelScope.launch(Dispatchers.IO) {
        removeArticleBookmark("", this@NewsDetailViewModel.newsId)
        withContext(Dispatchers.Main){ _isBookmarked.value = false}
    }

    private fun isArticleBookmarked() = viewModelScope.launch(Dispatchers.IO) {
        val isBookmarked = getArticleBookmarkState("", this@NewsDetailViewModel.newsId)
        withContext(Dispatchers.Main) {
            _isBookmarked.value = isBookmarked
        }
    }


    private fun fetchRelatedNews() = viewModelScope.launch(Dispatchers.IO) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only Success emissions replace the list. Loading and failure emissions are ignored,
            // so the previous list stays, initially empty.
            fetchRelatedNews.invoke(this@NewsDetailViewModel.newsId).collect { it ->
                when(it) {
                    is Success -> {
                        val relatedNews = it()
                        withContext(Dispatchers.Main){
                            _relatedNews.postValue(relatedNews)
                        }

                    }
                    else -> {

                    }
                }
            }

        }
    }

}
