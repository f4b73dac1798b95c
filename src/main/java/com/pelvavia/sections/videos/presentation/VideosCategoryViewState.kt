/*
 * Immutable snapshot rendered by the screen; by default nothing is loading, there are no
 * categories and no error.
 */
package com.pelvavia.sections.videos.presentation

import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.sections.videos.domain.VideoCategory

data class VideosCategoryViewState(
    val isLoading: Boolean = false,
    val data: List<VideoCategory> = emptyList(),
    val error: ServerError? = null
)
