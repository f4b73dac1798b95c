/*
 * Immutable snapshot of the videos screen: loading flag, accumulated list and latest server error.
 */
package com.pelvavia.sections.videos.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.videos.domain.Video

data class VideosViewState(
    val isLoading: Boolean = false,
    val data: List<Video> = emptyList(),
    val error: ServerError? = null,
)
