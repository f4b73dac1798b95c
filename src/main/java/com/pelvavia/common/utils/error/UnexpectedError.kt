/*
 * Error subclass with no message and the fixed toString UnexpectedError.
 */
package com.pelvavia.common.utils.error

class UnexpectedError : Error() {
    override fun toString(): String {
        return "UnexpectedError"
    }
}
