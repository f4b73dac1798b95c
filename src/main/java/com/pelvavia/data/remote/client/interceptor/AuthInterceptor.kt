package com.pelvavia.data.remote.client.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The client's interceptor for authorisation. Each PelvaViaService call carries its own
 * Authorization header ("Bearer <token>", see utility.PrependBearer), so the request goes on as it
 * is.
 */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
