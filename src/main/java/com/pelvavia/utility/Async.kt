package com.pelvavia.utility

import com.pelvavia.common.utils.error.ServerError

/**
 * State of a request as it is emitted to the screens: not started, loading, done with data, or
 * failed with the server's error. invoke() gives the data, or null while there is none.
 */
sealed class Async<out T> {
    open operator fun invoke(): T? = null
}

object Uninitialized : Async<Nothing>()

class Loading<out T> : Async<T>() {
    override fun equals(other: Any?) = other is Loading<*>

    override fun hashCode() = "Loading".hashCode()
}

data class Success<out T>(val data: T) : Async<T>() {
    override operator fun invoke(): T = data
}

data class Fail<out T>(val error: ServerError) : Async<T>()
