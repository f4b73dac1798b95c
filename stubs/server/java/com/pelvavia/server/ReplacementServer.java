// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small server that replaces the app's backend on a loopback port: the REST API under /api/,
 * the older ASMX API under /Modules/.../&lt;Service&gt;.asmx/&lt;Method&gt;, and documents under
 * /api-document. Data comes from the JSON files in the folder named by the system property
 * pelvavia.serverData (default stubs/server/data).
 */
public final class ReplacementServer {
    public static final String DATA_PROPERTY = "pelvavia.serverData";
    private static final Pattern ASMX = Pattern.compile(".*/([A-Za-z0-9_]+)\\.asmx/([A-Za-z0-9_]+)/?");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Router router;
    private final Store store;

    private ReplacementServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.router = new Router(store);
        StartRoutes.register(router);
        AccountRoutes.register(router);
        MarketRoutes.register(router);
        CompanyRoutes.register(router);
        ContentRoutes.register(router);
        PortfolioRoutes.register(router);
        BackgroundRoutes.register(router);
        ContentLegacyRoutes.register(router);
        OlderLegacyRoutes.register(router);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1:port (0 = a free port), with data from pelvavia.serverData. */
    public static ReplacementServer start(int port) throws IOException {
        Path dir = Path.of(System.getProperty(DATA_PROPERTY, "stubs/server/data"));
        Store store = Store.load(dir);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        ReplacementServer server = new ReplacementServer(http, pool, store);
        store.setDomain(server.domain());
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The REST base, for the property pelvavia.apiUrl. */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** The ASMX host, for the property pelvavia.domain. */
    public String domain() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            String query = ex.getRequestURI().getRawQuery();
            String method = ex.getRequestMethod().toUpperCase();
            Matcher asmx = ASMX.matcher(path);
            synchronized (store) {
                if (path.startsWith("/api/")) {
                    reply = router.dispatchRest(new Req(method, path.substring(5), query, ex.getRequestHeaders(), body));
                } else if (asmx.matches()) {
                    reply = router.dispatchAsmx(asmx.group(1), asmx.group(2), new Req(method, path, query, ex.getRequestHeaders(), body));
                } else if (router.rawHandler(path) != null) {
                    reply = router.rawHandler(path).handle(new Req(method, path, query, ex.getRequestHeaders(), body));
                } else {
                    reply = Reply.httpError(404, "Not found: " + path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.httpError(500, "Server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.httpStatus, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    public static void main(String[] args) throws IOException {
        // -Dexec.args cannot carry the port under Maven here (the build's own exec steps would take
        // it), so the property pelvavia.serverPort is read too.
        String p = args.length > 0 ? args[0] : System.getProperty("pelvavia.serverPort", "8085");
        int port = Integer.parseInt(p.trim());
        ReplacementServer server = start(port);
        System.out.println("Replacement server running (data: " + System.getProperty(DATA_PROPERTY, "stubs/server/data") + ")");
        System.out.println("  -Dpelvavia.apiUrl=" + server.apiUrl());
        System.out.println("  -Dpelvavia.domain=" + server.domain());
        System.out.println("Press Ctrl+C to stop.");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }
}
