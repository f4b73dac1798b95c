/*
 * Bundles a loading flag with an optional list of ads; callers must always pass data, even as
 * null.
 */
package com.pelvavia.sections.menu

import com.pelvavia.model.Ad

data class AdViewState(
    val isLoading: Boolean = false,
    val data: List<Ad>?
)
