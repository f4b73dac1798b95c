/*
 * Loads one company's news as a paged list and exposes it to the screen as LiveData of
 * NewsViewState, along with resource URLs. Construction reads the company code, then loads the
 * URLs and the first page. Later calls to fetchData load the next page. Bookmark actions and
 * refreshes change the same state. All state changes go through setState, which applies each
 * change on the main thread to the latest value. pagingInfo keeps the last page the server
 * returned, and it decides which page to request next.
 */
package com.pelvavia.sections.company_detail.latest_news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.common.GetLocalUrls
import com.pelvavia.common.model.PagingInfo
import com.pelvavia.sections.company_detail.latest_news.interactor.GetLatestNews
import com.pelvavia.sections.news.domain.NewsOld
import com.pelvavia.sections.news.interactors.GetBookmarkedArticleIds
import com.pelvavia.sections.newsdetails.interactors.FetchNewsDetail
import com.pelvavia.sections.newsdetails.interactors.RemoveArticleBookmark
import com.pelvavia.sections.newsdetails.interactors.SaveBookmarkArticle
import com.pelvavia.sections.splash.domain.ResourceUrls
import com.pelvavia.utility.DateUtility
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class CompanyNewsViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle, private val getLatestNews: GetLatestNews, private val getLocalUrls: GetLocalUrls, private val fetchNewsDetail: FetchNewsDetail, private val saveBookmarkArticle: SaveBookmarkArticle, private val removeArticleBookmark: RemoveArticleBookmark, private val getBookmarkedArticles : GetBookmarkedArticleIds)  : ViewModel() {

  /**
   * When this is null, no page has loaded yet, so fetchData requests a default PagingInfo().
   * Otherwise fetchData requests the stored page number plus one.
   */
  private var pagingInfo : PagingInfo? = null

  private val _viewState = MutableLiveData(NewsViewState(isLoading = true))
  val viewState: LiveData<NewsViewState> = _viewState

  private val _resourceUrls = MutableLiveData<ResourceUrls?>(null)
  val resourceUrls: LiveData<ResourceUrls?> = _resourceUrls

  private val viewModelJob = SupervisorJob()
  /**
   * This scope is separate from viewModelScope, so onCleared has to cancel its job.
   */
  private val scope = CoroutineScope(Dispatchers.Main + viewModelJob)

  /**
   * The value is read once when the ViewModel is built. Later changes to the handle entry are not
   * seen.
   */
  val companyCode = savedStateHandle.getLiveData<String>("COMPANY_CODE").value.orEmpty()

  init {
    fetchResourceUrls()
  }

  /**
   * Loads the URLs and starts the first news fetch at the same time. awaitAll suspends until both
   * are done.
   */
  private fun fetchResourceUrls() = scope.launch {
    awaitAll(
      async {
        _resourceUrls.value = getLocalUrls()
      },
      async { fetchData() }
    )
  }

  fun fetchData() {
    // Stops paging once the last response reports no next pages. For example, totalNextPages 0
    // returns early, while a null pagingInfo always fetches.
    if(pagingInfo != null && pagingInfo?.totalNextPages!! <= 0 ) return
    viewModelScope.launch(Dispatchers.IO) {
      // For example, after page 2 has loaded, this requests pageNo 3.
      getLatestNews(pagingInfo?.let { it.copy(pageNo = it.pageNo.plus(1) ) } ?: PagingInfo(), companyCode).collect { asyncNews ->
        setState { copy(isLoading = true) }
        when (asyncNews) {
          is Uninitialized, is Loading -> {
            setState { copy(isLoading = true) }
          }
          is Fail -> {
            setState { copy(error = asyncNews.error, isLoading = false)  }
          }
          is Success -> {
            val paging = asyncNews.invoke()
            pagingInfo = paging.pagingInfo
            setState {
              val newsList : MutableList<NewsOld> = mutableListOf()
              // A result with pageNo 1 replaces the list, and later pages are appended to the
              // current list.
              if(paging.pagingInfo.pageNo > 1){
                newsList.addAll(this.newsOlds)
              }
              newsList.addAll(paging.data)
              //Removing duplicate articles by news id
              copy(isLoading = false, newsOlds = newsList.distinctBy { it.newsId }  , error = null, pageNo = paging.pagingInfo.pageNo  )
            }
          }
        }
      }
    }
  }

  /**
   * isBookmarked is the new state to apply. Removing a bookmark only needs the id. Adding one
   * first fetches the full article, then saves it with the current time. Each path marks the
   * matching list item only after its call finishes.
   */
  fun bookmarkNews(newsId:Int, isBookmarked:Boolean){
    viewModelScope.launch (Dispatchers.IO){
      if(!isBookmarked){
        removeArticleBookmark.invoke("",newsId)
        withContext(Dispatchers.Main){
          setState {
            copy(isLoading = false, newsOlds = this.newsOlds.map { if (it.newsId == newsId) it.copy(isBookmarked = isBookmarked) else it }, error = null )
          }
        }
      }
      else{
        fetchNewsDetail(newsId).collect{
          when(it){
            is Uninitialized, is Loading -> {
              setState { copy(isLoading = true) }
            }
            is Fail -> {
              setState { copy(error = it.error, isLoading = false)  }
            }
            is Success -> {
              saveBookmarkArticle.invoke("",it.invoke(), DateUtility.getSimpleDateTimeFormatFromUnixDate(Calendar.getInstance().timeInMillis))
              withContext(Dispatchers.Main){
                setState {
                  copy(isLoading = false, newsOlds = this.newsOlds.map { if (it.newsId == newsId) it.copy(isBookmarked = isBookmarked) else it }, error = null )
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * The reducer runs later on the main thread and reads the current value at that moment. Because
   * of this, updates sent from IO coroutines never overwrite each other with an outdated copy.
   */
  private fun setState(reducer: NewsViewState.() -> NewsViewState) {
    viewModelScope.launch(Dispatchers.Main) { _viewState.value = reducer(_viewState.value ?: NewsViewState()) }
  }

    /**
     * Marks each loaded article as bookmarked or not, based on whether its id is in the stored
     * bookmark ids.
     */
    fun fetchBookmarkedArticles(){
      viewModelScope.launch(Dispatchers.IO) {
        var bookmarkedArticles = getBookmarkedArticles.invoke()
          withContext(Dispatchers.Main){
            setState {
              copy(isLoading = false, newsOlds = this.newsOlds.map { it.copy(isBookmarked = bookmarkedArticles.contains(it.newsId)) }.toList(), error = null )
            }
          }
      }
    }

  /**
   * Clearing pagingInfo skips the end-of-pages check and starts again from the default page.
   */
  fun refreshData() {
    pagingInfo = null
    fetchData()
  }

  override fun onCleared() {
    super.onCleared()
    // Cancels the coroutines started by fetchResourceUrls.
    viewModelJob.cancel()
  }
}
