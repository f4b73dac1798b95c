/*
 * Loads base resource URLs when created, publishes them, and on each URL emission fetches news
 * categories. Each category result is folded into one NewsCategoryViewState exposed as LiveData.
 * Both flows are collected in viewModelScope, so collection ends when the ViewModel is cleared.
 */
package com.pelvavia.sections.news.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvavia.sections.news.domain.NewsTabCategory
import com.pelvavia.sections.news.interactors.GetNewsCategories
import com.pelvavia.sections.splash.domain.ResourceUrls
import com.pelvavia.sections.splash.interactors.GetBaseUrls
import com.pelvavia.utility.Async
import com.pelvavia.utility.Fail
import com.pelvavia.utility.Loading
import com.pelvavia.utility.Success
import com.pelvavia.utility.Uninitialized
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NewsCategoryViewModel @Inject constructor(
    private val fetchNewsCategories: GetNewsCategories,
    private val getBaseUrls: GetBaseUrls
) : ViewModel() {
    private val _viewState =
        MutableLiveData(NewsCategoryViewState(isLoading = true))
    val viewState: LiveData<NewsCategoryViewState> = _viewState


    private val _resourceUrls = MutableLiveData<ResourceUrls?>(null)
    val resourceUrls: LiveData<ResourceUrls?> = _resourceUrls
    var mdpModuleUrl: String = ""

    init {
        fetchResourceUrls()
    }

    private fun fetchResourceUrls(): Job = viewModelScope.launch {
        // Every emission, whatever its state, is stored and starts another category fetch, so a
        // flow emitting Loading then Success launches two concurrent fetches.
        getBaseUrls().collect { async ->
            _resourceUrls.value = async()
            fetchData()
        }
    }


    fun fetchData() {
        // Collection runs on the IO dispatcher, which is why setState posts values instead of
        // assigning them.
        viewModelScope.launch(Dispatchers.IO) {
            fetchNewsCategories().collect { async ->
                setData(async)
            }
        }
    }

    private fun setData(async: Async<List<NewsTabCategory>>) {
        // Each result first marks loading; Fail and Success then post a second state that
        // overrides it, and with postValue observers may only see the later one.
        setState {
            copy(isLoading = true)
        }

        when (async) {
            Uninitialized -> {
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
                    // Only isLoading and error are replaced, so categories from an earlier success
                    // stay visible after a failure.
                    copy(isLoading = false, error = async.error)
                }
            }

            is Success -> {

                val list = async()
                setState {
                    copy(isLoading = false, data = list, error = null)
                }


            }
        }

    }


    private fun setState(reducer: NewsCategoryViewState.() -> NewsCategoryViewState) {
        // When no value is set yet, the reducer starts from a loading state rather than from null.
        _viewState.postValue(reducer(_viewState.value ?: NewsCategoryViewState(isLoading = true)))
    }

    /**
     * Starts another collection alongside any still running; earlier jobs are not cancelled.
     */
    fun refreshData(){

        fetchData()

    }



}
