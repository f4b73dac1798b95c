package com.pelvavia.background;

import android.content.Context;

import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.data.remote.client.interceptor.AuthInterceptor;
import com.pelvavia.data.remote.client.interceptor.NetworkConnectionInterceptor;
import com.pelvavia.di.AppModule;
import com.pelvavia.di.NetworkModule;
import com.pelvavia.server.ReplacementServer;

/** Starts the replacement server and builds the app's Retrofit service through NetworkModule, as the graph does. */
final class Net {
    private Net() {
    }

    static ReplacementServer start() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("pelvavia.apiUrl", server.apiUrl());
        System.setProperty("pelvavia.domain", server.domain());
        return server;
    }

    static PelvaViaService service(Context context) {
        NetworkModule m = NetworkModule.INSTANCE;
        return m.providePelvaViaService(AppModule.INSTANCE.providesGson(),
                m.providesHttpClient(new AuthInterceptor(), m.providesHttpLogInterceptor(), new NetworkConnectionInterceptor(context)));
    }
}
