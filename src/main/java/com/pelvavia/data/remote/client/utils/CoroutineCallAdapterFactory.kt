/*
 * Adapts Retrofit calls to coroutine Deferred values. Retrofit hands get each service method's
 * return type, and get either declines or picks one of two adapters by the type argument. Each
 * adapter makes a CompletableDeferred, enqueues the call asynchronously, completes the Deferred
 * from the callback, and links cancellation back to the call. Call here is retrofit2.Call, because
 * its explicit import takes precedence over the Call class in this package.
 */
package com.pelvavia.data.remote.client.utils

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets service methods return Deferred<T> (the body; a non-2xx response fails it with
 * HttpException) or Deferred<Response<T>>. Cancelling the Deferred cancels the call. Other return
 * types are left to other adapters (suspend functions need none).
 */
class CoroutineCallAdapterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        /**
         * JvmStatic lets Java callers write CoroutineCallAdapterFactory.create(); the private
         * constructor makes this the only way in.
         */
        @JvmStatic
        fun create() = CoroutineCallAdapterFactory()
    }

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered factory for any non-Deferred type.
        if (getRawType(returnType) != Deferred::class.java) {
            return null
        }
        // A raw Deferred carries no element type, so it is rejected rather than guessed.
        if (returnType !is ParameterizedType) {
            throw IllegalStateException("Deferred return type must be parameterized as Deferred<Foo> or Deferred<out Foo>")
        }
        // For Deferred<out User> the upper bound gives User. For Deferred<Response<User>> it gives
        // Response<User>, which the branch below unwraps once more to User.
        val responseType = getParameterUpperBound(0, returnType)
        return if (getRawType(responseType) == Response::class.java) {
            if (responseType !is ParameterizedType) {
                throw IllegalStateException("Response must be parameterized as Response<Foo> or Response<out Foo>")
            }
            ResponseCallAdapter<Any>(getParameterUpperBound(0, responseType))
        } else {
            BodyCallAdapter<Any>(responseType)
        }
    }

    private class BodyCallAdapter<T>(private val responseType: Type) : CallAdapter<T, Deferred<T>> {
        override fun responseType() = responseType

        override fun adapt(call: Call<T>): Deferred<T> {
            val deferred = CompletableDeferred<T>()
            deferred.invokeOnCompletion {
                // Only cancellation of the Deferred cancels the HTTP call; normal or failed
                // completion means the call has already finished.
                if (deferred.isCancelled) call.cancel()
            }
            call.enqueue(object : Callback<T> {
                override fun onFailure(call: Call<T>, t: Throwable) {
                    deferred.completeExceptionally(t)
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // A status outside 200..299 becomes an HttpException holding the response, so
                    // await throws it in the caller.
                    if (response.isSuccessful) {
                        @Suppress("UNCHECKED_CAST")
                        deferred.complete(response.body() as T)
                    } else {
                        deferred.completeExceptionally(HttpException(response))
                    }
                }
            })
            return deferred
        }
    }

    private class ResponseCallAdapter<T>(private val responseType: Type) : CallAdapter<T, Deferred<Response<T>>> {
        override fun responseType() = responseType

        override fun adapt(call: Call<T>): Deferred<Response<T>> {
            val deferred = CompletableDeferred<Response<T>>()
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) call.cancel()
            }
            call.enqueue(object : Callback<T> {
                override fun onFailure(call: Call<T>, t: Throwable) {
                    deferred.completeExceptionally(t)
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // Completes with any status, so the caller checks isSuccessful; only transport
                    // errors reach onFailure.
                    deferred.complete(response)
                }
            })
            return deferred
        }
    }
}
