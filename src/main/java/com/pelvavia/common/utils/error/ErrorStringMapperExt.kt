package com.pelvavia.common.utils.error

import com.pelvavia.common.utils.ResolveableText

/** The extension form of mapErrorToResolveAbleString(error). */
@JvmName("mapToResolveAbleString")
fun ServerError.mapErrorToResolveAbleString(): ResolveableText = mapErrorToResolveAbleString(this)
