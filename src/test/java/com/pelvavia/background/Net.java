/*
 * Gives the push tests one place to get the server and the app's API client. start() only
 * delegates to TestServer.start(). service() builds the HTTP client from the auth, logging and
 * connection interceptors, in the order the provider takes them, and wraps it with AppModule's
 * Gson.
 */
package com.pelvavia.background;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.data.remote.client.interceptor.AuthInterceptor;
import com.pelvavia.data.remote.client.interceptor.NetworkConnectionInterceptor;
import com.pelvavia.di.AppModule;
import com.pelvavia.di.NetworkModule;
import com.pelvavia.server.ReplacementServer;
import com.pelvavia.testing.TestServer;

/** Starts the shared replacement server and builds the app's Retrofit service through NetworkModule, as the graph does. */
final class Net {
    private Net() {
    }

    static ReplacementServer start() {
        return TestServer.start();
    }

    static PelvaViaService service(Context context) {
        NetworkModule m = NetworkModule.INSTANCE;
        // Each call makes a new AuthInterceptor and a new NetworkConnectionInterceptor bound to
        // the given context, so no two services share interceptor instances.
        return m.providePelvaViaService(AppModule.INSTANCE.providesGson(),
                m.providesHttpClient(new AuthInterceptor(), m.providesHttpLogInterceptor(), new NetworkConnectionInterceptor(context)));
    }
}
