/*
 * Loads video categories from an injected use case and exposes them as observable view state. A
 * coroutine collects the use case's flow of Async results off the main thread. Each result is
 * folded into a new copy of the immutable state, which is posted to LiveData. Fetching again first
 * cancels the previous collection, and clearing the view model cancels the running one.
 */
package com.pelvavia.sections.videos.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvavia.sections.videos.domain.VideoCategory
import com.pelvavia.sections.videos.interactors.GetVideosCategories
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class VideosCategoryViewModel @Inject constructor(
    private val fetchVideossCategories: GetVideosCategories
) : ViewModel() {

    /**
     * Starts in the loading state, so observers show progress before the first result arrives.
     */
    private val _viewState = MutableLiveData(VideosCategoryViewState(isLoading = true))
    val viewState: LiveData<VideosCategoryViewState> = _viewState

    private var scope: CoroutineScope = CoroutineScope(SupervisorJob())

    init {
        fetchData()
    }

    fun fetchData() {
        // Cancelling the old scope stops any earlier collection, so only one flow writes the state
        // at a time; a cancelled scope cannot launch again, hence the new one.
        scope.cancel()
        scope = CoroutineScope(SupervisorJob())
        scope.launch(Dispatchers.IO) {
            val flow: Flow<Async<List<VideoCategory>>> = fetchVideossCategories()
            flow.collect {
                setData(it)
            }
        }
    }

    internal fun setData(async: Async<List<VideoCategory>>) {
        setState { copy(isLoading = true) }
        when (async) {
            Uninitialized, is Loading -> {
                setState { copy(isLoading = true) }
            }

            is Fail -> {
                // A failure keeps the previously loaded categories and only records the error, so
                // the list stays visible.
                setState {
                    copy(
                        isLoading = false,
                        error = async.error
                    )
                }
            }

            is Success -> {
                val data = async()
                // Success replaces the categories and clears any earlier error.
                setState {
                    copy(
                        isLoading = false,
                        data = data,
                        error = null
                    )
                }
            }
        }
    }

    private fun setState(reducer: VideosCategoryViewState.() -> VideosCategoryViewState) {
        val currentState = viewState.value
        // postValue is needed because setData runs on the IO dispatcher. With no current value,
        // the reducer starts from a default state.
        _viewState.postValue(reducer(currentState ?: VideosCategoryViewState()))
    }

    fun refreshData() {
        fetchData()
    }

    override fun onCleared() {
        if (scope.isActive) {
            scope.cancel()
        }
        super.onCleared()
    }

}
