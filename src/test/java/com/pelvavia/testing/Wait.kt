package com.pelvavia.testing

import android.os.Looper
import com.pelvavia.api.ApiRequest
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (and real background threads) until [done] holds, or fails after [seconds]. */
fun waitUntil(seconds: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $seconds s")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/** Calls of the older API (ApiRequest's OkHttp client) still running. */
fun runningOlderApiCalls(): Int =
    (ApiRequest::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }.get(null) as OkHttpClient).dispatcher.runningCallsCount()
