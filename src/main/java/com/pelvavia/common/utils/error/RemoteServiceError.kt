/*
 * Open Error subclass whose toString embeds Throwable.message, which this constructor leaves null.
 */
package com.pelvavia.common.utils.error

open class RemoteServiceError : Error() {
    override fun toString(): String {
        return "RemoteServiceError(message: $message)"
    }
}
