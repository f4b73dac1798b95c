/*
 * Text that resolves to a String, either from a formatted Android string resource or from a
 * literal value.
 */
package com.pelvavia.common.utils

import android.content.Context

sealed class ResolveableText {

    fun resolve(context: Context): String {
        return when (this) {
            is StringResource -> context.getString(this.resId, *this.args)
            is StringText -> this.value
        }
    }

}
