package com.pelvavia.common.utils

import com.pelvavia.common.model.ListResponse
import com.pelvavia.data.remote.models.PaginatingResult
import com.pelvavia.data.remote.models.PagingResponse
import com.pelvavia.data.remote.models.Response

/*
 * The parse(...) functions of ResponseHelper.kt as extensions: status 200 gives the result, any
 * other status throws ServerError with the server's message and code.
 */

@JvmName("parsePagingResponse")
fun <T> PagingResponse<T>.parse(): PaginatingResult<T> = parse(this)

@JvmName("parseListResponse")
fun <T> ListResponse<T>.parse(): List<T> = parse(this)

@JvmName("parseResponse")
fun <T> Response<T>.parse(): T = parse(this)
