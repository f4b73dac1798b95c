/*
 * Checks connectivity before each request moves down the OkHttp chain. With no connected active
 * network, intercept throws instead of proceeding.
 */
package com.pelvavia.data.remote.client.interceptor

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a request with NoConnectivityException when the device has no connected network.
 */
class NetworkConnectionInterceptor(context: Context) : Interceptor {

    /**
     * Holds the application context rather than the given one, so the interceptor never keeps a
     * shorter-lived context alive.
     */
    private val applicationContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isConnected()) {
            throw NoConnectivityException()
        }
        return chain.proceed(chain.request())
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Having no active network at all counts as offline.
        return networkInfo != null && networkInfo.isConnected
    }
}
