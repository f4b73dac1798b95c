/*
 * Unwraps server response envelopes into their payloads, treating any statusCode other than 200 as
 * a ServerError carrying the server's message and code. The three overloads, for paging, list and
 * single responses, apply the same rule. A ServerError raised inside passes through unchanged,
 * while any other exception while reading the response becomes ServerError with code 404. The
 * extension forms only delegate to the overloads.
 */
package com.pelvavia.common.usecase

import com.pelvavia.common.model.ListResponse
import com.pelvavia.common.utils.error.ServerError
import com.pelvavia.data.remote.models.PaginatingResult
import com.pelvavia.data.remote.models.PagingResponse
import com.pelvavia.data.remote.models.Response

/**
 * T is the payload element type, which each subclass fixes, for example Company in
 * FetchAllCompanies.
 */
abstract class BaseUseCase<T>() {

    fun parse(response: PagingResponse<T>): PaginatingResult<T> =
        try {

            // Only exactly 200 returns the payload; for example, statusCode 500 throws
            // ServerError(message, 500).
            if (response.statusCode != 200) {
                throw ServerError(response.message, response.statusCode)
            } else {
                response.result
            }
        } catch (e: ServerError) {
            // Rethrown as is so the catch-all below does not replace the server's own message and
            // code.
            throw e
        } catch (e: Exception) {
            throw ServerError("Unable to contact server", 404)
        }

    fun parse(response: ListResponse<T>): List<T> =
        try {

            if (response.statusCode != 200) {
                throw ServerError(response.message, response.statusCode)
            } else {
                // At runtime this cast checks only that the result is a List, not its element
                // type.
                response.result as List<T>
            }
        } catch (e: ServerError) {
            throw e
        } catch (e: Exception) {
            throw ServerError("Unable to contact server", 404)
        }

    fun parse(response: Response<T>): T =
        try {

            if (response.statusCode != 200) {
                throw ServerError(response.message, response.statusCode)
            } else {
                response.result
            }
        } catch (e: ServerError) {
            throw e
        } catch (e: Exception) {
            throw ServerError("Unable to contact server", 404)
        }

    // The same rules as extensions, for use cases that write response.parse().
    @JvmName("parsePagingResponse")
    fun PagingResponse<T>.parse(): PaginatingResult<T> = parse(this)

    @JvmName("parseListResponse")
    fun ListResponse<T>.parse(): List<T> = parse(this)

    @JvmName("parseResponse")
    fun Response<T>.parse(): T = parse(this)

}
