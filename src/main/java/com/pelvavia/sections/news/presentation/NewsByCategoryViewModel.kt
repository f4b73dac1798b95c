/*
 * Loads paged news for one tab category and a chosen subcategory, merges the pages into one list,
 * and toggles bookmarks on the loaded articles. The tab category is parsed from a JSON string in
 * saved state. setSubCategory resets paging and calls fetchData, which collects a flow on IO and
 * hands each result to the viewState LiveData through setState or direct assignments on the main
 * thread. Each request records the subcategory id it was made for, so results for a subcategory
 * the user has since left are dropped. All work runs in a private scope that onCleared cancels.
 */
package com.pelvavia.sections.news.presentation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.pelvavia.common.GetLocalUrls
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.sections.news.domain.NewsSubCategory
import com.pelvavia.sections.news.domain.NewsTabCategory
import com.pelvavia.sections.news.interactors.GetBookmarkedArticleIds
import com.pelvavia.sections.news.interactors.GetNewsByCategory
import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark
import com.pelvavia.sections.newsdetails.interactors.SaveBookmarkArticle
import com.pelvavia.sections.splash.domain.ResourceUrls
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Fail
import com.pelvavia.utility.GsonUtils
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class NewsByCategoryViewModel @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val getNewsByCategory: GetNewsByCategory,
    private val getLocalUrls: GetLocalUrls,
    private val fetchNewsDetail: FetchNewsDetail,
    private val saveBookmarkArticle: SaveBookmarkArticle,
    private val removeArticleBookmark: RemoveArticleBookmark,
    private val getBookmarkedArticles: GetBookmarkedArticleIds,
) : ViewModel() {


    /**
     * Starts in the loading state, so the screen shows progress before any subcategory has been
     * set.
     */
    private val _viewState = MutableLiveData(NewsViewState(isLoading = true))
    val viewState: LiveData<NewsViewState> = _viewState

    private val _resourceUrls: MutableLiveData<ResourceUrls?> = MutableLiveData(null)
    val resourceUrls: LiveData<ResourceUrls?> = _resourceUrls

    /**
     * Stays 0 until setSubCategory is called; fetchData sends it as the subcategory filter.
     */
    private var newsSubCategoryId: Int = 0
    /**
     * Null means no page has loaded yet, so the next fetch asks for PagingInfo() defaults; after
     * each success it holds the page info the server returned.
     */
    private var pagingInfo: PagingInfo? = null

    /**
     * Under a SupervisorJob, a failure in one launched child does not cancel the other children.
     */
    private var viewModelJob = SupervisorJob()
    /**
     * Main is the default dispatcher so LiveData values can be assigned directly; IO work switches
     * dispatcher explicitly.
     */
    private val scope = CoroutineScope(Dispatchers.Main + viewModelJob)

    private val _subCategoryData = MutableLiveData<List<NewsSubCategory>>()
    val subCategoryData = _subCategoryData


    /**
     * When this is null, init leaves the subcategory list unset and fetchData returns without
     * making a request.
     */
    val categoryType = GsonUtils.fromJson(savedStateHandle.get<String>("CATEGORY"), NewsTabCategory::class.java)


    init {
        categoryType?.let {
            subCategoryData.value = it.subCategories
        }
        fetchResourceUrls()
    }


    private fun fetchResourceUrls() = scope.launch {
        // The async runs on the scope's Main dispatcher, so the LiveData is assigned on the main
        // thread.
        awaitAll(async { _resourceUrls.value = getLocalUrls() })
    }


    fun setSubCategory(subCategoryId: Int) {
        newsSubCategoryId = subCategoryId
        // Clearing the paging makes the next fetch start again from the defaults instead of
        // continuing the previous subcategory's pages.
        pagingInfo = null

        scope.launch {
            // Because this goes through the Main scope, the list is cleared when the queued block
            // runs, not right away.
            _viewState.value = _viewState.value?.copy(isLoading = true, newsOlds = emptyList())
        }
        fetchData()
    }


    fun fetchData() {

        // Stops once the server reports no further pages; the first call, with null paging, always
        // goes ahead.
        if (pagingInfo != null && pagingInfo!!.totalNextPages <= 0)
            return

        // Captured before launching so that both checks in the collector can discard results after
        // the user switches subcategory mid-request.
        val requestedSubCategoryId = newsSubCategoryId
        scope.launch(Dispatchers.IO) {
            // If the last page was 2, this requests page 3; with no paging yet it requests the
            // defaults.
            val nextPageInfo = pagingInfo?.let { it.copy(pageNo = it.pageNo + 1) } ?: PagingInfo()

            val tabCategoryType = categoryType ?: return@launch

            getNewsByCategory(
                tabCategoryType.newsCategoryId, requestedSubCategoryId, nextPageInfo
            ).collectLatest {
                if (requestedSubCategoryId != newsSubCategoryId) return@collectLatest

                // setState calls are queued on Main in order, so this loading mark is applied
                // before the branch's final state.
                setState {
                    copy(isLoading = true)
                }

                when (it) {
                    is Uninitialized -> {
                        setState {
                            copy(isLoading = true)
                        }
                    }

                    is Loading -> {
                        setState {
                            copy(isLoading = true)
                        }
                    }

                    is Fail -> {
                        setState {
                            // A failure empties the list, including articles from earlier pages.
                            copy(isLoading = false, newsOlds = emptyList(), error = it.error)
                        }
                    }

                    is Success -> {
                        val payload = it()
                        // The stored paging comes from the response with itemsPerPage forced to
                        // 25; its pageNo decides whether to append or replace.
                        pagingInfo = payload.pagingInfo.copy(itemsPerPage = 25)
                        val news = arrayListOf<NewsOld>()

                        // Elvis binds tighter than the comparison. Page 1 replaces the list, while
                        // page 3 appends to the articles already shown.
                        if(pagingInfo?.pageNo ?: 1 > 1){
                            val oldNewsList = _viewState.value?.newsOlds ?: emptyList()
                            news.addAll(oldNewsList)
                        }
                        news.addAll(payload.data)

                        scope.launch {
                            // Checked again because the subcategory may change between building
                            // the list and this queued block running.
                            if (requestedSubCategoryId != newsSubCategoryId) return@launch
                            _viewState.value = _viewState.value?.copy(
                                isLoading = false,
                                newsOlds = news.distinctBy { it.newsId }
                                    .toList(),
                                error = null,
                                pageNo = payload.pagingInfo.pageNo
                            )
                        }

                    }
                }

            }
        }


    }

    /**
     * isBookmarked is the wanted new state: false removes the bookmark, and true fetches the
     * article detail and saves it.
     */
    fun bookmarkNews(newsId: Int, isBookmarked: Boolean) {
        scope.launch(Dispatchers.IO) {


            /**
             * Article is already bookmarked and user wants to remove the bookmark
             */
            if (!isBookmarked) {
                withContext(Dispatchers.IO) {
                    removeArticleBookmark("", newsId)
                    withContext(Dispatchers.Main) {
                        setState {
                            // Only the item whose newsId matches is changed; the rest are kept as
                            // they are.
                            copy(isLoading = false, newsOlds = newsOlds.orEmpty().map { old ->
                                if (old.newsId == newsId) {
                                    old.copy(isBookmarked = false)
                                } else old
                            }, error = null)
                        }
                    }
                }
                return@launch
            }


            // The detail is fetched because the save call stores the full payload, not just the
            // id.
            fetchNewsDetail(newsId).collect {

                when (it) {
                    is Uninitialized -> {
                        setState { copy(isLoading = true) }
                    }

                    is Loading -> {
                        setState { copy(isLoading = true) }
                    }

                    is Fail -> {
                        scope.launch {
                            _viewState.value = _viewState.value?.copy(
                                isLoading = false,
                                error = it.error
                            )
                        }
                    }

                    is Success -> {
                        val payload = it()

                        // save bookmark
                        withContext(Dispatchers.IO) {
                            saveBookmarkArticle(
                                "",
                                payload,
                                DateUtility.getSimpleDateTimeFormatFromUnixDate(Calendar.getInstance().timeInMillis)
                            )

                            withContext(Dispatchers.Main) {
                                scope.launch {
                                    _viewState.value = _viewState.value?.copy(
                                        isLoading = false,
                                        newsOlds = _viewState.value?.newsOlds.orEmpty()
                                            .map { oldNews ->
                                                if (oldNews.newsId == newsId) {
                                                    // isBookmarked is always true here, because the
                                                    // false case returned earlier.
                                                    oldNews.copy(isBookmarked = isBookmarked)
                                                } else {
                                                    oldNews
                                                }
                                            },
                                        error = null,
                                    )
                                }


                            }
                        }


                    }
                }


            }
        }
    }

    /**
     * Sets each loaded item's flag from whether its id is in the stored bookmark ids, so bookmarks
     * added or removed elsewhere show up in the list.
     */
    fun fetchBookmarkedArticles() {
        scope.launch(Dispatchers.IO) {
            val bookmarkedArticleIds = getBookmarkedArticles()
            withContext(Dispatchers.Main) {
                _viewState.value = _viewState.value?.copy(
                    isLoading = false,
                    newsOlds = _viewState.value?.newsOlds.orEmpty()
                        .map { it.copy(isBookmarked = bookmarkedArticleIds.contains(it.newsId)) }
                        .toList(),
                    error = null
                )
            }
        }
    }

    /**
     * The reducer runs on Main against whatever value is current when it executes, so queued
     * updates build on each other in launch order. A null value falls back to a fresh non-loading
     * state.
     */
    private fun setState(reducer: NewsViewState.() -> NewsViewState) {
        scope.launch(Dispatchers.Main) {
            _viewState.value =
                _viewState.value?.reducer() ?: NewsViewState(
                    isLoading = false
                ).reducer()
        }
    }

    /**
     * Unlike setSubCategory, this keeps the current list on screen until the first-page result
     * replaces it.
     */
    fun refreshData() {
        pagingInfo = null
        fetchData()
    }

    override fun onCleared() {
        // This scope is not tied to the ViewModel's lifecycle by itself, so in-flight fetches and
        // bookmark jobs are cancelled here.
        if (scope.isActive) scope.cancel()
        super.onCleared()
    }


}
