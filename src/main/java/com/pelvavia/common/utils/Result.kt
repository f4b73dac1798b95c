/*
 * Success holds data, while Failure holds an Error and, as Result<Nothing>, fits any Result<T>.
 */
package com.pelvavia.common.utils

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure(val error: Error) : Result<Nothing>()
}
