/*
 * Error subclass with no message whose toString always returns the fixed text NetworkError.
 */
package com.pelvavia.common.utils.error

class NetworkError : Error() {
    override fun toString(): String {
        return "NetworkError"
    }
}
