/*
 * Chooses display text for a ServerError: a non-empty server message is shown verbatim, and an
 * empty one falls back to R.string.generic_error.
 */
package com.pelvavia.common.utils.error

import com.pelvavia.R
import com.pelvavia.common.utils.ResolveableText
import com.pelvavia.common.utils.StringResource
import com.pelvavia.common.utils.StringText

fun mapErrorToResolveAbleString(error: ServerError): ResolveableText {
    return if (error.errorMessage.isNotEmpty()) {
        StringText(error.errorMessage)
    } else {
        StringResource(R.string.generic_error)
    }
}
