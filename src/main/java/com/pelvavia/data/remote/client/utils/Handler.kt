/*
 * Callback pair receiving either the typed response or an error with its code.
 */
package com.pelvavia.data.remote.client.utils

interface Handler<T> {
    fun onSuccess(response: T, call: retrofit2.Call<T>)
    fun onError(error: Throwable, code: Int, call: retrofit2.Call<T>)
}
