/*
 * Unwraps the three server response wrappers. A status code of exactly 200 returns the result, and
 * any other code, including other 2xx values, throws a ServerError carrying the response message
 * and code.
 */
package com.pelvavia.common.utils

import com.pelvavia.common.model.ListResponse
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.models.PaginatingResult
import com.pelvavia.data.remote.models.PagingResponse
import com.pelvavia.data.remote.models.Response

@Throws(ServerError::class)
fun <T> parse(response: PagingResponse<T>): PaginatingResult<T> = if (response.statusCode == 200) {
    response.result
} else {
    throw ServerError(response.message, response.statusCode)
}

fun <T> parse(response: ListResponse<T>): List<T> = if (response.statusCode == 200) {
    response.result
} else {
    throw ServerError(response.message, response.statusCode)
}

fun <T> parse(response: Response<T>): T = if (response.statusCode == 200) {
    response.result
} else {
    throw ServerError(response.message, response.statusCode)
}
