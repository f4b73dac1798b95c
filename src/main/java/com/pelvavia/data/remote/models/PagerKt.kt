/*
 * Maps a Pager to the common PagingInfo model; JvmName fixes the Java-facing class name.
 */
@file:JvmName("PagerKt")

package com.pelvavia.data.remote.models

import com.pelvavia.common.model.PagingInfo

fun Pager.toInternal(): PagingInfo {
    return PagingInfo(itemsPerPage, pageNo, pagePerDisplay, totalNextPages)
}
