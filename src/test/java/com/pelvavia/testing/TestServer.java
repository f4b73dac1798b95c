package com.pelvavia.testing;

import com.pelvavia.server.ReplacementServer;

/**
 * The replacement server, started once in-process on a free port, with the app's address settings
 * pointed at it. Call {@link #start()} from a static initializer, before the app's classes read them.
 */
public final class TestServer {
    private static ReplacementServer server;

    private TestServer() {
    }

    public static synchronized ReplacementServer start() {
        if (server == null) {
            try {
                server = ReplacementServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("pelvavia.apiUrl", server.apiUrl());
            System.setProperty("pelvavia.domain", server.domain());
        }
        return server;
    }
}
